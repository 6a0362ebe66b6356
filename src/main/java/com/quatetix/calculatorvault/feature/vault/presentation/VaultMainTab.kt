/*
 * Lists the vault's tabs, tying each navigation route to its label, icon and UI test tag, with a
 * single default tab.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.navigation.VaultTabRoute

/** The vault's bottom tabs, in bar order; App management is the home tab. */
enum class VaultMainTab(
    val route: VaultTabRoute,
    @param:StringRes val titleRes: Int,
    val icon: ImageVector,
    val testTag: String?,
) {
    /**
     * The test tags are fixed strings, unlike the titles, so they stay the same in every language.
     */
    AppManagement(VaultTabRoute.AppManagement, R.string.tab_app_management, VaultIcons.apps, "vault_tab_app_management"),
    AppLock(VaultTabRoute.AppLock, R.string.tab_app_lock, VaultIcons.lock, "vault_tab_app_lock"),
    /**
     * The PrivateAlbum entry opens the PrivateMedia route; the entry name and the route name
     * differ.
     */
    PrivateAlbum(VaultTabRoute.PrivateMedia, R.string.tab_private_media, VaultIcons.photos, "vault_tab_private_album"),
    Settings(VaultTabRoute.Settings, R.string.tab_settings, VaultIcons.settings, "vault_tab_settings");

    companion object {
        val default = AppManagement
    }
}
