/*
 * Draws the onboarding flow: a splash screen with a retry path, a privacy consent page, numeric
 * password creation and confirmation screens, and wrappers that open the legal documents. Every
 * screen reads OnboardingUiState and reports user actions only through its callback parameters, so
 * none of them holds onboarding state. The isSaving flag disables the controls that would start a
 * new action while a save is running. The error field becomes a localized message through
 * OnboardingErrorText. The create and confirm screens share PasswordEntryScreen and differ only in
 * the arguments they pass to it.
 */
package com.quatetix.calculatorvault.feature.onboarding.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppDimensions
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.legal.presentation.LegalDocumentScreen
import com.quatetix.calculatorvault.feature.legal.presentation.LegalDocumentType
import com.quatetix.calculatorvault.ui.component.VaultCard
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultLoadingIndicator
import com.quatetix.calculatorvault.ui.component.VaultNumericKeypad
import com.quatetix.calculatorvault.ui.component.VaultPasswordDots
import com.quatetix.calculatorvault.ui.component.VaultPrimaryButton
import com.quatetix.calculatorvault.ui.component.VaultSecondaryButton
import com.quatetix.calculatorvault.ui.layout.AppLayout
import com.quatetix.calculatorvault.ui.layout.appPagePadding

/**
 * Shows a retry button only when the error is StartupReadFailed. Any other error, or no error,
 * shows the subtitle and a loading indicator. Other error values are never shown here, because
 * this screen does not call OnboardingErrorText.
 */
@Composable
fun SplashScreen(state: OnboardingUiState, onRetry: () -> Unit) {
    Box(
        Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(appPagePadding()),
        Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(VaultIcons.calculator, contentDescription = null, tint = AppColors.accentPrimary)
            Text(stringResource(R.string.splash_title), color = AppColors.textPrimary, style = AppTextStyles.pageTitle)
            // Compares for equality with a single value, so a PrivacySaveFailed error left over
            // from another step still shows the loading branch.
            if (state.error == OnboardingError.StartupReadFailed) {
                Text(stringResource(R.string.startup_read_failed), color = AppColors.error, style = AppTextStyles.bodySecondary)
                VaultSecondaryButton(stringResource(R.string.retry), onRetry)
            } else {
                Text(stringResource(R.string.splash_subtitle), color = AppColors.textTertiary, style = AppTextStyles.bodySecondary)
                VaultLoadingIndicator()
            }
        }
    }
}

/**
 * Shows a consent page whose agree and decline buttons, and its three legal links, are all
 * disabled while state.isSaving is true.
 */
@Composable
fun PrivacyConsentScreen(
    state: OnboardingUiState,
    onAgree: () -> Unit,
    onDecline: () -> Unit,
    onOpenUserAgreement: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
    onOpenChildrenPrivacyPolicy: () -> Unit,
) {
    Column(
        Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing).padding(appPagePadding()),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.lg),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.size(72.dp).background(AppColors.accentContainer, AppShapes.extraLarge), contentAlignment = Alignment.Center) {
            Icon(VaultIcons.security, contentDescription = null, tint = AppColors.accentPrimary)
        }
        Text(stringResource(R.string.privacy_title), color = AppColors.textPrimary, style = AppTextStyles.pageTitle)
        // weight(1f) lets the card take the height left between the title and the buttons.
        // verticalScroll then scrolls long consent text inside that space instead of pushing the
        // buttons off screen.
        VaultCard(
            Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()),
        ) {
            Text(stringResource(R.string.privacy_intro), color = AppColors.textSecondary, style = AppTextStyles.body)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // The legal links are disabled during a save, so the user cannot leave this screen
                // while the consent write is in progress.
                TextButton(onOpenUserAgreement, enabled = !state.isSaving) { userAgreementButtonLabel() }
                TextButton(onOpenPrivacyPolicy, enabled = !state.isSaving) { privacyPolicyButtonLabel() }
            }
            TextButton(
                onOpenChildrenPrivacyPolicy,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enabled = !state.isSaving,
            ) { childrenPrivacyButtonLabel() }
            Text(stringResource(R.string.privacy_local_note), color = AppColors.textSecondary, style = AppTextStyles.body)
        }
        OnboardingErrorText(state.error)
        // While saving, the label switches to the saving text and the button is disabled, so a
        // second tap cannot call onAgree again.
        VaultPrimaryButton(stringResource(if (state.isSaving) R.string.privacy_saving else R.string.agree_and_continue), onAgree, enabled = !state.isSaving)
        VaultSecondaryButton(stringResource(R.string.decline_and_exit), onDecline, enabled = !state.isSaving)
    }
}

/**
 * Passes no onBack, so no back arrow is drawn, and sets showWeakHint so the weak-password and
 * recovery hints appear. The dots follow passwordLength and the button follows
 * canContinuePassword.
 */
@Composable
fun CreatePasswordScreen(
    state: OnboardingUiState,
    onDigit: (Int) -> Unit,
    onDelete: () -> Unit,
    onContinue: () -> Unit,
) {
    PasswordEntryScreen(
        title = R.string.create_password_title,
        description = R.string.create_password_description,
        passwordLength = state.passwordLength,
        state = state,
        buttonText = R.string.continue_action,
        canContinue = state.canContinuePassword,
        onDigit = onDigit,
        onDelete = onDelete,
        onContinue = onContinue,
        showWeakHint = true,
        topPadding = AppDimensions.onboardingCreateTopPadding,
    )
}

/**
 * Shows the confirmation entry: the dots follow confirmPasswordLength and the button follows
 * canConfirmPassword. Both the system back gesture and the on-screen arrow call onBack only when
 * no save is running.
 */
