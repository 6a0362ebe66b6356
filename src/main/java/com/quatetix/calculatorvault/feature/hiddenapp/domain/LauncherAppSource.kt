package com.quatetix.calculatorvault.feature.hiddenapp.domain

/** The launcher entries of the installed apps, as the package manager reports them. */
interface LauncherAppSource {
    fun queryLauncherApps(): List<LauncherAppCandidate>

    /** Null when the package is unknown or has no launch intent. */
    fun resolve(packageName: String): LauncherAppCandidate?
}

/** One launcher entry with the flags that decide whether it may be listed. */
data class LauncherAppCandidate(
    val packageName: String,
    val appName: String,
    val isSystemApp: Boolean,
    val isUpdatedSystemApp: Boolean,
    val isEnabled: Boolean,
    val isInstantApp: Boolean,
    val hasLaunchIntent: Boolean,
)
