/*
 * fromRoute matches a value to an exact entry name; null, unknown or differently cased values give
 * Settings.
 */
package com.quatetix.calculatorvault.feature.membership.domain

enum class VipPurchaseSource {
    Settings,
    AppLock,
    PrivateAlbum,
    TrialExpired,
    ;

    companion object {
        fun fromRoute(value: String?): VipPurchaseSource = entries.firstOrNull { it.name == value } ?: Settings
    }
}