@Composable
fun ConfirmPasswordScreen(
    state: OnboardingUiState,
    onDigit: (Int) -> Unit,
    onDelete: () -> Unit,
    onConfirm: () -> Unit,
    onBack: () -> Unit,
) {
    // The handler is always enabled, so a back press during a save is consumed and ignored instead
    // of falling through to the default back behaviour.
    BackHandler { if (!state.isSaving) onBack() }
    PasswordEntryScreen(
        title = R.string.confirm_password_title,
        description = R.string.confirm_password_description,
        passwordLength = state.confirmPasswordLength,
        state = state,
        buttonText = if (state.isSaving) R.string.password_saving else R.string.confirm_action,
        canContinue = state.canConfirmPassword,
        onDigit = onDigit,
        onDelete = onDelete,
        onContinue = onConfirm,
        onBack = { if (!state.isSaving) onBack() },
    )
}

/**
 * Stacks the title block, the dots, the hints and the error at the top, and places the keypad and
 * the action button at the bottom. title, description and buttonText are string resource ids.
 * topPadding defaults to AppSpacing.sm unless the caller passes another value.
 */
@Composable
private fun PasswordEntryScreen(
    title: Int, description: Int, passwordLength: Int, state: OnboardingUiState, buttonText: Int,
    canContinue: Boolean, onDigit: (Int) -> Unit, onDelete: () -> Unit, onContinue: () -> Unit,
    onBack: (() -> Unit)? = null, showWeakHint: Boolean = false, topPadding: Dp = AppSpacing.sm,
) {
    Column(
        Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(start = AppSpacing.xl, top = topPadding, end = AppSpacing.xl, bottom = AppLayout.bottomSafeSpace),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        horizontalAlignment = Alignment.Start,
    ) {
        PasswordTitleBlock(title = title, description = description, onBack = onBack)
        VaultPasswordDots(passwordLength)
        // The length hint is shown on both the create and confirm screens. The weak and recovery
        // hints below it appear only when showWeakHint is true.
        Text(stringResource(R.string.password_length_hint), Modifier.align(Alignment.CenterHorizontally), color = AppColors.textTertiary, style = AppTextStyles.caption)
        if (showWeakHint) {
            Text(stringResource(R.string.password_weak_hint), Modifier.align(Alignment.CenterHorizontally), color = AppColors.warning, style = AppTextStyles.caption)
            Text(stringResource(R.string.password_recovery_setup_hint), Modifier.align(Alignment.CenterHorizontally), color = AppColors.textTertiary, style = AppTextStyles.caption)
        }
        OnboardingErrorText(state.error)
        // This weighted spacer takes all free height, which keeps the keypad and the button pinned
        // to the bottom edge.
        Spacer(Modifier.weight(1f))
        // Only the keypad reads isSaving here. The primary button's enabled state comes solely
        // from canContinue, so a saving guard for that button has to be part of the flag the
        // caller passes.
        VaultNumericKeypad(onDigit = onDigit, onDelete = onDelete, enabled = !state.isSaving)
        VaultPrimaryButton(stringResource(buttonText), onContinue, enabled = canContinue)
    }
}

/**
 * Draws the back arrow only when onBack is non-null. The Box around it is fixed to the button
 * height, so the title starts below a row of consistent size.
 */
@Composable
private fun PasswordTitleBlock(title: Int, description: Int, onBack: (() -> Unit)?) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        if (onBack != null) {
            Box(Modifier.height(AppDimensions.button), contentAlignment = Alignment.TopStart) {
                VaultIconButton(VaultIcons.back, stringResource(R.string.back), onClick = onBack)
            }
        }
        Text(stringResource(title), color = AppColors.textPrimary, style = AppTextStyles.pageTitle)
        Spacer(Modifier.height(AppSpacing.sm))
        Text(stringResource(description), color = AppColors.textSecondary, style = AppTextStyles.body)
    }
}

/**
 * Turns each OnboardingError into its string resource and draws nothing for null. Because when is
 * used as an expression without else, any new error value added later must get a branch here
 * before the code compiles.
 */
@Composable
private fun OnboardingErrorText(error: OnboardingError?) {
    val value = when (error) {
        OnboardingError.StartupReadFailed -> R.string.startup_read_failed
        OnboardingError.PrivacySaveFailed -> R.string.privacy_save_failed
        OnboardingError.PasswordTooShort -> R.string.password_too_short
        OnboardingError.PasswordTooLong -> R.string.password_too_long
        OnboardingError.PasswordNonNumeric -> R.string.password_non_numeric
        OnboardingError.PasswordMismatch -> R.string.password_mismatch
        OnboardingError.PasswordHashFailed -> R.string.password_hash_failed
        OnboardingError.PasswordSaveFailed -> R.string.password_save_failed
        null -> null
    }
    // fillMaxWidth lets a long message wrap across the full column width; a null value produces no
    // Text at all.
    value?.let { Text(stringResource(it), Modifier.fillMaxWidth(), color = AppColors.error, style = AppTextStyles.bodySecondary) }
}

/**
 * Each of these three wrappers opens LegalDocumentScreen with a fixed LegalDocumentType and passes
 * onBack through unchanged.
 */
@Composable
fun UserAgreementScreen(onBack: () -> Unit) = LegalDocumentScreen(LegalDocumentType.UserAgreement, onBack)

@Composable
fun PrivacyPolicyScreen(onBack: () -> Unit) = LegalDocumentScreen(LegalDocumentType.PrivacyPolicy, onBack)

@Composable
fun ChildrenPrivacyPolicyScreen(onBack: () -> Unit) = LegalDocumentScreen(LegalDocumentType.ChildrenPrivacyPolicy, onBack)
