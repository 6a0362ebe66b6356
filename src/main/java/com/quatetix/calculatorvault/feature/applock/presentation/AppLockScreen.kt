/*
 * Shows the app-lock page, where installed apps can be switched between locked and unlocked, and
 * turns the view model's state and one-shot effects into UI and messages for the caller.
 * AppLockScreen reads uiState for everything it draws and sends user actions back through
 * view-model calls such as toggleLock, updateQuery and dismissPermissionPrompt. A lifecycle
 * observer asks the view model to recheck permissions on every resume. A separate effect stream
 * becomes AppMessage callbacks. The permission dialog sits outside the list and is driven only by
 * pendingPermissionTarget.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.applock.domain.AppLockPermissionTarget
import com.quatetix.calculatorvault.feature.applock.domain.AppLockProtectionStatus
import com.quatetix.calculatorvault.feature.applock.domain.LockableApp
import com.quatetix.calculatorvault.feature.applock.domain.OverlayPermissionHelper
import com.quatetix.calculatorvault.feature.applock.domain.UsageAccessPermissionHelper
import com.quatetix.calculatorvault.feature.disguise.presentation.PageHeader
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.HiddenAppSearchField
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.VaultInstalledAppIcon
import com.quatetix.calculatorvault.ui.component.VaultCard
import com.quatetix.calculatorvault.ui.component.VaultEmptyState
import com.quatetix.calculatorvault.ui.component.VaultLoadingIndicator
import com.quatetix.calculatorvault.ui.component.VaultSectionTitle
import com.quatetix.calculatorvault.ui.layout.appPagePadding
import com.quatetix.calculatorvault.ui.message.AppMessage

/**
 * Composes the App Lock destination, its summary card, searchable installed-app list,
 * lockability states, permission prompt, and save/error messages.
 */
