/*
 * Gathers the hidden app screen's icons, menu texts and button labels as lambda values of one
 * object, so each slot receives the same instance on every recomposition. Lambdas without a
 * receiver suit icon-button, menu-item and dialog-title slots. Lambdas with a RowScope receiver
 * fit the content slot of Material3 buttons. Every lambda calls stringResource when it runs, so
 * texts track the current configuration, and all tints come from AppColors.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons

/** Shared composable lambda instances used by the hidden app screen. */
internal object ComposableSingletonsHiddenAppScreen {
    /**
     * Refresh icon in the accent colour, with the shared retry string as its accessibility
     * description.
     */
    internal val retryIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = VaultIcons.refresh,
            contentDescription = stringResource(R.string.retry),
            tint = AppColors.accentPrimary
        )
    }

    /**
     * Sort icon whose description reuses the string shown by sortDialogTitle.
     */
    internal val sortIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = VaultIcons.sort,
            contentDescription = stringResource(R.string.hidden_app_sort),
            tint = AppColors.textSecondary
        )
    }

    /**
     * topBarMoreIcon, rowMoreIcon and moreActionsIcon draw identical content but are separate
     * values, so each slot can be changed without affecting the others.
     */
    internal val topBarMoreIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = VaultIcons.more,
            contentDescription = stringResource(R.string.more_actions),
            tint = AppColors.textSecondary
        )
    }

    /**
     * Menu texts set no colour, so they inherit the content colour of the enclosing menu item.
     */
    internal val batchManageMenuText: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.hidden_app_batch_manage))
    }

    internal val adjustOrderMenuText: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.hidden_app_adjust_order))
    }

    internal val usageGuideMenuText: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.hidden_app_usage_guide))
    }

    /**
     * Cancel label tinted secondary, quieter than the accent-coloured saveManualOrderLabel.
     */
    internal val cancelManualSortLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.cancel),
            color = AppColors.textSecondary
        )
    }

    /**
     * Save label in the accent colour, the counterpart of cancelManualSortLabel.
     */
    internal val saveManualOrderLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.save),
            color = AppColors.accentPrimary
        )
    }

    /**
     * Close icon in the tertiary text colour, with the dismiss-notice string as its description.
     */
    internal val dismissNoticeIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = VaultIcons.close,
            contentDescription = stringResource(R.string.hidden_app_dismiss_notice),
            tint = AppColors.textTertiary
        )
    }

    /**
     * Uses the generic clear_action string rather than the search-specific one used by
     * clearSearchLabel.
     */
    internal val clearRecentLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.clear_action),
            color = AppColors.accentPrimary
        )
    }

    /**
     * Same icon, string and tint as topBarMoreIcon.
     */
    internal val rowMoreIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = VaultIcons.more,
            contentDescription = stringResource(R.string.more_actions),
            tint = AppColors.textSecondary
        )
    }

    internal val moreActionsIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = VaultIcons.more,
            contentDescription = stringResource(R.string.more_actions),
            tint = AppColors.textSecondary
        )
    }

    /**
     * detailsMenuText and detailsDialogTitle render the same string as separate values.
     */
    internal val detailsMenuText: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.hidden_app_details))
    }

    /**
     * Shares its string with batchRemoveLabel, but inherits the menu colour instead of the error
     * tint.
     */
    internal val removeMenuText: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.hidden_app_remove_action))
    }

    /**
     * Secondary colour, unlike the accent-coloured action labels around it.
     */
    internal val selectInvalidLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.hidden_app_select_invalid),
            color = AppColors.textSecondary
        )
    }

    internal val sortDialogTitle: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.hidden_app_sort))
    }

    /**
     * Shares the cancel string with cancelManualSortLabel and closeSortDialogLabel, but is accent
     * coloured while those two use the secondary colour.
     */
    internal val exitBatchModeLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.cancel),
            color = AppColors.accentPrimary
        )
    }

    internal val detailsDialogTitle: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.hidden_app_details))
    }

    internal val openAppLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.hidden_app_open),
            color = AppColors.accentPrimary
        )
    }

    internal val goToSettingsLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.hidden_app_go_to_settings),
            color = AppColors.accentPrimary
        )
    }

    internal val retryLoadLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.retry),
            color = AppColors.accentPrimary
        )
    }

    /**
     * The only label in this object tinted with AppColors.error.
     */
    internal val batchRemoveLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.hidden_app_remove_action),
            color = AppColors.error
        )
    }

    /**
     * Secondary-coloured cancel label, the same look as cancelManualSortLabel.
     */
    internal val closeSortDialogLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.cancel),
            color = AppColors.textSecondary
        )
    }

    /**
     * Text form of the clear-search action, sharing its string with the icon in
     * ComposableSingletonsHiddenAppComponents.
     */
    internal val clearSearchLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.hidden_app_clear_search),
            color = AppColors.accentPrimary
        )
    }

    /**
     * Identical in text and colour to retryLoadLabel, and both reuse the retry string also used by
     * retryIcon.
     */
    internal val retryLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.retry),
            color = AppColors.accentPrimary
        )
    }
}
