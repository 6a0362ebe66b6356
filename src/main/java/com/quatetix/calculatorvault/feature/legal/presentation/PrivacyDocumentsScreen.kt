/*
 * Shows a settings page that lists the legal documents and offers a way to withdraw privacy
 * consent. The composable gets the app-wide withdrawal controller from the Application object and
 * collects its state. Tapping a document passes its type to the caller. The withdrawal row opens a
 * confirmation dialog whose confirm button calls the controller's withdraw. While the state is
 * Saving, system back, the top-bar back button, the withdrawal row and both dialog buttons are
 * disabled. A Failed state shows an error message.
 */
package com.quatetix.calculatorvault.feature.legal.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.privacy.PrivacyWithdrawalState
import com.quatetix.calculatorvault.ui.component.VaultCard
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultSettingItem
import com.quatetix.calculatorvault.ui.component.VaultTopAppBar
import com.quatetix.calculatorvault.ui.layout.appPagePadding
import com.quatetix.calculatorvault.ui.message.LocalAppMessageController

@Composable
fun PrivacyDocumentsScreen(
    onBack: () -> Unit,
    onOpenDocument: (LegalDocumentType) -> Unit
) {
    val context = LocalContext.current
    // The cast requires the application context to be a CalculatorVaultApp, otherwise composition
    // throws a ClassCastException.
    val privacyWithdrawalController =
        (context.applicationContext as CalculatorVaultApp).privacyWithdrawalController
    // collectAsState recomposes this screen on each new controller state, so every isSaving check
    // below follows the latest value.
    val withdrawalState by privacyWithdrawalController.state.collectAsState()
    val isSaving = withdrawalState == PrivacyWithdrawalState.Saving
    // rememberSaveable keeps the dialog open across configuration changes such as rotation.
    var showConfirm by rememberSaveable { mutableStateOf(false) }
    val messageController = LocalAppMessageController.current
    // The string is resolved during composition because stringResource is composable and cannot be
    // called inside the LaunchedEffect coroutine.
    val withdrawFailedText = stringResource(R.string.privacy_withdraw_failed)

    // Keyed on the state, so the effect restarts only when the state changes and the error shows
    // once per transition into Failed, not on every recomposition.
    LaunchedEffect(withdrawalState) {
        if (withdrawalState == PrivacyWithdrawalState.Failed) {
            messageController.showError(withdrawFailedText)
        }
    }

    // Swallow back presses while the withdrawal is being saved
    BackHandler(enabled = isSaving) {}

    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
    ) {
        // The top-bar back button repeats the isSaving check because the BackHandler only
        // intercepts system back, not this button.
        VaultTopAppBar(
            title = stringResource(R.string.settings_privacy_documents),
            navigationIcon = {
                VaultIconButton(
                    VaultIcons.back,
                    stringResource(R.string.back),
                    { if (!isSaving) onBack() }
                )
            }
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(appPagePadding()),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.lg)
        ) {
            VaultCard(modifier = Modifier.fillMaxWidth()) {
                // The index is used only to drop the divider under the last entry: with six
                // entries, indices 0 to 4 draw a divider and index 5 does not.
                LegalDocumentType.entries.forEachIndexed { index, type ->
                    val title = stringResource(type.titleRes)
                    // The icon mapping has no else branch, so adding a LegalDocumentType entry
                    // fails to compile until it gets an icon here.
                    VaultSettingItem(
                        title = title,
                        icon = when (type) {
                            LegalDocumentType.PrivacyPolicy -> VaultIcons.privacy
                            LegalDocumentType.ChildrenPrivacyPolicy -> VaultIcons.security
                            LegalDocumentType.UserAgreement -> VaultIcons.files
                            LegalDocumentType.PersonalInformationList -> VaultIcons.info
                            LegalDocumentType.ThirdPartySdkList -> VaultIcons.apps
                            LegalDocumentType.PermissionDescription -> VaultIcons.security
                        },
                        onClick = { onOpenDocument(type) },
                        showDivider = index != LegalDocumentType.entries.lastIndex
                    )
                }
            }

            Text(
                text = stringResource(R.string.privacy_management),
                modifier = Modifier.padding(top = AppSpacing.lg),
                color = AppColors.textSecondary
            )
            VaultCard(modifier = Modifier.fillMaxWidth()) {
                // Disabled while saving so the row cannot reopen or re-trigger the dialog during a
                // pending withdrawal.
                VaultSettingItem(
                    title = stringResource(R.string.privacy_withdraw_title),
                    icon = VaultIcons.privacy,
                    onClick = { showConfirm = true },
                    showDivider = false,
                    enabled = !isSaving
                )
            }
        }
    }

    // The dialog closes only through the cancel button or a dismiss request made while not saving.
    // Confirming does not set showConfirm to false.
    if (showConfirm) {
        // Outside taps and back presses are ignored while saving, so the dialog cannot be
        // dismissed partway through a withdrawal.
        AlertDialog(
            onDismissRequest = { if (!isSaving) showConfirm = false },
            title = { Text(stringResource(R.string.privacy_withdraw_title)) },
            text = { Text(stringResource(R.string.privacy_withdraw_message)) },
            confirmButton = {
                TextButton(
                    onClick = privacyWithdrawalController::withdraw,
                    enabled = !isSaving
                ) {
                    Text(stringResource(R.string.privacy_withdraw_confirm))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showConfirm = false },
                    enabled = !isSaving
                ) {
                    Text(stringResource(R.string.cancel))
                }
            }
        )
    }
}