@Composable
fun AppLockScreen(
    viewModel: AppLockViewModel = viewModel(),
    iconProvider: AppIconProvider,
    onMessage: (AppMessage) -> Unit,
    onBoundsChanged: (Rect) -> Unit = {},
) {
    // Every field drawn below comes from this one snapshot, so any change the view model makes to
    // uiState recomposes the list, the card and the dialog together.
    val uiState by viewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Both helpers are built from the application context rather than from the composition's own
    // context; they are used only to open system settings from the dialog's confirm button.
    val usageAccessHelper = UsageAccessPermissionHelper(LocalContext.current.applicationContext)
    val overlayPermissionHelper = OverlayPermissionHelper(LocalContext.current.applicationContext)
    val sessionManager = (LocalContext.current.applicationContext as CalculatorVaultApp).vaultSessionManager
    // These strings are resolved here because stringResource is composable and cannot be called
    // inside the suspend collect block below; the messages carry this resolved text.
    val saveFailedMessage = stringResource(R.string.app_lock_save_failed)
    val rejectedPackageMessage = stringResource(R.string.app_lock_package_rejected)

    // Permissions may have been granted in system settings while the screen was in the background.
    DisposableEffect(lifecycleOwner, viewModel) {
        // Only ON_RESUME triggers a refresh, and it also fires on the first resume after the
        // screen appears. Returning from a settings page opened by the dialog lands here too, so a
        // newly granted permission shows up in the status card.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.refreshPermissions()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the keys change or the screen leaves composition stops an old
        // lifecycle or view model from getting refresh calls.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Keyed on the view model, so collection starts once per instance and is cancelled when the
    // screen leaves composition; collect suspends here for the whole life of the effect.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect(AppLockEffectCollector(onMessage, saveFailedMessage, rejectedPackageMessage))
    }

    // The fixed items always come first: header, status card, search field and list title. After
    // them comes exactly one of loading, error, empty or the app rows.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("app_lock_screen")
            .padding(appPagePadding()),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.lg),
    ) {
        item { AppLockHeader() }
        // The card reports its bounds in root coordinates every time it is positioned, scrolling
        // included, so the caller can follow where it is; by default nothing listens.
        item {
            AppLockStatusCard(
                uiState = uiState,
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    onBoundsChanged(coordinates.boundsInRoot())
                },
            )
        }
        item {
            HiddenAppSearchField(
                query = uiState.query,
                onQueryChange = viewModel::updateQuery,
                placeholder = stringResource(R.string.app_lock_search_placeholder),
                onClear = viewModel::clearQuery,
            )
        }
        item { AppLockAppListTitle() }

        when {
            // Order decides the branch. With isLoading true and error set to LoadFailed, only the
            // loading item shows. An error other than LoadFailed falls through to the empty or
            // list branch.
            uiState.isLoading -> item { AppLockLoadingItem() }
            uiState.error == AppLockError.LoadFailed -> item { AppLockErrorItem() }
            // Otherwise each app becomes a row keyed by its package name, so package names must be
            // unique within visibleApps. The disabled check and the toggle both address the app by
            // that same package name.
            uiState.visibleApps.isEmpty() -> item { AppLockEmptyItem() }
            else -> items(
                items = uiState.visibleApps,
                key = LockableApp::packageName,
            ) { app ->
                AppLockAppRow(
                    app = app,
                    iconProvider = iconProvider,
                    isDisabled = uiState.updatingPackage == app.packageName,
                    onToggle = { checked -> viewModel.toggleLock(app, checked) },
                )
            }
        }
    }

    // A null target hides the dialog. On confirm the prompt is dismissed before settings open, so
    // the dialog is already cleared when the user comes back and the resume refresh runs.
    uiState.pendingPermissionTarget?.let { target ->
        PermissionRequiredDialog(
            target = target,
            onConfirm = {
                viewModel.dismissPermissionPrompt()
                // The trip to settings is the vault's own: the user comes back to this page unlocked.
                sessionManager.keepUnlockedForExternalActivity()
                when (target) {
                    AppLockPermissionTarget.UsageAccess -> usageAccessHelper.openUsageAccessSettings()
                    AppLockPermissionTarget.Overlay -> overlayPermissionHelper.openOverlayPermissionSettings()
                }
            },
            onDismiss = viewModel::dismissPermissionPrompt,
        )
    }
}

/**
 * Each case of protectionStatus picks its own icon and status string. NotRunning and NoLockedApps
 * share the secondary tint but keep different icons.
 */
@Composable
private fun AppLockStatusCard(
    uiState: AppLockUiState,
    modifier: Modifier = Modifier,
) {
    VaultCard(modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = when (uiState.protectionStatus) {
                    AppLockProtectionStatus.Protecting -> VaultIcons.success
                    AppLockProtectionStatus.NeedsPermission -> VaultIcons.warning
                    AppLockProtectionStatus.NotRunning -> VaultIcons.info
                    AppLockProtectionStatus.NoLockedApps -> VaultIcons.lock
                },
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = when (uiState.protectionStatus) {
                    AppLockProtectionStatus.Protecting -> AppColors.success
                    AppLockProtectionStatus.NeedsPermission -> AppColors.warning
                    AppLockProtectionStatus.NotRunning -> AppColors.textSecondary
                    AppLockProtectionStatus.NoLockedApps -> AppColors.textSecondary
                },
            )
            Spacer(Modifier.width(AppSpacing.md))
            Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs)) {
                Text(
                    text = stringResource(R.string.app_lock_status_title),
                    color = AppColors.textPrimary,
                    style = AppTextStyles.cardTitle,
                )
                val statusRes = when (uiState.protectionStatus) {
                    AppLockProtectionStatus.Protecting -> R.string.app_lock_status_protecting
                    AppLockProtectionStatus.NeedsPermission -> R.string.app_lock_status_needs_permission
                    AppLockProtectionStatus.NotRunning -> R.string.app_lock_status_not_running
                    AppLockProtectionStatus.NoLockedApps -> R.string.app_lock_status_no_locked_apps
                }
                // lockedCount is passed as a format argument to whichever status string was
                // chosen.
                Text(
                    text = stringResource(statusRes, uiState.lockedCount),
                    color = AppColors.textSecondary,
                    style = AppTextStyles.bodySecondary,
                )
                // Two on/off words are filled into the summary in a fixed order, usage access
                // first and overlay second. For example, usage access granted but overlay missing
                // yields on, then off.
                Text(
                    text = stringResource(
                        R.string.app_lock_permission_summary,
                        stringResource(
                            if (uiState.hasUsageAccess) R.string.app_lock_permission_on else R.string.app_lock_permission_off,
                        ),
                        stringResource(
                            if (uiState.hasOverlayPermission) R.string.app_lock_permission_on else R.string.app_lock_permission_off,
                        ),
                    ),
                    color = AppColors.textTertiary,
                    style = AppTextStyles.caption,
                )
            }
        }
    }
}

