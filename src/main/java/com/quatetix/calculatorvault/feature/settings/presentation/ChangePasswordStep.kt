/*
 * Names the change-password flow's steps, from verifying the current password to completion.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

enum class ChangePasswordStep { VerifyCurrent, CreateNew, ConfirmNew, Completed }
