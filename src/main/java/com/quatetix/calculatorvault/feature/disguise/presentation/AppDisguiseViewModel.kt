/*
 * Drives the App disguise screens. A single collector combines the saved entries with a refresh
 * counter, runs each list through ShortcutSyncManager and hands it to applyEntries, while user
 * actions rewrite the one MutableStateFlow. The wizard moves from SelectApp to Customize to
 * Preview, and save then asks for a pinned shortcut. Shortcut and delete work goes through
 * extension functions that share _uiState and _effects. startCreate and startEdit first clear the
 * previous wizard through resetToList.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryRepository
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseEntry
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseShortcutState
import com.quatetix.calculatorvault.feature.disguise.shortcut.DisguiseEntryStatus
import com.quatetix.calculatorvault.feature.disguise.shortcut.RequestPinShortcutUseCase
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutRepository
import com.quatetix.calculatorvault.feature.disguise.shortcut.ShortcutSyncManager
import com.quatetix.calculatorvault.feature.disguise.shortcut.SyncedDisguiseEntry
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import java.text.Collator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The App disguise page: the saved entries, their shortcuts, and the wizard that creates or edits one. */
class AppDisguiseViewModel(
    internal val repository: DisguiseEntryRepository,
    private val requestPinShortcutUseCase: RequestPinShortcutUseCase,
    private val shortcutSyncManager: ShortcutSyncManager,
    internal val shortcutRepository: ShortcutRepository?,
) : ViewModel() {
    // Written by this class and by its extension functions in the files beside it.
    internal val _uiState = MutableStateFlow(AppDisguiseUiState())
    val uiState: StateFlow<AppDisguiseUiState> = _uiState.asStateFlow()
    /**
     * Buffered, so effects sent while no screen collects are kept. receiveAsFlow hands each effect
     * to only one collector.
     */
    internal val _effects = Channel<AppDisguiseEffect>(Channel.BUFFERED)
    val effects: Flow<AppDisguiseEffect> = _effects.receiveAsFlow()
    // Each refresh syncs the latest entries again; one collector keeps the syncs in order.
    private val refreshes = MutableStateFlow(0)

    init {
        viewModelScope.launch {
            // combine re-emits the latest entries whenever the repository emits or refreshes
            // changes, and it drops the counter value. Once catch handles a failure the flow
            // completes, so later refreshes no longer reach applyEntries.
            combine(repository.observeAll(), refreshes) { entries, _ -> entries }
                .catch { markLoadFailed() }
                .collect { applyEntries(it) }
        }
    }

    internal suspend fun syncEntries(entries: List<DisguiseEntry>): List<SyncedDisguiseEntry> = shortcutSyncManager.sync(entries)

    /**
     * Keeps the entries whose disguise name or app name contains the trimmed query, ignoring case,
     * then sorts them. For example, the query " cal " becomes "cal" and matches an entry named
     * Calendar or one whose app is Calculator.
     */
    internal fun filterAndSort(
        entries: List<SyncedDisguiseEntry>,
        query: String,
        sortMode: AppDisguiseSortMode,
    ): List<SyncedDisguiseEntry> {
        val text = query.trim()
        val comparator = when (sortMode) {
            AppDisguiseSortMode.Created -> CreatedAtDescendingComparator()
            AppDisguiseSortMode.Updated -> UpdatedAtDescendingComparator()
            AppDisguiseSortMode.Name -> Collator.getInstance().let { collator ->
                Comparator<SyncedDisguiseEntry> { a, b -> collator.compare(a.entry.customName, b.entry.customName) }
            }
        }
        return entries
            .filter { it.entry.customName.contains(text, ignoreCase = true) || it.entry.appName.contains(text, ignoreCase = true) }
            .sortedWith(comparator)
    }

    /** Leaves the saved page once the launcher has accepted the new entry's shortcut. */
    internal fun finishSavedIfShortcutCreated() {
        val state = _uiState.value
        // In any other request state the saved page stays open, so the result can still be seen
        // and retried.
        if (state.page == AppDisguisePage.Saved && state.savedEntry?.shortcutRequestState == DisguiseShortcutState.LAUNCHER_ACCEPTED) {
            resetToList()
        }
    }

    /**
     * Clears the wizard, the saved and details selections, pending dialogs and the saving flag. It
     * keeps entries, query, sort mode and the scanned apps, so going back to SelectApp needs no
     * rescan.
     */
    internal fun resetToList() = _uiState.update {
        it.copy(
            page = AppDisguisePage.List,
            editingId = null,
            selectedApp = null,
            selectedIcon = DisguiseIconId.Calculator,
            customName = "",
            appQuery = "",
            savedEntry = null,
            selectedDetails = null,
            pendingDeleteEntry = null,
            pendingDuplicateApp = null,
            saving = false,
        )
    }

    /** Checks the shortcuts and target apps again, e.g. after the user was away on the home screen. */
    fun refreshShortcutStatus() = refreshes.update { it + 1 }

    fun updateQuery(query: String) = _uiState.update {
        // Refilters from the stored syncedEntries, so the list changes without another sync.
        it.copy(query = query, filteredEntries = filterAndSort(it.syncedEntries, query, it.sortMode))
    }

    fun updateSortMode(sortMode: AppDisguiseSortMode) = _uiState.update {
        it.copy(sortMode = sortMode, filteredEntries = filterAndSort(it.syncedEntries, it.query, sortMode))
    }

    fun startCreate() {
        // Reset first, so an editingId or selection left over from an earlier edit does not carry
        // into the new entry.
        resetToList()
        _uiState.update { it.copy(page = AppDisguisePage.SelectApp) }
        // Scans only when no apps are loaded yet, since the app list survives resetToList.
        if (_uiState.value.apps.isEmpty()) retryScan()
    }

    fun startEdit(entry: DisguiseEntry) {
        resetToList()
        // Opens straight at Customize with the entry's values. The InstalledApp is rebuilt from
        // the stored package and name, and editingId marks the wizard as editing this entry.
        _uiState.update {
            it.copy(
                page = AppDisguisePage.Customize,
                editingId = entry.id,
                selectedApp = InstalledApp(entry.packageName, entry.appName),
                selectedIcon = entry.iconId,
                customName = entry.customName,
            )
        }
    }

    fun openDetails(entry: DisguiseEntry) = _uiState.update { it.copy(page = AppDisguisePage.Details, selectedDetails = entry) }

    fun retryScan() {
        // Clears any earlier error and sets the scanning flag before the work starts, so progress
        // shows at once.
        _uiState.update { it.copy(isScanning = true, error = null) }
        viewModelScope.launch {
            runCatching { shortcutSyncManager.scanInstalledApps() }
                .onSuccess { apps -> _uiState.update { it.copy(apps = apps, isScanning = false) } }
                .onFailure { _uiState.update { it.copy(isScanning = false, error = AppDisguiseError.ScanFailed) } }
        }
    }

    fun updateAppQuery(query: String) = _uiState.update { it.copy(appQuery = query) }

    /** An app that another entry already disguises asks first. */
    fun selectApp(app: InstalledApp) {
        val state = _uiState.value
        // Only entries other than the one being edited count as duplicates. For example, editing
        // entry 5 and picking its own package again goes straight on, but if entry 7 has the same
        // package the prompt appears.
        if (state.entries.any { it.packageName == app.packageName && it.id != state.editingId }) {
            _uiState.update { it.copy(pendingDuplicateApp = app) }
        } else {
            chooseApp(app)
        }
    }

    fun confirmDuplicateRequest() {
        // Does nothing when no app is pending. chooseApp also clears the pending app.
        _uiState.value.pendingDuplicateApp?.let(::chooseApp)
    }

    fun cancelDuplicateRequest() = _uiState.update { it.copy(pendingDuplicateApp = null) }

    private fun chooseApp(app: InstalledApp) = _uiState.update {
        it.copy(selectedApp = app, pendingDuplicateApp = null, page = AppDisguisePage.Customize)
    }

    fun selectIcon(iconId: DisguiseIconId) = _uiState.update { it.copy(selectedIcon = iconId) }

    fun updateCustomName(name: String) = _uiState.update { it.copy(customName = name) }

    fun continueToPreview() = _uiState.update {
        // A blank or whitespace-only name leaves the state unchanged, so Preview is never reached
        // with an empty label.
        if (it.customName.isBlank()) it else it.copy(page = AppDisguisePage.Preview)
    }

    /** One step back in the wizard; from the list or details this returns to the list. */
    fun navigateBack() {
        val state = _uiState.value
        when (state.page) {
            AppDisguisePage.Preview -> _uiState.update { it.copy(page = AppDisguisePage.Customize) }
            // Going back from Customize scans if no apps are loaded, which is the case when an
            // edit started directly at Customize.
            AppDisguisePage.Customize -> {
                _uiState.update { it.copy(page = AppDisguisePage.SelectApp) }
                if (state.apps.isEmpty()) retryScan()
            }
            else -> resetToList()
        }
    }

    /** Saves the wizard's entry; a new entry then asks the launcher for its shortcut right away. */
    fun save() {
        val state = _uiState.value
        val app = state.selectedApp ?: return
        // Returns without doing anything when no app is selected, when the name is blank, or while
        // a save is running. The saving flag set next is what blocks a second tap.
        if (state.saving || state.customName.isBlank()) return
        _uiState.update { it.copy(saving = true, error = null) }
        viewModelScope.launch {
            saveDisguiseEntry(state, app)
            val saved = _uiState.value.savedEntry
            // Reads the state after the save and asks for the shortcut only when the save left the
            // page on Saved with a savedEntry.
            if (_uiState.value.page == AppDisguisePage.Saved && saved != null) requestShortcut(saved.id, fromSavedPage = true)
        }
    }

    fun finishSaved() = resetToList()

    /** Pins the entry's shortcut, or refreshes the name and icon of one the launcher already shows. */
    fun requestShortcut(entry: SyncedDisguiseEntry) {
        val shortcuts = shortcutRepository
        val shortcutId = entry.entry.shortcutId
        // Only an entry whose shortcut the launcher shows enabled, with a known shortcut id and a
        // shortcut repository present, is updated in place. Everything else, including
        // NeedRecreate, goes through a new pin request.
        if (entry.status == DisguiseEntryStatus.Created && shortcuts != null && shortcutId != null) {
            viewModelScope.launch { updateExistingShortcut(shortcuts, shortcutId, entry.entry) }
        } else {
            viewModelScope.launch { requestShortcut(entry.entry.id, fromSavedPage = false) }
        }
    }

    fun retrySavedShortcut() {
        val saved = _uiState.value.savedEntry ?: return
        viewModelScope.launch { requestShortcut(saved.id, fromSavedPage = true) }
    }

    private suspend fun requestShortcut(entryId: Long, fromSavedPage: Boolean) {
        // Recorded before performShortcutRequest runs, so the state names this entry while its
        // request is in flight.
        _uiState.update { it.copy(shortcutRequestEntryId = entryId) }
        performShortcutRequest(requestPinShortcutUseCase, entryId, fromSavedPage)
    }

    fun requestDelete(entry: DisguiseEntry) = _uiState.update { it.copy(pendingDeleteEntry = entry) }

    fun cancelDelete() = _uiState.update { it.copy(pendingDeleteEntry = null) }

    fun confirmDelete() {
        // Does nothing without a pending entry. The call launched here is the suspend overload
        // that takes the entry, not this method.
        val entry = _uiState.value.pendingDeleteEntry ?: return
        viewModelScope.launch { confirmDelete(entry) }
    }

    /** Closes the request notice, the unsupported-launcher notice and the manual-removal guide. */
    fun dismissNotice() = _uiState.update {
        it.copy(isShortcutRequesting = false, shortcutSupportFailure = false, isShortcutGuideVisible = false)
    }

    class Factory(
        private val repository: DisguiseEntryRepository,
        private val requestPinShortcutUseCase: RequestPinShortcutUseCase,
        private val shortcutSyncManager: ShortcutSyncManager,
        private val shortcutRepository: ShortcutRepository?,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other class throws IllegalArgumentException, so the unchecked cast below runs
            // only for this view model.
            require(modelClass.isAssignableFrom(AppDisguiseViewModel::class.java))
            return AppDisguiseViewModel(repository, requestPinShortcutUseCase, shortcutSyncManager, shortcutRepository) as T
        }
    }
}
