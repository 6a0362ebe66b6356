/*
 * Where the login prompt was opened from; onHomeEntered uses FirstHome.
 */
package com.quatetix.calculatorvault.feature.login.presentation

internal enum class LoginSource { FirstHome, Settings, MembershipPurchase, SessionExpired }
