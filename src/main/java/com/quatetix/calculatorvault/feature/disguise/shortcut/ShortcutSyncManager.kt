package com.quatetix.calculatorvault.feature.disguise.shortcut

import android.content.Context
import android.content.pm.ShortcutManager
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseEntry
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseShortcutState
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenAppRuntime
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledAppAvailability
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledAppScanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Matches the saved entries with the launcher's pinned shortcuts and the installed apps. */
class ShortcutSyncManager(
    private val context: Context,
    private val appScanner: InstalledAppScanner,
    private val runtime: HiddenAppRuntime,
) {
    /** The apps a disguise can open. */
    suspend fun scanInstalledApps(): List<InstalledApp> = appScanner.scan()

    suspend fun sync(entries: List<DisguiseEntry>): List<SyncedDisguiseEntry> = withContext(Dispatchers.IO) {
        val pinned = runCatching {
            context.getSystemService(ShortcutManager::class.java)?.pinnedShortcuts.orEmpty()
                .filter { it.isEnabled }
                .mapTo(HashSet()) { it.id }
        }.getOrDefault(emptySet())
        entries.map { entry -> SyncedDisguiseEntry(entry, status(entry, pinned)) }
    }

    private suspend fun status(entry: DisguiseEntry, pinned: Set<String>): DisguiseEntryStatus =
        when (runtime.resolve(entry.packageName).availability) {
            InstalledAppAvailability.NotInstalled -> DisguiseEntryStatus.TargetUninstalled
            InstalledAppAvailability.Disabled -> DisguiseEntryStatus.TargetDisabled
            // The target has no entry to open, so the shortcut cannot work as configured.
            InstalledAppAvailability.NoLauncher -> DisguiseEntryStatus.ConfigInvalid
            InstalledAppAvailability.Available, InstalledAppAvailability.Unknown -> when {
                entry.shortcutId != null && entry.shortcutId in pinned -> DisguiseEntryStatus.Created
                // Accepted once but no longer pinned: the user removed it from the home screen.
                entry.shortcutRequestState == DisguiseShortcutState.LAUNCHER_ACCEPTED -> DisguiseEntryStatus.NeedRecreate
                else -> DisguiseEntryStatus.NotCreated
            }
        }
}
