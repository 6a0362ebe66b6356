/*
 * Holds the App lock screen's state and turns switch taps into saved lock changes. Three sources
 * feed one MutableStateFlow: the repository's flow of locked packages, a one-off scan of installed
 * apps, and the two permission helpers. The derived fields on AppLockUiState (apps, visibleApps,
 * protectionStatus) are recomputed from those inputs on every read. Locking first refreshes and
 * checks both permissions, then saves through the repository in viewModelScope. Save outcomes go
 * out as one-shot effects on a buffered channel, and a successful lock is also reported to
 * analytics.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

import android.content.Context
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quatetix.calculatorvault.core.analytics.AnalyticsEvent
import com.quatetix.calculatorvault.core.analytics.AnalyticsTracker
import com.quatetix.calculatorvault.feature.applock.data.AppLockRepository
import com.quatetix.calculatorvault.feature.applock.domain.AppLockPermissionTarget
import com.quatetix.calculatorvault.feature.applock.domain.AppLockProtectionStatus
import com.quatetix.calculatorvault.feature.applock.domain.LockableApp
import com.quatetix.calculatorvault.feature.applock.domain.OverlayPermissionHelper
import com.quatetix.calculatorvault.feature.applock.domain.UsageAccessPermissionHelper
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
 * Only the raw inputs are stored here. The app rows are derived again on every read, so a change
 * to lockedPackages or excludedPackages shows without rebuilding installedApps.
 */
internal data class AppLockUiState(
    val installedApps: List<InstalledApp> = emptyList(),
    val lockedPackages: Set<String> = emptySet(),
    val query: String = "",
    val isLoading: Boolean = true,
    val error: AppLockError? = null,
    val hasUsageAccess: Boolean = false,
    val hasOverlayPermission: Boolean = false,
    val pendingPermissionTarget: AppLockPermissionTarget? = null,
    val updatingPackage: String? = null,
    val excludedPackages: Set<String> = emptySet(),
) {
    val apps: List<LockableApp>
        get() = installedApps.map {
            // Lock and exclusion flags are looked up by package name. A stored lock whose package
            // is not in installedApps produces no row.
            LockableApp(it.packageName, it.appName, it.packageName in lockedPackages, it.packageName in excludedPackages)
        }

    val visibleApps: List<LockableApp>
        get() = apps.filter { it.appName.contains(query.trim(), ignoreCase = true) }

    /** Every stored lock counts, also one whose app has since been uninstalled. */
    val lockedCount: Int
        get() = lockedPackages.size

    /**
     * Protection runs for locked apps that are installed: when every stored lock belongs to an app
     * that is no longer installed (or the app list failed to load), it is not running.
     */
    val protectionStatus: AppLockProtectionStatus
        get() = when {
            // The cases are tried in order, so missing permissions are reported only when at least
            // one lock is stored. Example: two stored locks, both permissions granted, neither app
            // installed gives NotRunning.
            lockedCount == 0 -> AppLockProtectionStatus.NoLockedApps
            !hasUsageAccess || !hasOverlayPermission -> AppLockProtectionStatus.NeedsPermission
            apps.none { it.locked } -> AppLockProtectionStatus.NotRunning
            else -> AppLockProtectionStatus.Protecting
        }
}

/** The screen's uiState snapshot, read from the State that collectAsState returned. */
internal fun appLockScreenState(state: State<*>): AppLockUiState = state.value as AppLockUiState

