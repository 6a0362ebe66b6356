/*
 * Chooses which screen the app shows. It first checks whether a privacy withdrawal requires a
 * restart, and if so shows only a restart notice. Otherwise it builds the onboarding view model
 * and watches three values: its step, the vault session state and the current route. Effects keyed
 * on these values move the navigation controller, so onboarding progress and session locking drive
 * navigation rather than the screens themselves. The graph always starts at the splash route, and
 * a guide overlay is emitted after it whenever the onboarding state sets its flag.
 */
package com.quatetix.calculatorvault.core.navigation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.guide.GuideType
import com.quatetix.calculatorvault.core.privacy.PrivacyRestartActivity
import com.quatetix.calculatorvault.core.privacy.PrivacyWithdrawalState
import com.quatetix.calculatorvault.core.security.SecureScreenEffect
import com.quatetix.calculatorvault.core.security.session.VaultSessionState
import com.quatetix.calculatorvault.feature.calculator.presentation.CalculatorScreen
import com.quatetix.calculatorvault.feature.calculator.presentation.CalculatorViewModel
import com.quatetix.calculatorvault.feature.onboarding.presentation.ChildrenPrivacyPolicyScreen
import com.quatetix.calculatorvault.feature.onboarding.presentation.ConfirmPasswordScreen
import com.quatetix.calculatorvault.feature.onboarding.presentation.CreatePasswordScreen
import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingStep
import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel
import com.quatetix.calculatorvault.feature.onboarding.presentation.PrivacyConsentScreen
import com.quatetix.calculatorvault.feature.onboarding.presentation.PrivacyPolicyScreen
import com.quatetix.calculatorvault.feature.onboarding.presentation.ProgressiveGuideOverlay
import com.quatetix.calculatorvault.feature.onboarding.presentation.SplashScreen
import com.quatetix.calculatorvault.feature.onboarding.presentation.UserAgreementScreen
import com.quatetix.calculatorvault.feature.vault.presentation.VaultMainScreen

