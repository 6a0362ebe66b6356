/*
 * Compose pieces for the hidden-app screens: an icon loader with a placeholder, a search field, an
 * availability caption, the per-app menu, and the grid and recent-strip tiles. Both tiles draw
 * VaultInstalledAppIcon, which loads the bitmap from AppIconProvider inside produceState and shows
 * a tinted apps icon until the bitmap exists. The grid tile keeps its own menu state and wires it
 * to AppMenu, while selection, batch mode and locking come from the caller. Apps that are not
 * Available are dimmed in the grid, and their status caption uses the warning color.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp
import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledAppAvailability

/** An installed app's launcher icon; a plain tile stands in while it loads or when the app is gone. */
@Composable
fun VaultInstalledAppIcon(
    packageName: String,
    appName: String,
    iconProvider: AppIconProvider,
    modifier: Modifier = Modifier,
) {
    // produceState starts at null and restarts the load when packageName or iconProvider changes;
    // a null result from loadIcon keeps the placeholder.
    val icon by produceState<ImageBitmap?>(null, packageName, iconProvider) {
        value = iconProvider.loadIcon(packageName)
    }
    // Copied into a local so the null check can smart-cast, which a delegated property does not
    // allow.
    val loaded = icon
    if (loaded != null) {
        Image(bitmap = loaded, contentDescription = appName, modifier = modifier.clip(AppShapes.medium))
    } else {
        // The placeholder reuses the caller's modifier, so it takes the same size the image would.
        Box(modifier.background(AppColors.surfaceSecondary, AppShapes.medium), contentAlignment = Alignment.Center) {
            Icon(imageVector = VaultIcons.apps, contentDescription = appName, tint = AppColors.textTertiary)
        }
    }
}

/** A one-line search box; the clear button shows once something is typed. */
@Composable
fun HiddenAppSearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClear: () -> Unit = { onQueryChange("") },
) {
    // onClear defaults to sending an empty query through onQueryChange, so callers that only track
    // the text need not pass it.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        singleLine = true,
        textStyle = AppTextStyles.body,
        placeholder = { Text(text = placeholder, color = AppColors.textTertiary, style = AppTextStyles.body) },
        leadingIcon = { Icon(imageVector = VaultIcons.search, contentDescription = null, tint = AppColors.textTertiary) },
        trailingIcon = if (query.isNotEmpty()) {
            { IconButton(onClick = onClear, enabled = enabled, content = ComposableSingletonsHiddenAppComponents.clearSearchIcon) }
        } else {
            // A null trailing icon reserves no slot, so the clear button appears only while the
            // query is non-empty.
            null
        },
        shape = AppShapes.medium,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = AppColors.textPrimary,
            unfocusedTextColor = AppColors.textPrimary,
            focusedBorderColor = AppColors.accentPrimary,
            unfocusedBorderColor = AppColors.borderSubtle,
            cursorColor = AppColors.accentPrimary,
        ),
    )
}

/** Whether the app can still be opened, in words. */
@Composable
internal fun AvailabilityLabel(availability: InstalledAppAvailability) {
    // Only Available uses the muted color; every other status is shown in the warning color.
    Text(
        text = stringResource(
            when (availability) {
                InstalledAppAvailability.Available -> R.string.hidden_app_available
                InstalledAppAvailability.NotInstalled -> R.string.hidden_app_uninstalled_short
                InstalledAppAvailability.Disabled -> R.string.hidden_app_disabled
                InstalledAppAvailability.NoLauncher -> R.string.hidden_app_no_launcher_status
                InstalledAppAvailability.Unknown -> R.string.hidden_app_unknown_status
            },
        ),
        color = if (availability == InstalledAppAvailability.Available) AppColors.textTertiary else AppColors.warning,
        style = AppTextStyles.caption,
    )
}

