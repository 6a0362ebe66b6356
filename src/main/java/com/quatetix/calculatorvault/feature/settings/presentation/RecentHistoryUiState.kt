/*
 * Holds flags for the recent-history clear flow; every flag defaults to false.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

data class RecentHistoryUiState(
    val hasHistory: Boolean = false,
    val showConfirmation: Boolean = false,
    val isClearing: Boolean = false,
    val clearFailed: Boolean = false
)
