/*
 * Lays out the app-management tab as a scrolling column: a title, a description, two entry cards
 * and a closing note. The only live data is hiddenAppCount, collected from AppManagementViewModel,
 * which sets the wording of the second card's subtitle. Navigation is left to the caller through
 * the two callbacks. Nothing here changes state, and the hidden-apps callback can be reached from
 * both the card row and its button.
 */
package com.quatetix.calculatorvault.feature.appmanagement.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.ui.component.VaultCard
import com.quatetix.calculatorvault.ui.component.VaultSecondaryButton
import com.quatetix.calculatorvault.ui.component.VaultSettingItem
import com.quatetix.calculatorvault.ui.layout.appPagePadding

/** The app-management tab: the way to App disguise and to the hidden apps, with their count. */
@Composable
fun AppManagementScreen(
    viewModel: AppManagementViewModel,
    onOpenDisguise: () -> Unit,
    onOpenHiddenApps: () -> Unit,
) {
    // The count starts at the view model's initial value of 0, so the no-apps wording shows until
    // the first real count arrives.
    val hiddenAppCount by viewModel.hiddenAppCount.collectAsState()
    // The whole page scrolls as one column, so it needs no lazy list. appPagePadding is applied
    // inside the scroll, so the padding scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(appPagePadding()),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
    ) {
        Text(stringResource(R.string.tab_app_management), color = AppColors.textPrimary, style = AppTextStyles.pageTitle)
        Text(stringResource(R.string.app_management_description), color = AppColors.textSecondary, style = AppTextStyles.bodySecondary)
        VaultCard(modifier = Modifier.fillMaxWidth()) {
            // The disguise card holds a single row, so showDivider is false and its only action is
            // onOpenDisguise.
            VaultSettingItem(
                title = stringResource(R.string.app_disguise),
                subtitle = stringResource(R.string.app_disguise_entry_card_description),
                icon = VaultIcons.disguise,
                onClick = onOpenDisguise,
                showDivider = false,
                adaptiveHeight = true,
            )
        }
        VaultCard(modifier = Modifier.fillMaxWidth()) {
            VaultSettingItem(
                title = stringResource(R.string.private_apps),
                subtitle = if (hiddenAppCount > 0) {
                    // The count is passed as the format argument of
                    // app_management_private_app_count. For example, 3 hidden apps fills that
                    // string with 3.
                    stringResource(R.string.app_management_private_app_count, hiddenAppCount)
                } else {
                    // A count of 0 shows a separate string with no number in it, instead of a
                    // formatted count of zero.
                    stringResource(R.string.app_management_no_private_apps)
                },
                icon = VaultIcons.hidden,
                onClick = onOpenHiddenApps,
                showDivider = false,
                adaptiveHeight = true,
            )
            // The button calls the same onOpenHiddenApps as the row above it, so both open the
            // hidden-apps list.
            VaultSecondaryButton(text = stringResource(R.string.app_management_view_apps), onClick = onOpenHiddenApps)
        }
        Text(stringResource(R.string.app_management_scope_note), color = AppColors.textTertiary, style = AppTextStyles.caption)
    }
}