/** An app's menu; picking an entry closes it first. */
@Composable
internal fun AppMenu(expanded: Boolean, onDismiss: () -> Unit, onDetails: () -> Unit, onRemove: () -> Unit) {
    // expanded alone decides whether the menu shows. onDismissRequest fires on an outside tap or
    // back press and must lead the caller to pass expanded = false.
    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
        DropdownMenuItem(
            text = ComposableSingletonsHiddenAppScreen.detailsMenuText,
            onClick = {
                onDismiss()
                onDetails()
            },
        )
        DropdownMenuItem(
            text = ComposableSingletonsHiddenAppScreen.removeMenuText,
            onClick = {
                onDismiss()
                onRemove()
            },
        )
    }
}

/** A grid tile: icon and name, a selection mark in batch mode, the app menu on a long press otherwise. */
@Composable
internal fun HiddenAppGridItem(
    app: HiddenApp,
    iconProvider: AppIconProvider,
    isSelected: Boolean,
    isBatchMode: Boolean,
    isPackageInteractionLocked: Boolean,
    onClick: () -> Unit,
    onDetails: () -> Unit,
    onRemoval: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember has no key, so this state stays with the call site across recompositions even if
    // app changes.
    val menuExpanded = remember { mutableStateOf(false) }
    // Any status other than Available is drawn at 65% opacity. While isPackageInteractionLocked is
    // true, neither tap nor long press responds. In batch mode no long-press handler is passed, so
    // MenuOpenAction is wired only outside batch mode.
    Column(
        modifier = modifier
            .alpha(if (app.availability == InstalledAppAvailability.Available) 1f else 0.65f)
            .clip(AppShapes.medium)
            .combinedClickable(
                enabled = !isPackageInteractionLocked,
                onLongClick = if (isBatchMode) null else MenuOpenAction(menuExpanded),
                onClick = onClick,
            )
            .padding(vertical = AppSpacing.xs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            VaultInstalledAppIcon(app.packageName, app.appName, iconProvider, Modifier.size(52.dp))
            // The selection mark appears only in batch mode, over the icon's top-end corner, and
            // has its own spoken text for selected and unselected.
            if (isBatchMode) {
                Icon(
                    imageVector = if (isSelected) VaultIcons.selected else VaultIcons.unselected,
                    contentDescription = stringResource(if (isSelected) R.string.hidden_app_selected else R.string.hidden_app_unselected),
                    modifier = Modifier.align(Alignment.TopEnd).size(18.dp),
                    tint = if (isSelected) AppColors.accentPrimary else AppColors.textTertiary,
                )
            }
            // Composed inside the icon's Box, so the dropdown is positioned against the icon
            // rather than the whole tile.
            AppMenu(menuExpanded.value, MenuCloseAction(menuExpanded), onDetails, onRemoval)
        }
        // A single line with ellipsis keeps every grid tile the same height, whatever the name
        // length.
        Text(
            text = app.appName,
            color = AppColors.textPrimary,
            style = AppTextStyles.caption,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    }
}

/** A small tile of the recent strip: a tap opens the app, a long press shows its details. */
@Composable
internal fun HiddenAppCompactItem(
    app: HiddenApp,
    iconProvider: AppIconProvider,
    enabled: Boolean,
    onLaunch: () -> Unit,
    onDetails: () -> Unit,
) {
    // The fixed 64dp width keeps recent tiles evenly spaced and makes long names ellipsize.
    // enabled gates both tap and long press.
    Column(
        modifier = Modifier
            .width(64.dp)
            .clip(AppShapes.medium)
            .combinedClickable(enabled = enabled, onLongClick = onDetails, onClick = onLaunch)
            .padding(vertical = AppSpacing.xs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Uses a smaller icon than the grid's 52dp, to fit the 64dp tile.
        VaultInstalledAppIcon(app.packageName, app.appName, iconProvider, Modifier.size(40.dp))
        Text(
            text = app.appName,
            color = AppColors.textSecondary,
            style = AppTextStyles.caption,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
