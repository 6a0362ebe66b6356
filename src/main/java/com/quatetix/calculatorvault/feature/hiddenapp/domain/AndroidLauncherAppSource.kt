/*
 * Turns PackageManager data into LauncherAppCandidate values for apps, either listing every
 * activity that answers the main launcher intent or resolving one package by name. The
 * includeTemporarilyDisabled flag switches each query between default matching and matching
 * components disabled until used. It also chooses how launch intents are found and how
 * launchability is judged. Both lookups catch failures and drop the result rather than throw.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.domain

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

internal class AndroidLauncherAppSource(
    private val packageManager: PackageManager,
    private val includeTemporarilyDisabled: Boolean = false,
) : LauncherAppSource {

    /**
     * Recomputed on each read. Zero means default matching, so components disabled until used are
     * left out of queries and resolves.
     */
    private val queryFlags: Int
        get() = if (includeTemporarilyDisabled) {
            PackageManager.MATCH_DISABLED_UNTIL_USED_COMPONENTS
        } else {
            0
        }

    private fun ApplicationInfo.canAttemptLaunch(packageName: String): Boolean =
        if (includeTemporarilyDisabled) {
            packageManager.canAttemptAppLaunch(packageName, this)
        } else {
            enabled
        }

    private fun launchIntent(packageName: String): Intent? =
        if (includeTemporarilyDisabled) {
            packageManager.findAppLaunchIntent(packageName)
        } else {
            packageManager.getLaunchIntentForPackage(packageName)
        }

    override fun queryLauncherApps(): List<LauncherAppCandidate> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // API 33 and above take the flags wrapped in ResolveInfoFlags as a Long. Older levels get
        // the same value through the deprecated Int overload.
        val resolveInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.queryIntentActivities(
                intent,
                PackageManager.ResolveInfoFlags.of(queryFlags.toLong()),
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager.queryIntentActivities(
                intent,
                queryFlags,
            )
        }

        // Entries that fail to load are skipped.
        return resolveInfos.mapNotNull { resolveInfo ->
            runCatching {
                // A null activityInfo returns null from the mapNotNull lambda, skipping the entry.
                // An exception while building the candidate becomes null through getOrNull and is
                // skipped too.
                val activityInfo = resolveInfo.activityInfo ?: return@mapNotNull null
                // The launcher query alone does not set hasLaunchIntent. It comes from a separate
                // lookup by package name, so it can be false even for an app that has a launcher
                // activity.
                activityInfo.applicationInfo.toCandidate(
                    label = resolveInfo.loadLabel(packageManager).toString().trim(),
                    activityInfo = activityInfo,
                    canLaunchFromLauncher = launchIntent(activityInfo.applicationInfo.packageName) != null,
                )
            }.getOrNull()
        }
    }

    override fun resolve(packageName: String): LauncherAppCandidate? {
        return runCatching {
            val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.ApplicationInfoFlags.of(0),
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.getApplicationInfo(packageName, 0)
            }
            // With no launch intent, resolve returns null even though appInfo was found. An
            // unknown package makes getApplicationInfo throw, which also ends as null.
            val launchIntent = launchIntent(packageName) ?: return null
            val resolveInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.resolveActivity(
                    launchIntent,
                    PackageManager.ResolveInfoFlags.of(queryFlags.toLong()),
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.resolveActivity(launchIntent, queryFlags)
            }
            val activityInfo = resolveInfo?.activityInfo
            // Prefers the label of the activity the launch intent resolves to. When there is no
            // such activity or its label is blank, it falls back to the application label.
            val label = resolveInfo?.loadLabel(packageManager)?.toString()?.trim()
                ?.takeIf(String::isNotBlank)
                ?: packageManager.getApplicationLabel(appInfo).toString().trim()

            // Passes true because reaching this line means a launch intent was found above.
            appInfo.toCandidate(
                label = label,
                activityInfo = activityInfo,
                canLaunchFromLauncher = true,
            )
        }.getOrNull()
    }

    /**
     * isEnabled needs canAttemptLaunch to pass and the activity, when known, to be enabled; a null
     * activityInfo counts as enabled. System flags are tested by bitmask, so a flags value with
     * FLAG_SYSTEM set gives isSystemApp true.
     */
    private fun ApplicationInfo.toCandidate(
        label: String,
        activityInfo: ActivityInfo?,
        canLaunchFromLauncher: Boolean,
    ) = packageName.let { resolvedPackageName ->
        LauncherAppCandidate(
            packageName = resolvedPackageName,
            appName = label,
            isSystemApp = (flags and ApplicationInfo.FLAG_SYSTEM) != 0,
            isUpdatedSystemApp = (flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0,
            isEnabled = canAttemptLaunch(resolvedPackageName) && (activityInfo == null || activityInfo.enabled),
            isInstantApp = packageManager.isInstantApp(resolvedPackageName),
            hasLaunchIntent = canLaunchFromLauncher,
        )
    }
}
