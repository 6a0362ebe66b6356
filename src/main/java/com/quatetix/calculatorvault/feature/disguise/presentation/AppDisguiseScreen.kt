package com.quatetix.calculatorvault.feature.disguise.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing

/**
 * Top-level vals are built once, so every caller gets the same lambda instance. stringResource
 * still runs at composition, so the label follows locale changes. The RowScope receiver lets it
 * fill row-based content slots.
 */
private val deleteButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.app_disguise_delete),
        color = AppColors.error
    )
}

private val cancelDialogButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.cancel))
}

private val deleteTitleLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.app_disguise_delete_title))
}

private val duplicateTitleLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.app_disguise_duplicate_title))
}

private val duplicateMessageLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.app_disguise_duplicate_message))
}

private val continueAddButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.app_disguise_continue_add))
}

private val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.cancel))
}

/**
 * This description is the icon's only accessible name here, unlike the sort icon, which is labeled
 * by its adjacent text.
 */
private val createIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = VaultIcons.add,
        contentDescription = stringResource(R.string.app_disguise_create)
    )
}

/**
 * The icon has no description because the Text after it names the action. The spacer keeps them
 * AppSpacing.xs apart.
 */
private val sortIconAndLabelLambda: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = VaultIcons.sort,
        contentDescription = null,
        tint = AppColors.accentPrimary
    )
    Spacer(modifier = Modifier.width(AppSpacing.xs))
    Text(text = stringResource(R.string.app_disguise_sort))
}

private val editLabelLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.app_disguise_edit))
}

/**
 * Error color marks the action as destructive, matching the other delete labels.
 */
private val deleteLabelLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.app_disguise_delete),
        color = AppColors.error
    )
}

private val customNameLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.app_disguise_custom_name))
}

private val deleteButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.app_disguise_delete),
        color = AppColors.error
    )
}

private val gotItLabelLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.got_it))
}