/**
 * The switch is controlled entirely by app.locked. A tap only calls onToggle, and the switch shows
 * the new position only after uiState delivers an updated app.
 */
@Composable
internal fun AppLockAppRow(
    app: LockableApp,
    iconProvider: AppIconProvider,
    isDisabled: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    VaultCard(Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            VaultInstalledAppIcon(app.packageName, app.appName, iconProvider, Modifier.size(48.dp))
            Spacer(Modifier.width(AppSpacing.md))
            // Weight makes the text take the width left over after the icon and switch, which
            // keeps the switch at the end. The one-line limit keeps long names from making the row
            // taller.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = app.appName,
                    color = AppColors.textPrimary,
                    maxLines = 1,
                    style = AppTextStyles.cardTitle,
                )
                Text(
                    text = app.packageName,
                    color = AppColors.textTertiary,
                    maxLines = 1,
                    style = AppTextStyles.caption,
                )
            }
            Box(contentAlignment = Alignment.Center) {
                // When disabled, the switch ignores taps but still shows the current locked value.
                Switch(
                    checked = app.locked,
                    onCheckedChange = onToggle,
                    enabled = !isDisabled,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppColors.textPrimary,
                        checkedTrackColor = AppColors.accentSecondary,
                        uncheckedThumbColor = AppColors.textTertiary,
                        uncheckedTrackColor = AppColors.surfaceElevated,
                        uncheckedBorderColor = AppColors.borderSubtle,
                    ),
                )
            }
        }
    }
}

/**
 * Confirming and dismissing are separate callbacks. Only confirm leads to settings, while the back
 * gesture, a tap outside and the Cancel button all go through onDismiss.
 */
@Composable
private fun PermissionRequiredDialog(
    target: AppLockPermissionTarget,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(R.string.app_lock_go_settings))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
        title = {
            Text(stringResource(R.string.app_lock_permission_required_title))
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
                Text(
                    text = stringResource(R.string.app_lock_permission_required_message),
                    color = AppColors.textSecondary,
                    style = AppTextStyles.body,
                )
                // The general message is the same for every target; only this second line changes
                // with the permission being requested.
                val reasonRes = when (target) {
                    AppLockPermissionTarget.UsageAccess -> R.string.app_lock_usage_access_reason
                    AppLockPermissionTarget.Overlay -> R.string.app_lock_overlay_reason
                }
                Text(
                    text = stringResource(reasonRes),
                    color = AppColors.textTertiary,
                    style = AppTextStyles.caption,
                )
            }
        },
        containerColor = AppColors.surfaceElevated,
    )
}

// The page's fixed items and its loading, error and empty states.
@Composable
private fun AppLockHeader() {
    PageHeader(
        stringResource(R.string.tab_app_lock),
        stringResource(R.string.app_lock_formal_subtitle)
    )
}

