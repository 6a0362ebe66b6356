/*
 * Five availability states a resolved package can report, including Unknown.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.domain

enum class InstalledAppAvailability {
    Available,
    NotInstalled,
    Disabled,
    NoLauncher,
    Unknown,
}