/** Lists the launchable apps with their lock switches and saves each switch as it is turned. */
class AppLockViewModel(
    private val repository: AppLockRepository,
    private val usageAccessHelper: UsageAccessPermissionHelper,
    private val overlayPermissionHelper: OverlayPermissionHelper,
    private val analyticsTracker: AnalyticsTracker,
) : ViewModel() {
    private val _uiState = MutableStateFlow(AppLockUiState())
    internal val uiState: StateFlow<AppLockUiState> = _uiState.asStateFlow()
    /**
     * BUFFERED lets send return without waiting for a collector until the buffer fills.
     * receiveAsFlow hands each effect to one collector, once.
     */
    private val effectChannel = Channel<AppLockEffect>(Channel.BUFFERED)
    internal val effects: Flow<AppLockEffect> = effectChannel.receiveAsFlow()

    init {
        // Permissions are read before the first collector sees uiState, and the locked-package
        // stream starts before the scan. Only the scan, or a failure, clears isLoading.
        refreshPermissions()
        viewModelScope.launch {
            repository.observeLockedPackages()
                .catch { _uiState.update { it.copy(isLoading = false, error = AppLockError.LoadFailed) } }
                .collect { locked -> _uiState.update { it.copy(lockedPackages = locked) } }
        }
        loadApps()
    }

    /** Scans the launchable apps, as on opening the page. */
    fun loadApps() {
        viewModelScope.launch {
            // A failed scan leaves installedApps as it was, which starts out empty. The error is
            // set without a retry, and calling loadApps again rescans.
            runCatching { repository.scanInstalledApps() }
                .onSuccess { apps -> _uiState.update { it.copy(installedApps = apps, isLoading = false) } }
                .onFailure { _uiState.update { it.copy(isLoading = false, error = AppLockError.LoadFailed) } }
        }
    }

    /**
     * Reads both helpers synchronously on the caller's thread. Call this again after returning
     * from a settings screen, because grants made there are not pushed to this class.
     */
    fun refreshPermissions() = _uiState.update {
        it.copy(hasUsageAccess = usageAccessHelper.hasUsageAccess(), hasOverlayPermission = overlayPermissionHelper.hasOverlayPermission())
    }

    fun updateQuery(query: String) = _uiState.update { it.copy(query = query) }

    /**
     * Resets only the query. visibleApps then lists every app again.
     */
    fun clearQuery() = updateQuery("")

    /**
     * Locking waits for both permissions: a missing one opens the prompt (usage access first) and
     * nothing is saved. Unlocking needs none.
     */
    fun toggleLock(app: LockableApp, locked: Boolean) {
        // A repeat tap on the package whose save is still running is dropped. Another package may
        // start saving, and it then takes over updatingPackage.
        if (_uiState.value.updatingPackage == app.packageName) return
        if (locked) {
            // Permissions are re-read before being checked, so a grant made in settings since the
            // last refresh is seen here.
            refreshPermissions()
            val state = _uiState.value
            val missing = when {
                !state.hasUsageAccess -> AppLockPermissionTarget.UsageAccess
                !state.hasOverlayPermission -> AppLockPermissionTarget.Overlay
                else -> null
            }
            if (missing != null) {
                // Only the first missing permission is set, and the switch stays unsaved. The
                // screen clears the prompt with dismissPermissionPrompt.
                _uiState.update { it.copy(pendingPermissionTarget = missing) }
                return
            }
        }
        _uiState.update { it.copy(updatingPackage = app.packageName) }
        viewModelScope.launch {
            val result = runCatching { repository.setLocked(app.packageName, locked) }
            // updatingPackage is cleared only if it still names this package. Trace: lock A, then
            // lock B; A finishes while B is marked, so B's mark stays until B finishes.
            _uiState.update { if (it.updatingPackage == app.packageName) it.copy(updatingPackage = null) else it }
            when {
                result.isFailure -> effectChannel.send(AppLockEffect.SaveFailed)
                // A false result from setLocked is told apart from a thrown failure. Only a lock
                // that was saved is tracked; an unlock sends nothing.
                result.getOrNull() == false -> effectChannel.send(AppLockEffect.PackageRejected)
                locked -> analyticsTracker.track(AnalyticsEvent.AppLockEnable)
            }
        }
    }

    /** An excluded app is left out of App lock: excluding a locked app unlocks it. */
    fun setExclusion(app: LockableApp, excluded: Boolean) {
        // Exclusions live only in uiState here; this method passes none of them to the repository.
        // Adding an already excluded package changes nothing.
        _uiState.update {
            it.copy(excludedPackages = if (excluded) it.excludedPackages + app.packageName else it.excludedPackages - app.packageName)
        }
        // app.locked comes from the row the caller passed in. The unlock goes through toggleLock,
        // which needs no permission.
        if (excluded && app.locked) toggleLock(app, false)
    }

    fun dismissPermissionPrompt() = _uiState.update { it.copy(pendingPermissionTarget = null) }

    class Factory(
        private val repository: AppLockRepository,
        private val context: Context,
        private val analyticsTracker: AnalyticsTracker,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            require(modelClass.isAssignableFrom(AppLockViewModel::class.java))
            // The helpers are given the application context, not the context handed to the
            // factory.
            val appContext = context.applicationContext
            return AppLockViewModel(
                repository,
                UsageAccessPermissionHelper(appContext),
                OverlayPermissionHelper(appContext),
                analyticsTracker,
            ) as T
        }
    }
}