@Composable
private fun AppLockAppListTitle() {
    VaultSectionTitle(stringResource(R.string.app_lock_app_list_title))
}

@Composable
private fun AppLockLoadingItem() {
    VaultLoadingIndicator(Modifier.fillMaxWidth())
}

// Loading the installed apps failed; offer a retry hint
@Composable
private fun AppLockErrorItem() {
    VaultEmptyState(
        title = stringResource(R.string.app_lock_load_failed),
        description = stringResource(R.string.app_lock_retry_load_hint),
        icon = VaultIcons.warning
    )
}

@Composable
private fun AppLockEmptyItem() {
    VaultEmptyState(
        title = stringResource(R.string.app_lock_empty_title),
        description = stringResource(R.string.app_lock_empty_description),
        icon = VaultIcons.lock
    )
}

@Composable
private fun LockedAppsContent(
    state: AppLockUiState,
    primary: Color,
    primaryContainer: Color,
    onToggleLock: (LockableApp) -> Unit,
    onPull: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onExclusionChange: (LockableApp, Boolean) -> Unit,
    onBack: () -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            PageHeader(
                stringResource(R.string.tab_app_lock),
                stringResource(R.string.app_lock_formal_subtitle)
            )
        }

        item {
            VaultSectionTitle(stringResource(R.string.app_lock_app_list_title))
        }

        when {
            // Order matters: loading wins over failure, and failure wins over empty. So the empty
            // state appears only after a load that succeeded with no apps. Rows are keyed by
            // packageName, which must be unique in the list.
            state.isLoading -> item {
                VaultLoadingIndicator(Modifier.fillMaxWidth())
            }
            // Loading the installed apps failed; offer a retry hint
            state.error == AppLockError.LoadFailed -> item {
                VaultEmptyState(
                    title = stringResource(R.string.app_lock_load_failed),
                    description = stringResource(R.string.app_lock_retry_load_hint),
                    icon = VaultIcons.warning
                )
            }
            state.apps.isEmpty() -> item {
                VaultEmptyState(
                    title = stringResource(R.string.app_lock_empty_title),
                    description = stringResource(R.string.app_lock_empty_description),
                    icon = VaultIcons.lock
                )
            }
            else -> items(state.apps, key = { it.packageName }) { app ->
                LockedAppRow(
                    app = app,
                    primary = primary,
                    primaryContainer = primaryContainer,
                    onToggleLock = onToggleLock,
                    onExclusionChange = onExclusionChange
                )
            }
        }
    }
}

/**
 * Confirming runs both callbacks. Cancelling or an outside dismiss runs only onDismiss.
 */
@Composable
private fun AppLockPermissionDialog(
    onOpenUsageSettings: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = stringResource(R.string.app_lock_permission_required_title), style = AppTextStyles.sectionTitle, color = AppColors.textPrimary) },
        text = {
            Text(
                text = stringResource(R.string.app_lock_permission_rationale),
                style = AppTextStyles.body,
                color = AppColors.textSecondary
            )
        },
        confirmButton = {
            TextButton(onClick = {
                onOpenUsageSettings()
                onDismiss()
            }) {
                Text(text = stringResource(R.string.app_lock_go_settings), style = AppTextStyles.button, color = AppColors.accentPrimary)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.cancel), style = AppTextStyles.button, color = AppColors.textSecondary)
            }
        }
    )
}

/**
 * Hosts the app list plus the permission and reminder dialogs. The dialog flags live in remembered
 * state, not in the view model.
 */
