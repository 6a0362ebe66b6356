/*
 * Renders the account and membership rows of the settings screen from an AccountUiState, plus a
 * logout confirmation dialog whose visibility it keeps itself. The account row opens login only
 * when no WeChat login is present. Once logged in, a logout button opens the dialog, and only
 * confirming it calls onLogoutConfirmed.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.ui.component.VaultDialog
import com.quatetix.calculatorvault.ui.component.VaultSettingItem

@Composable
internal fun SettingsAccountContent(
    state: AccountUiState,
    onLogin: () -> Unit,
    onVipMembership: () -> Unit,
    onLogoutConfirmed: () -> Unit,
) {
    // rememberSaveable keeps the dialog open across configuration changes such as rotation.
    var showLogoutDialog by rememberSaveable { mutableStateOf(false) }
    // Any account state other than WeChatLoggedIn is treated as logged out here.
    val status = state.account as? AccountStatus.WeChatLoggedIn
    // A logged-in user without a nickname gets a generic user label, not the login prompt.
    val title = status?.displayNickname ?: stringResource(
        if (status == null) R.string.account_wechat_login else R.string.account_wechat_user
    )
    val subtitle = stringResource(
        if (status == null) R.string.account_login_description else R.string.account_logged_in
    )

    VaultSettingItem(
        icon = VaultIcons.privacy,
        title = title,
        subtitle = subtitle,
        onClick = if (status == null) onLogin else ({}),
        modifier = Modifier.testTag("settings_account"),
        showChevron = status == null,
        showDivider = true,
    )

    val membership = membershipText(state)
    VaultSettingItem(
        icon = VaultIcons.security,
        title = stringResource(membership.titleRes),
        subtitle = stringResource(membership.detailRes, *membership.detailFormatArgs.toTypedArray()),
        onClick = onVipMembership,
        modifier = Modifier.testTag("settings_membership"),
        showChevron = false,
        showDivider = true,
    )

    if (status != null) {
        TextButton(
            onClick = { showLogoutDialog = true },
            modifier = Modifier.testTag("settings_logout"),
        ) {
            Text(stringResource(R.string.account_logout))
        }
    }

    // Checking status again hides the dialog if the login disappears while the flag is still true.
    if (showLogoutDialog && status != null) {
        VaultDialog(
            title = stringResource(R.string.account_logout_title),
            message = stringResource(R.string.account_logout_message),
            confirmText = stringResource(R.string.account_logout_confirm),
            dismissText = stringResource(R.string.account_logout_cancel),
            onConfirm = {
                showLogoutDialog = false
                onLogoutConfirmed()
            },
            onDismiss = { showLogoutDialog = false },
        )
    }
}
