package com.quatetix.calculatorvault.feature.hiddenapp.domain

import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Single source of truth: [InstalledAppScanner.scan] and [resolve] share one eligibility policy.
 */
class FilteringInstalledAppScanner(
    private val source: LauncherAppSource,
    private val ownPackageName: String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val collator: Collator = Collator.getInstance(Locale.getDefault()),
) : InstalledAppScanner {

    override suspend fun scan(): List<InstalledApp> =
        withContext(dispatcher) {
            // Filtering runs before distinctBy, so an ineligible first entry cannot hide a later
            // eligible one for the same package. Query failures propagate here, unlike in resolve.
            source.queryLauncherApps()
                .asSequence()
                .filter { it.isEligible() }
                // Keeps only the first candidate per package.
                .distinctBy { it.packageName }
                .map { InstalledApp(packageName = it.packageName, appName = it.appName) }
                .sortedWith { a, b -> collator.compare(a.appName, b.appName) }
                .toList()
        }

    /**
     * A failure in either lookup yields null instead of an exception.
     */
    override suspend fun resolve(packageName: String): InstalledApp? =
        withContext(dispatcher) {
            // Single-package lookup first, then the full launcher query; both filtered via [isEligible].
            val candidate = runCatching { source.resolve(packageName) }.getOrNull()
                ?.takeIf { it.isEligible() }
                ?: runCatching {
                    // The first eligible entry with this package, as scan keeps it, so an
                    // ineligible first entry cannot hide a later eligible one.
                    source.queryLauncherApps().firstOrNull { it.packageName == packageName && it.isEligible() }
                }.getOrNull()

            candidate?.let { InstalledApp(packageName = it.packageName, appName = it.appName) }
        }

    /**
     * Excluding ownPackageName means this app never lists or resolves itself.
     */
    private fun LauncherAppCandidate.isEligible(): Boolean =
        packageName != ownPackageName &&
            packageName.isNotBlank() &&
            appName.isNotBlank() &&
            !isSystemApp &&
            !isUpdatedSystemApp &&
            isEnabled &&
            !isInstantApp &&
            hasLaunchIntent
}