@Composable
fun LockedAppsScreen(
    viewModel: AppLockViewModel,
    onNavigateBack: () -> Unit,
    onOpenUsageSettings: () -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    var showPermissionDialog by remember { mutableStateOf(false) }
    var pendingEnableCandidate by remember { mutableStateOf<LockableApp?>(null) }
    var showDangerAppsReminder by remember { mutableStateOf(false) }

    val colors = MaterialTheme.colorScheme

    LockedAppsContent(
        state = state,
        primary = colors.primary,
        primaryContainer = colors.primaryContainer,
        onToggleLock = { app ->
            if (app.locked) {
                viewModel.toggleLock(app, !app.locked)
                return@LockedAppsContent
            }

            val usageAccessHelper = UsageAccessPermissionHelper(context)
            if (!usageAccessHelper.hasUsageAccess()) {
                showPermissionDialog = true
                pendingEnableCandidate = app
                return@LockedAppsContent
            }

            val packageName = app.packageName.lowercase()
            if (packageName.contains("facebook") || packageName.contains("messenger")) {
                showDangerAppsReminder = true
            }
            viewModel.toggleLock(app, !app.locked)
        },
        onPull = { viewModel.loadApps() },
        onSearchQueryChange = viewModel::updateQuery,
        onExclusionChange = viewModel::setExclusion,
        onBack = onNavigateBack
    )

    // Permission is checked again each time this block recomposes with the flag set. If it is
    // already granted, the pending app is locked and both flags are cleared, and the dialog is
    // never drawn.
    if (showPermissionDialog) {
        val usageAccessHelper = UsageAccessPermissionHelper(context)
        val hasPermission = usageAccessHelper.hasUsageAccess()
        if (hasPermission) {
            // The reminder check is repeated here because this path bypasses the one in
            // onToggleLock.
            pendingEnableCandidate?.let { app ->
                val packageName = app.packageName.lowercase()
                if (packageName.contains("facebook") || packageName.contains("messenger")) {
                    showDangerAppsReminder = true
                }
                viewModel.toggleLock(app, !app.locked)
            }
            pendingEnableCandidate = null
            showPermissionDialog = false
        } else {
            // Dismissing only clears the dialog flag. The pending candidate stays set until a
            // granted check clears it.
            AppLockPermissionDialog(
                onOpenUsageSettings = onOpenUsageSettings,
                onDismiss = { showPermissionDialog = false }
            )
        }
    }

    if (showDangerAppsReminder) {
        AppLockDangerAppsReminderDialog(
            onConfirm = { showDangerAppsReminder = false },
            onDismiss = { showDangerAppsReminder = false }
        )
    }
}

/**
 * A row of the list above: the app, its lock switch and a checkbox that excludes it from App lock.
 * An excluded app's switch stays off until it is included again.
 */
@Composable
private fun LockedAppRow(
    app: LockableApp,
    primary: Color,
    primaryContainer: Color,
    onToggleLock: (LockableApp) -> Unit,
    onExclusionChange: (LockableApp, Boolean) -> Unit
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(text = app.appName, color = AppColors.textPrimary, maxLines = 1, style = AppTextStyles.cardTitle)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = app.excluded,
                    onCheckedChange = { excluded -> onExclusionChange(app, excluded) },
                    colors = CheckboxDefaults.colors(checkedColor = primary)
                )
                Text(text = stringResource(R.string.app_lock_exclude), color = AppColors.textSecondary, style = AppTextStyles.caption)
            }
        }
        Switch(
            checked = app.locked,
            onCheckedChange = { onToggleLock(app) },
            enabled = !app.excluded,
            colors = SwitchDefaults.colors(checkedThumbColor = primary, checkedTrackColor = primaryContainer)
        )
    }
}

/** Shown after locking an app that can show its messages outside itself, such as Facebook or Messenger. */
@Composable
private fun AppLockDangerAppsReminderDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = stringResource(R.string.app_lock_danger_apps_title), style = AppTextStyles.sectionTitle, color = AppColors.textPrimary) },
        text = {
            Text(
                text = stringResource(R.string.app_lock_danger_apps_message),
                style = AppTextStyles.body,
                color = AppColors.textSecondary
            )
        },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = stringResource(R.string.got_it), style = AppTextStyles.button, color = AppColors.accentPrimary)
            }
        }
    )
}
