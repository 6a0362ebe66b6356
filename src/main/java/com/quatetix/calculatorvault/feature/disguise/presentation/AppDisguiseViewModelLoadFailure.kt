/*
 * Ends loading with a load error, leaving any entries already in the state untouched.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import kotlinx.coroutines.flow.update

internal suspend fun AppDisguiseViewModel.markLoadFailed() {
    _uiState.update {
        it.copy(
            isLoading = false,
            error = AppDisguiseError.LoadFailed,
        )
    }
}
