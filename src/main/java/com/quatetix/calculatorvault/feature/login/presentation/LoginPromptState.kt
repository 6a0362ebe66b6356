/*
 * Login prompt snapshot; a null source means no prompt shows.
 */
package com.quatetix.calculatorvault.feature.login.presentation

internal data class LoginPromptState(
    val source: LoginSource? = null,
    val agreementAccepted: Boolean = false,
    val agreementRequired: Boolean = false,
)
