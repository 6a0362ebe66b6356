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
     * Every value here is built once with the object, so recompositions reuse the same lambda
     * instead of allocating a new one.
     */
    internal val `lambda$1219430122`: @Composable (() -> Unit) = { ->
        Icon(
            imageVector = VaultIcons.refresh,
            contentDescription = stringResource(R.string.retry),
            tint = AppColors.accentPrimary
        )
    }

    internal val `lambda$_665689030`: @Composable (() -> Unit) = { ->
        Icon(
            imageVector = VaultIcons.sort,
            contentDescription = stringResource(R.string.hidden_app_sort),
            tint = AppColors.textSecondary
        )
    }

    /**
     * Same More icon as two later entries. Each is its own instance, so changing one leaves the
     * others as they are.
     */
    internal val `lambda$2136058505`: @Composable (() -> Unit) = { ->
        Icon(
            imageVector = VaultIcons.more,
            contentDescription = stringResource(R.string.more_actions),
            tint = AppColors.textSecondary
        )
    }

    /**
     * Plain Text with no color, so the surrounding component's content color applies, unlike the
     * RowScope entries that set one.
     */
    internal val `lambda$2051893377`: @Composable (() -> Unit) = { ->
        Text(text = stringResource(R.string.hidden_app_batch_manage))
    }

    internal val `lambda$_1061341142`: @Composable (() -> Unit) = { ->
        Text(text = stringResource(R.string.hidden_app_adjust_order))
    }

    internal val `lambda$1840692745`: @Composable (() -> Unit) = { ->
        Text(text = stringResource(R.string.hidden_app_usage_guide))
    }

    /**
     * The RowScope receiver fits button content slots. This cancel is muted, unlike the
     * accent-colored cancel further down.
     */
    internal val `lambda$_196436836`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.cancel),
            color = AppColors.textSecondary
        )
    }

    internal val `lambda$551608219`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.save),
            color = AppColors.accentPrimary
        )
    }

    /**
     * Tertiary tint rather than secondary. Its own description lets screen readers tell dismissing
     * the notice apart from clearing a search.
     */
    internal val `lambda$_28945285`: @Composable (() -> Unit) = { ->
        Icon(
            imageVector = VaultIcons.close,
            contentDescription = stringResource(R.string.hidden_app_dismiss_notice),
            tint = AppColors.textTertiary
        )
    }

    internal val `lambda$108397275`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.clear_action),
            color = AppColors.accentPrimary
        )
    }

    internal val `lambda$429115796`: @Composable (() -> Unit) = { ->
        Icon(
            imageVector = VaultIcons.more,
            contentDescription = stringResource(R.string.more_actions),
            tint = AppColors.textSecondary
        )
    }

    internal val `lambda$523967696`: @Composable (() -> Unit) = { ->
        Icon(
            imageVector = VaultIcons.more,
            contentDescription = stringResource(R.string.more_actions),
            tint = AppColors.textSecondary
        )
    }

    internal val `lambda$1331724336`: @Composable (() -> Unit) = { ->
        Text(text = stringResource(R.string.hidden_app_details))
    }

    internal val `lambda$1382382759`: @Composable (() -> Unit) = { ->
        Text(text = stringResource(R.string.hidden_app_remove_action))
    }

    internal val `lambda$_1744556398`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.hidden_app_select_invalid),
            color = AppColors.textSecondary
        )
    }

    internal val `lambda$1757215570`: @Composable (() -> Unit) = { ->
        Text(text = stringResource(R.string.hidden_app_sort))
    }

    internal val `lambda$_413857031`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.cancel),
            color = AppColors.accentPrimary
        )
    }

    /**
     * Shows the same string as the earlier details entry but is a separate instance.
     */
    internal val `lambda$_1375514002`: @Composable (() -> Unit) = { ->
        Text(text = stringResource(R.string.hidden_app_details))
    }

    internal val `lambda$2008147101`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.hidden_app_open),
            color = AppColors.accentPrimary
        )
    }

    internal val `lambda$1282801236`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.hidden_app_go_to_settings),
            color = AppColors.accentPrimary
        )
    }

    internal val `lambda$1459129493`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.retry),
            color = AppColors.accentPrimary
        )
    }

    /**
     * The error color marks removal as destructive, setting it apart from the accent-colored
     * actions.
     */
    internal val `lambda$_1914665809`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.hidden_app_remove_action),
            color = AppColors.error
        )
    }

    internal val `lambda$1517888152`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.cancel),
            color = AppColors.textSecondary
        )
    }

    internal val `lambda$674320946`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.hidden_app_clear_search),
            color = AppColors.accentPrimary
        )
    }

    /**
     * Same text and color as the earlier retry label. Editing one does not change the other.
     */
    internal val `lambda$1165639853`: @Composable (RowScope.() -> Unit) = { ->
        Text(
            text = stringResource(R.string.retry),
            color = AppColors.accentPrimary
        )
    }
}
