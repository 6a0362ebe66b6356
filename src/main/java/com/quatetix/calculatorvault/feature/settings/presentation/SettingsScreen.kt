/*
 * Builds the scrollable Compose settings page in three sections: account, security and about.
 * Almost every tap is passed back to the caller through the lambda parameters. The one action the
 * screen performs itself is opening the system settings for this app when the permission row is
 * tapped. Account state arrives as an AccountUiState, a fresh default instance unless supplied,
 * and goes unchanged to SettingsAccountContent. SettingsGroup gives each section a caption above a
 * full-width card that holds its rows.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.disguise.presentation.PageHeader
import com.quatetix.calculatorvault.ui.component.VaultCard
import com.quatetix.calculatorvault.ui.component.VaultSettingItem
import com.quatetix.calculatorvault.ui.layout.appPagePadding
import com.quatetix.calculatorvault.ui.message.LocalAppMessageController

/**
 * Every callback except onPermissionSettingsClick is either bound directly to a row's onClick or
 * forwarded to the account section, so the caller decides what each row does.
 */
@Composable
fun SettingsScreen(
    onChangePassword: () -> Unit,
    onAbout: () -> Unit,
    onContactUs: () -> Unit,
    onPrivacyDocuments: () -> Unit,
    onPermissionSettingsClick: () -> Unit,
    onLogin: () -> Unit,
    onVipMembership: () -> Unit,
    onLogoutConfirmed: () -> Unit,
    state: AccountUiState = AccountUiState()
) {
    // The context and message controller are read from composition locals here because the
    // permission row's click lambda runs outside composition and can only use values it closes
    // over.
    val context = LocalContext.current
    val messageController = LocalAppMessageController.current
    // stringResource is composable and cannot be called from the click handler, so the error text
    // is resolved now and captured for later.
    val appDetailOpenFailedText = stringResource(R.string.settings_app_detail_open_failed)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(appPagePadding()),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.lg)
    ) {
        PageHeader(
            title = stringResource(R.string.tab_settings),
            description = stringResource(R.string.settings_description)
        )
        // The account rows, including login, membership and logout, are built by
        // SettingsAccountContent from the passed state.
        SettingsGroup(title = stringResource(R.string.settings_account_group)) {
            SettingsAccountContent(
                state = state,
                onLogin = onLogin,
                onVipMembership = onVipMembership,
                onLogoutConfirmed = onLogoutConfirmed
            )
        }
        SettingsGroup(title = stringResource(R.string.security_group)) {
            VaultSettingItem(stringResource(R.string.change_password), icon = VaultIcons.lock, onClick = onChangePassword)
            // onPermissionSettingsClick fires before any launch is attempted, so the caller is
            // notified even if neither settings screen opens.
            VaultSettingItem(
                stringResource(R.string.settings_permission_view),
                icon = VaultIcons.security,
                onClick = {
                    onPermissionSettingsClick()
                    val directIntent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.packageName)
                    )
                    val fallbackIntent = Intent(Settings.ACTION_SETTINGS)
                    // Try the app details page first, then the general settings screen.
                    try {
                        context.startActivity(directIntent)
                    } catch (_: ActivityNotFoundException) {
                        // Only ActivityNotFoundException triggers the fallback, and any other
                        // exception from startActivity propagates.
                        try {
                            context.startActivity(fallbackIntent)
                        } catch (_: ActivityNotFoundException) {
                            // This is reached only when neither the app details page nor the
                            // general settings page can be resolved, so the user sees an error
                            // message instead of a crash.
                            messageController.showError(appDetailOpenFailedText)
                        }
                    }
                },
                showDivider = false
            )
        }
        SettingsGroup(title = stringResource(R.string.about_group)) {
            VaultSettingItem(stringResource(R.string.settings_about_us), icon = VaultIcons.info, onClick = onAbout)
            VaultSettingItem(stringResource(R.string.settings_contact_us), icon = VaultIcons.mail, onClick = onContactUs)
            // As in the security group, the last row of the card passes showDivider = false.
            VaultSettingItem(stringResource(R.string.settings_privacy_documents), icon = VaultIcons.privacy, onClick = onPrivacyDocuments, showDivider = false)
        }
    }
}

@Composable
private fun SettingsGroup(
    title: String,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caption and its card are spaced by AppSpacing.sm, which is tighter than the
    // AppSpacing.lg gap between groups on the page.
    Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
        Text(title, style = AppTextStyles.caption, color = AppColors.textTertiary)
        // The caller's content runs inside VaultCard's ColumnScope, so the rows stack vertically
        // within one full-width card.
        VaultCard(modifier = Modifier.fillMaxWidth(), content = content)
    }
}
