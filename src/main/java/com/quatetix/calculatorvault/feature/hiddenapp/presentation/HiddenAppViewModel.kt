/*
 * Drives the hidden-app screen. It observes preferences, the hidden apps and the recent apps, and
 * turns user actions into HiddenAppUiState copies, repository calls and one-shot HiddenAppEffect
 * values. The three observers write the shared state flow through collector classes, while the
 * action methods update it directly. A dialog opens by setting its one state field, and
 * dismissDialog clears all of them. Long work runs in viewModelScope; failures are caught with
 * runCatching or catch and reported as effects or state flags.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppPreferenceState
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppPreferences
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppRepository
import com.quatetix.calculatorvault.feature.hiddenapp.domain.AppLaunchResult
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppLayoutMode
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppSortMode
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledAppAvailability
import com.quatetix.calculatorvault.feature.hiddenapp.domain.LaunchHiddenAppUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HiddenAppViewModel(
    private val repository: HiddenAppRepository,
    private val launchHiddenAppUseCase: LaunchHiddenAppUseCase,
    private val preferences: HiddenAppPreferences,
) : ViewModel() {
    // Written by ObservePreferencesCollector, ObserveAppsCollector and ObserveRecentAppsCollector as well as by this class.
    internal val _uiState = MutableStateFlow(HiddenAppUiState())
    val uiState: StateFlow<HiddenAppUiState> = _uiState.asStateFlow()
    /**
     * The channel is buffered, so send seldom suspends, and receiveAsFlow delivers each effect to
     * a single collector once.
     */
    private val effectChannel = Channel<HiddenAppEffect>(Channel.BUFFERED)
    val effects: Flow<HiddenAppEffect> = effectChannel.receiveAsFlow()
    /**
     * The job is kept so that a retry can cancel both observers of the previous load before
     * starting new ones.
     */
    private var loadJob: Job? = null
    /**
     * Holds the sort mode to restore if order editing is cancelled.
     */
    private var sortModeBeforeManual = HiddenAppSortMode.Manual

    init {
        viewModelScope.launch {
            // On an error, catch emits a default HiddenAppPreferenceState and the flow ends, so
            // the screen still gets default preferences.
            preferences.state.catch { emit(HiddenAppPreferenceState()) }.collect(ObservePreferencesCollector(this@HiddenAppViewModel))
        }
        load()
    }

    private fun load() {
        loadJob?.cancel()
        _uiState.update { it.copy(isLoading = true, loadFailed = false) }
        loadJob = viewModelScope.launch {
            // This is a child of loadJob, so the recent apps are collected alongside the hidden
            // apps and cancelled with them; an error here just yields an empty list.
            launch {
                repository.observeRecentApps(RecentLimit).catch { emit(emptyList()) }
                    .collect(ObserveRecentAppsCollector(this@HiddenAppViewModel))
            }
            // An error here ends collection and sets loadFailed; retryLoad then starts a fresh
            // pair of observers.
            repository.observeHiddenApps()
                .catch { _uiState.update { it.copy(isLoading = false, loadFailed = true) } }
                .collect(ObserveAppsCollector(this@HiddenAppViewModel))
        }
    }

    fun retryLoad() = load()

    fun toggleLayout() {
        val next = if (_uiState.value.layoutMode == HiddenAppLayoutMode.Grid) HiddenAppLayoutMode.List else HiddenAppLayoutMode.Grid
        // Only the preference is written; this method leaves uiState.layoutMode unchanged.
        savePreference { preferences.setLayoutMode(next) }
    }

    fun openSortDialog() = _uiState.update { it.copy(showSortDialog = true) }

    fun selectSort(mode: HiddenAppSortMode) {
        // The dialog closes at once, before the save finishes or fails.
        _uiState.update { it.copy(showSortDialog = false) }
        savePreference { preferences.setSortMode(mode) }
    }

    fun dismissUsageNotice() = savePreference { preferences.setUsageNoticeDismissed(true) }

    fun showUsageGuide() = savePreference { preferences.setUsageNoticeDismissed(false) }

    fun updateQuery(query: String) = _uiState.update { it.copy(query = query) }

    /** A tap selects in batch mode, does nothing while the order is edited, and opens the app otherwise. */
    fun onAppClick(app: HiddenApp) {
        val state = _uiState.value
        when {
            state.isBatchMode -> toggleSelection(app.packageName)
            !state.isManualSortMode -> launch(app)
        }
    }

    fun launch(app: HiddenApp) {
        // Only one launch runs at a time; taps made while one is pending are dropped.
        if (_uiState.value.launchingPackageName != null) return
        _uiState.update { it.copy(launchingPackageName = app.packageName, selectedDetailApp = null) }
        viewModelScope.launch {
            // An exception from the use case counts as Failed. A Success result leaves
            // launchFailure null, so no dialog opens.
            val result = runCatching { launchHiddenAppUseCase(app.packageName) }.getOrDefault(AppLaunchResult.Failed)
            _uiState.update {
                it.copy(launchingPackageName = null, launchFailure = result.takeIf { result != AppLaunchResult.Success })
            }
        }
    }

    fun showDetails(app: HiddenApp) = _uiState.update { it.copy(selectedDetailApp = app) }

    fun openSettings(app: HiddenApp) {
        viewModelScope.launch { repository.openSettings(app.packageName) }
    }

    fun requestRemoval(app: HiddenApp) = _uiState.update { it.copy(pendingRemoval = app, selectedDetailApp = null) }

    fun confirmRemoval() {
        // Nothing happens without a pending removal. The dialog field is cleared before the
        // removal starts, so the dialog closes at once.
        val app = _uiState.value.pendingRemoval ?: return
        _uiState.update { it.copy(pendingRemoval = null) }
        viewModelScope.launch {
            // An exception counts as not removed and sends RemoveFailed.
            val removed = runCatching { repository.remove(app.packageName) }.getOrDefault(false)
            effectChannel.send(if (removed) HiddenAppEffect.Removed else HiddenAppEffect.RemoveFailed)
        }
    }

    fun enterBatchMode() = _uiState.update { it.copy(isBatchMode = true, selectedPackages = emptySet()) }

    fun exitBatchMode() = _uiState.update { it.copy(isBatchMode = false, selectedPackages = emptySet()) }

    fun toggleSelection(packageName: String) = _uiState.update {
        val selected = if (packageName in it.selectedPackages) it.selectedPackages - packageName else it.selectedPackages + packageName
        it.copy(selectedPackages = selected)
    }

    /** Selects every app that can no longer be opened. */
    fun selectInvalid() {
        // Any availability other than Available counts as invalid. The result replaces the current
        // selection instead of adding to it.
        val invalid = _uiState.value.hiddenApps.filter { it.availability != InstalledAppAvailability.Available }
        if (invalid.isEmpty()) {
            // trySend does not suspend, so this works from a plain function without launching a
            // coroutine.
            effectChannel.trySend(HiddenAppEffect.NoInvalidApps)
        } else {
            _uiState.update { it.copy(selectedPackages = invalid.mapTo(mutableSetOf()) { app -> app.packageName }) }
        }
    }

    fun requestBatchRemoval() = _uiState.update { it.copy(confirmBatchRemoval = it.selectedPackages.isNotEmpty()) }

    fun confirmBatchRemoval() {
        // The selection is copied before the dialog closes, and the removal uses this copy even if
        // the selection changes meanwhile.
        val packages = _uiState.value.selectedPackages.toList()
        _uiState.update { it.copy(confirmBatchRemoval = false) }
        viewModelScope.launch {
            // On success, exitBatchMode clears the selection before the count is reported.
            runCatching { repository.removeMany(packages) }
                .onSuccess { count ->
                    exitBatchMode()
                    effectChannel.send(HiddenAppEffect.BatchRemoved(count))
                }
                .onFailure { effectChannel.send(HiddenAppEffect.BatchRemoveFailed) }
        }
    }

    fun enterManualSort() {
        // The current sort mode is saved so cancelManualSort can restore it. Batch mode ends, and
        // the editable list starts as the hidden apps ordered by SortOrderComparator.
        sortModeBeforeManual = _uiState.value.sortMode
        _uiState.update {
            it.copy(
                isManualSortMode = true,
                isBatchMode = false,
                sortMode = HiddenAppSortMode.Manual,
                manualOrder = it.hiddenApps.sortedWith(SortOrderComparator()),
            )
        }
    }

    fun moveApp(fromIndex: Int, toIndex: Int) = _uiState.update {
        // removeAt followed by add moves one item: moving index 0 to index 2 in [A, B, C, D] gives
        // [B, C, A, D]. Both indices must be within the list.
        it.copy(manualOrder = it.manualOrder.toMutableList().apply { add(toIndex, removeAt(fromIndex)) })
    }

    /**
     * manualOrder is left as it is, but it is only read while isManualSortMode is true.
     */
    fun cancelManualSort() = _uiState.update { it.copy(isManualSortMode = false, sortMode = sortModeBeforeManual) }

    /** Saves the edited order and shows the list in manual order from then on. */
    fun saveManualOrder() {
        // The order is captured before saving. If updateManualOrder returns false or throws, the
        // mode stays open and ManualOrderSaveFailed is sent.
        val order = _uiState.value.manualOrder.map { it.packageName }
        viewModelScope.launch {
            val saved = runCatching { repository.updateManualOrder(order) }.getOrDefault(false)
            if (saved) {
                _uiState.update { it.copy(isManualSortMode = false) }
                // Manual is saved as the sort mode, so sortModeBeforeManual is not restored after
                // a save.
                savePreference { preferences.setSortMode(HiddenAppSortMode.Manual) }
            } else {
                effectChannel.send(HiddenAppEffect.ManualOrderSaveFailed)
            }
        }
    }

    fun requestClearRecent() = _uiState.update { it.copy(confirmClearRecent = true) }

    fun confirmClearRecent() {
        _uiState.update { it.copy(confirmClearRecent = false) }
        viewModelScope.launch {
            // Success here only means clearRecentHistory returned without throwing.
            val cleared = runCatching { repository.clearRecentHistory() }.isSuccess
            effectChannel.send(if (cleared) HiddenAppEffect.RecentCleared else HiddenAppEffect.ClearRecentFailed)
        }
    }

    /** Closes whichever dialog is open without acting on it. */
    fun dismissDialog() = _uiState.update {
        // Every dialog field is reset together, so the one call closes whichever dialog is
        // showing.
        it.copy(
            showSortDialog = false,
            selectedDetailApp = null,
            pendingRemoval = null,
            confirmBatchRemoval = false,
            confirmClearRecent = false,
            launchFailure = null,
        )
    }

    /**
     * Each save runs in its own coroutine, and any exception it throws becomes
     * PreferenceSaveFailed.
     */
    private fun savePreference(save: suspend () -> Unit) {
        viewModelScope.launch {
            runCatching { save() }.onFailure { effectChannel.send(HiddenAppEffect.PreferenceSaveFailed) }
        }
    }

    class Factory(
        private val repository: HiddenAppRepository,
        private val launchHiddenAppUseCase: LaunchHiddenAppUseCase,
        private val preferences: HiddenAppPreferences,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Asking for any other ViewModel class makes require throw IllegalArgumentException.
            require(modelClass.isAssignableFrom(HiddenAppViewModel::class.java))
            return HiddenAppViewModel(repository, launchHiddenAppUseCase, preferences) as T
        }
    }

    private companion object {
        /**
         * The number of recent apps that load asks the repository for.
         */
        const val RecentLimit = 5
    }
}
