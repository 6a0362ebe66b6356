/*
 * Backs the screen for choosing installed apps to hide. It scans the installed apps, watches which
 * package names are already on the hidden list, and keeps the selection, query and busy flags in
 * one HiddenAppPickerUiState flow. The watcher and the scan both start at construction, and every
 * later change is a copy-based update of that single state. Saving takes a snapshot of the
 * selection, hands the matching apps to the repository, and reports the outcome once through the
 * effects flow rather than through state.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppRepository
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppError
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * isLoading starts true, so the first frame shows loading before the first scan finishes.
 */
data class HiddenAppPickerUiState(
    val apps: List<InstalledApp> = emptyList(),
    val addedPackages: Set<String> = emptySet(),
    val selectedPackages: Set<String> = emptySet(),
    val query: String = "",
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val error: HiddenAppError? = null,
) {
    /**
     * A blank or all-space query trims to an empty string, which every name contains, so all apps
     * show; a query of " cam " matches "Camera".
     */
    val visibleApps: List<InstalledApp>
        get() = apps.filter { it.appName.contains(query.trim(), ignoreCase = true) }

    /**
     * Because isSaving is part of this check, a second tap cannot start another save while one is
     * running.
     */
    val canSave: Boolean
        get() = selectedPackages.isNotEmpty() && !isSaving
}

sealed interface HiddenAppPickerEffect {
    data class Completed(val addedCount: Int) : HiddenAppPickerEffect
}

/** Lists the installed apps that can be hidden and adds the chosen ones to the hidden list. */
class HiddenAppPickerViewModel(
    private val repository: HiddenAppRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(HiddenAppPickerUiState())
    val uiState: StateFlow<HiddenAppPickerUiState> = _uiState.asStateFlow()
    /**
     * Effects go through a buffered channel read with receiveAsFlow, so each one reaches a single
     * collector once.
     */
    private val effectChannel = Channel<HiddenAppPickerEffect>(Channel.BUFFERED)
    val effects: Flow<HiddenAppPickerEffect> = effectChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // Newly reported package names are also subtracted from the selection, so apps that
            // are already hidden drop out of it. A failure of this flow only sets LoadFailed.
            repository.observePackageNames()
                .catch { _uiState.update { it.copy(error = HiddenAppError.LoadFailed) } }
                .collect { added -> _uiState.update { it.copy(addedPackages = added, selectedPackages = it.selectedPackages - added) } }
        }
        // The scan starts after the watcher is launched; both write the same state and may finish
        // in either order.
        retryScan()
    }

    fun retryScan() {
        // Clearing the error first lets a retry after ScanFailed show loading again instead of the
        // old error.
        _uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            runCatching { repository.scanInstalledApps() }
                .onSuccess { apps -> _uiState.update { it.copy(apps = apps, isLoading = false) } }
                .onFailure { _uiState.update { it.copy(isLoading = false, error = HiddenAppError.ScanFailed) } }
        }
    }

    fun updateQuery(query: String) = _uiState.update { it.copy(query = query) }

    /** Already hidden apps cannot be selected again. */
    fun toggleSelection(packageName: String) = _uiState.update {
        // A package that is already hidden leaves the state unchanged, so it can never be
        // selected; any other package is added or removed.
        when (packageName) {
            in it.addedPackages -> it
            in it.selectedPackages -> it.copy(selectedPackages = it.selectedPackages - packageName)
            else -> it.copy(selectedPackages = it.selectedPackages + packageName)
        }
    }

    fun saveSelection() {
        // The state is read before isSaving is set, and the coroutine below uses this snapshot, so
        // the apps and selection saved are the ones present at the tap.
        val state = _uiState.value
        if (!state.canSave) return
        _uiState.update { it.copy(isSaving = true, error = null) }
        viewModelScope.launch {
            // Only scanned apps whose package names are selected are passed. The count that
            // addUnique returns is sent in the Completed effect.
            runCatching { repository.addUnique(state.apps.filter { it.packageName in state.selectedPackages }) }
                .onSuccess { count ->
                    _uiState.update { it.copy(isSaving = false, selectedPackages = emptySet()) }
                    effectChannel.send(HiddenAppPickerEffect.Completed(count))
                }
                .onFailure { _uiState.update { it.copy(isSaving = false, error = HiddenAppError.SaveFailed) } }
        }
    }

    class Factory(
        private val repository: HiddenAppRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Asking for any other ViewModel class makes require throw IllegalArgumentException.
            require(modelClass.isAssignableFrom(HiddenAppPickerViewModel::class.java))
            return HiddenAppPickerViewModel(repository) as T
        }
    }
}
