package com.quatetix.calculatorvault.feature.applock.presentation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.disguise.presentation.PageHeader
import com.quatetix.calculatorvault.ui.component.VaultEmptyState
import com.quatetix.calculatorvault.ui.component.VaultLoadingIndicator
import com.quatetix.calculatorvault.ui.component.VaultSectionTitle

@Composable
private fun LockedAppsContent(
    state: LockedAppsUiState,
    primary: Color,
    primaryContainer: Color,
    onToggleLock: (com.quatetix.calculatorvault.core.model.LockedApp) -> Unit,
    onPull: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onExclusionChange: (com.quatetix.calculatorvault.core.model.LockedApp, Boolean) -> Unit,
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
            state.loadFailed -> item {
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
    viewModel: LockedAppsViewModel,
    onNavigateBack: () -> Unit,
    onOpenUsageSettings: () -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    var showPermissionDialog by remember { mutableStateOf(false) }
    var pendingEnableCandidate by remember { mutableStateOf<com.quatetix.calculatorvault.core.model.LockedApp?>(null) }
    var showDangerAppsReminder by remember { mutableStateOf(false) }

    val colors = LocalFeatureColorScheme.current

    LockedAppsContent(
        state = state,
        primary = colors.primary,
        primaryContainer = colors.primaryContainer,
        onToggleLock = { app ->
            if (app.isLocked) {
                viewModel.toggleLock(app)
                return@LockedAppsContent
            }

            val mode = DeviceAppLockCapability.preferredMode(context)
            if (!DeviceAppLockCapability.isPermissionGranted(context, mode)) {
                showPermissionDialog = true
                pendingEnableCandidate = app
                return@LockedAppsContent
            }

            val packageName = app.packageName.lowercase()
            if (packageName.contains("facebook") || packageName.contains("messenger")) {
                showDangerAppsReminder = true
            }
            viewModel.toggleLock(app)
        },
        onPull = { viewModel.loadApps() },
        onSearchQueryChange = viewModel::updateSearchQuery,
        onExclusionChange = viewModel::setExclusion,
        onBack = onNavigateBack
    )

    // Permission is checked again each time this block recomposes with the flag set. If it is
    // already granted, the pending app is locked and both flags are cleared, and the dialog is
    // never drawn.
    if (showPermissionDialog) {
        val preferredMode = DeviceAppLockCapability.preferredMode(context)
        val hasPermission = DeviceAppLockCapability.isPermissionGranted(context, preferredMode)
        if (hasPermission) {
            // The reminder check is repeated here because this path bypasses the one in
            // onToggleLock.
            pendingEnableCandidate?.let { app ->
                val packageName = app.packageName.lowercase()
                if (packageName.contains("facebook") || packageName.contains("messenger")) {
                    showDangerAppsReminder = true
                }
                viewModel.toggleLock(app)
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