@Composable
fun AppNavHost(navController: NavHostController, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The cast throws if the application object is not a CalculatorVaultApp, and every dependency
    // below is read from that object.
    val application = context.applicationContext as CalculatorVaultApp
    val withdrawalState by application.privacyWithdrawalController.state.collectAsState()
    // In this branch the early return below skips the view models and the NavHost entirely, so no
    // onboarding or vault screen is composed while a restart is pending.
    if (withdrawalState == PrivacyWithdrawalState.RestartRequired) {
        // Swallow back presses while the restart is pending
        BackHandler {}
        // Keyed on Unit, so the restart is attempted once each time this branch enters
        // composition. runCatching drops any failure, which leaves the notice on screen with the
        // button as a retry.
        LaunchedEffect(Unit) {
            runCatching { PrivacyRestartActivity.restart(context) }
        }
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = stringResource(R.string.privacy_withdraw_restart))
                TextButton(onClick = { runCatching { PrivacyRestartActivity.restart(context) } }) {
                    Text(text = stringResource(R.string.privacy_withdraw_return))
                }
            }
        }
        return
    }
    val repository = application.onboardingRepository
    val sdkInitializer = application.thirdPartySdkInitializer
    // The factory is used only when no view model exists yet in the current owner, so
    // recompositions keep the same instance and its state. Passing the initializer lets consent
    // start the third-party SDKs.
    val onboardingViewModel: OnboardingViewModel = viewModel(
        factory = OnboardingViewModel.Factory(
            repository = repository,
            onPrivacyConsent = sdkInitializer::initializeIfAllowed
        )
    )
    val state by onboardingViewModel.uiState.collectAsState()
    val sessionState by application.vaultSessionManager.state.collectAsState()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // This is null until the NavHost has a current destination, so route comparisons below treat
    // that case as "not on that route".
    val currentRoute = backStackEntry?.destination?.route

    // Keyed on both values, so the check runs when the session changes while the vault is shown
    // and also when navigation lands on the vault. Popping VaultMain inclusively removes it from
    // the back stack, so Back cannot return to it after the redirect.
    LaunchedEffect(sessionState, currentRoute) {
        if (
            currentRoute == AppRoute.VaultMain.path &&
            VaultRouteGuard.decide(sessionState) == VaultAccessDecision.RedirectToCalculator
        ) {
            navController.navigate(AppRoute.Calculator.path) {
                popUpTo(AppRoute.VaultMain.path) { inclusive = true }
                launchSingleTop = true
            }
        }
    }

    // Keyed only on the step, so currentRoute is the value captured when the effect launches. Each
    // branch compares the route first, so a re-run does not stack a duplicate destination.
    LaunchedEffect(state.step) {
        when (state.step) {
            OnboardingStep.Loading -> Unit
            OnboardingStep.PrivacyConsent -> if (currentRoute != AppRoute.PrivacyConsent.path) {
                navController.navigate(AppRoute.PrivacyConsent.path) {
                    // Popping the whole graph inclusively leaves consent as the only back stack
                    // entry, and this drops the splash.
                    popUpTo(navController.graph.id) { inclusive = true }
                    launchSingleTop = true
                }
            }
            OnboardingStep.CreatePassword -> if (currentRoute != AppRoute.CreatePassword.path) {
                // Coming back from confirmation reuses the existing CreatePassword entry under it
                // instead of pushing a second one.
                if (currentRoute == AppRoute.ConfirmPassword.path) {
                    navController.popBackStack(AppRoute.CreatePassword.path, inclusive = false)
                } else {
                    navController.navigate(AppRoute.CreatePassword.path) {
                        // Removing consent means Back from password creation leaves the app rather
                        // than reopening consent.
                        if (currentRoute == AppRoute.PrivacyConsent.path) {
                            popUpTo(AppRoute.PrivacyConsent.path) { inclusive = true }
                        }
                        // The splash is dropped too, so Back does not land on its spinner.
                        if (currentRoute == AppRoute.Splash.path) {
                            popUpTo(AppRoute.Splash.path) { inclusive = true }
                        }
                        launchSingleTop = true
                    }
                }
            }
            OnboardingStep.ConfirmPassword -> if (currentRoute != AppRoute.ConfirmPassword.path) {
                // CreatePassword stays underneath, which is what the onBack pop below returns to.
                navController.navigate(AppRoute.ConfirmPassword.path) {
                    launchSingleTop = true
                }
            }
            OnboardingStep.Calculator -> if (currentRoute != AppRoute.Calculator.path) {
                navController.navigate(AppRoute.Calculator.path) {
                    // Clearing the graph drops the splash and onboarding entries, so Back from the
                    // calculator never reaches them.
                    popUpTo(navController.graph.id) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
    }

    // The guide is recorded as shown once the flag turns true, before the user dismisses it.
    LaunchedEffect(state.showVaultEntryGuide) {
        if (state.showVaultEntryGuide) {
            application.guidePreferences.markShown(GuideType.VAULT_ENTRY)
        }
    }

    // Splash is the start for every launch, and the step effect above moves away from it once
    // loading finishes.
    NavHost(
        navController = navController,
        startDestination = AppRoute.Splash.path,
        modifier = modifier
    ) {
        composable(AppRoute.Splash.path) {
            // Retry reloads the startup destination, whose result reaches navigation through the
            // step effect.
            SplashScreen(state = state, onRetry = onboardingViewModel::loadStartupDestination)
        }
        composable(AppRoute.PrivacyConsent.path) {
            PrivacyConsentScreen(
                state = state,
                onAgree = onboardingViewModel::acceptPrivacy,
                onDecline = { (context as? Activity)?.finish() },
                onOpenUserAgreement = { navController.navigate(AppRoute.UserAgreement.path) },
                onOpenPrivacyPolicy = { navController.navigate(AppRoute.PrivacyPolicy.path) },
                onOpenChildrenPrivacyPolicy = { navController.navigate(AppRoute.ChildrenPrivacyPolicy.path) }
            )
        }
        composable(AppRoute.UserAgreement.path) {
            // The legal pages are pushed on top of consent, so popping returns to it with the
            // onboarding state unchanged.
            UserAgreementScreen(navController::popBackStack)
        }
        composable(AppRoute.PrivacyPolicy.path) {
            PrivacyPolicyScreen(navController::popBackStack)
        }
        composable(AppRoute.ChildrenPrivacyPolicy.path) {
            ChildrenPrivacyPolicyScreen(navController::popBackStack)
        }
        composable(AppRoute.CreatePassword.path) {
            CreatePasswordScreen(
                state = state,
                onDigit = onboardingViewModel::addPasswordDigit,
                onDelete = onboardingViewModel::deletePasswordDigit,
                onContinue = onboardingViewModel::continueToConfirmation
            )
        }
        composable(AppRoute.ConfirmPassword.path) {
            ConfirmPasswordScreen(
                state = state,
                onDigit = onboardingViewModel::addConfirmationDigit,
                onDelete = onboardingViewModel::deleteConfirmationDigit,
                onConfirm = onboardingViewModel::confirmPassword,
                onBack = {
                    onboardingViewModel.returnToCreatePassword()
                    navController.popBackStack()
                }
            )
        }
        composable(AppRoute.Calculator.path) {
            // Created inside this destination, so the view model is scoped to the calculator back
            // stack entry.
            val calculatorViewModel: CalculatorViewModel = viewModel(
                factory = CalculatorViewModel.Factory(
                    unlockUseCase = application.vaultUnlockUseCase,
                    sessionManager = application.vaultSessionManager,
                    recoveryRepository = application.passwordRecoveryRepository
                )
            )
            CalculatorScreen(viewModel = calculatorViewModel) {
                // Unlock state is read at callback time, so the vault route is pushed only when
                // the session is already open.
                if (application.vaultSessionManager.isUnlocked()) {
                    navController.navigate(AppRoute.VaultMain.path) {
                        launchSingleTop = true
                    }
                }
            }
        }
        composable(AppRoute.VaultMain.path) {
            // The vault content is composed only while the session is Unlocked. In any other state
            // a blank background is shown until the redirect effect replaces this route.
            if (sessionState == VaultSessionState.Unlocked) {
                SecureScreenEffect()
                VaultMainScreen(
                    onExitVault = application.vaultSessionManager::lock
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColors.backgroundPrimary)
                )
            }
        }
    }

    // The overlay is emitted after the NavHost. Dismissing it goes through the view model, which
    // clears the flag that keeps it composed.
    if (state.showVaultEntryGuide) {
        ProgressiveGuideOverlay(
            type = GuideType.VAULT_ENTRY,
            onDismiss = onboardingViewModel::dismissVaultEntryGuide
        )
    }
}
