/*
 * Builds the lazy-list row for the installed app found at a given index in items. The row shows
 * the app's icon, its name and a trailing chevron, and a tap on any part of it hands that app to
 * the view model's selectApp.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.VaultInstalledAppIcon

/**
 * Returns the item lambda rather than drawing a row itself. The click handler is remembered under
 * viewModel and app, so it is reused across recompositions until either changes. An index outside
 * items throws.
 */
@Composable
internal fun AppListItem(
    viewModel: AppDisguiseViewModel,
    iconProvider: AppIconProvider,
    items: List<InstalledApp>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val app = items[index]
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(viewModel, app) { { viewModel.selectApp(app) } })
                .padding(vertical = AppSpacing.sm),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is fixed at 52 dp, so rows keep one height whatever the icon source.
        VaultInstalledAppIcon(
            packageName = app.packageName,
            appName = app.appName,
            iconProvider = iconProvider,
            modifier = Modifier.size(52.dp),
        )
        // Keeps a medium gap between the icon and the name.
        Spacer(Modifier.width(AppSpacing.md))
        // weight(1f) lets the name take all the width left over, which pushes the chevron to the
        // row's end.
        Text(
            text = app.appName,
            modifier = Modifier.weight(1f),
            color = AppColors.textPrimary,
            style = AppTextStyles.body,
        )
        // With a null contentDescription, accessibility services skip the chevron, and the row's
        // name carries the meaning.
        Icon(
            imageVector = VaultIcons.chevron,
            contentDescription = null,
            tint = AppColors.textTertiary,
        )
    }
}
