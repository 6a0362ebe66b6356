/*
 * Exposes the number of hidden apps as a StateFlow for the app-management screen, read from
 * HiddenAppRepository.observeCount. The factory builds the view model from the hidden-app
 * repository alone.
 */
package com.quatetix.calculatorvault.feature.appmanagement.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryRepository
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn

/** The app-management hub: how many apps are hidden. */
class AppManagementViewModel(
    hiddenAppRepository: HiddenAppRepository,
) : ViewModel() {
    /**
     * A failure in the count stream emits 0 and ends the stream, instead of reaching the screen.
     * WhileSubscribed(5_000) keeps the upstream running for five seconds after the last collector
     * leaves, so a quick configuration change does not restart it. Until the first value arrives,
     * readers see the initial 0.
     */
    val hiddenAppCount: StateFlow<Int> = hiddenAppRepository.observeCount()
        .catch { emit(0) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    class Factory(
        private val hiddenAppRepository: HiddenAppRepository,
        // Kept for the caller's signature; the hub shows no disguise data.
        @Suppress("unused") private val disguiseEntryRepository: DisguiseEntryRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Asking for any other view model class fails this require with
            // IllegalArgumentException.
            require(modelClass.isAssignableFrom(AppManagementViewModel::class.java))
            return AppManagementViewModel(hiddenAppRepository) as T
        }
    }
}
