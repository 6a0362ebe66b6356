/*
 * Builds the vault's main shell: a Scaffold whose bottom bar switches between the tab routes and
 * whose NavHost holds every vault screen, each destination creating its view model from
 * dependencies on the application object. Navigation state drives the chrome: the current route
 * decides whether the bottom bar shows, whether Back leaves the vault, and whether the login
 * dialog is drawn. One login view model, held above the NavHost, is shared by the Settings login
 * action and the dialog, and it is polled once a second while the dialog has a source.
 * Destinations claim onboarding guides into a single activeGuide slot, and report the bounds of
 * their highlight targets into rect state. The overlay at the end reads both to draw one guide at
 * a time.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.core.analytics.AnalyticsEvent
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.guide.GuideType
import com.quatetix.calculatorvault.core.navigation.VaultTabRoute
import com.quatetix.calculatorvault.feature.appmanagement.presentation.AppManagementScreen
import com.quatetix.calculatorvault.feature.appmanagement.presentation.AppManagementViewModel
import com.quatetix.calculatorvault.feature.applock.presentation.AppLockScreen
import com.quatetix.calculatorvault.feature.applock.presentation.AppLockViewModel
import com.quatetix.calculatorvault.feature.disguise.presentation.AppDisguiseScreen
import com.quatetix.calculatorvault.feature.disguise.presentation.AppDisguiseViewModel
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.HiddenAppPickerScreen
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.HiddenAppPickerViewModel
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.HiddenAppScreen
import com.quatetix.calculatorvault.feature.hiddenapp.presentation.HiddenAppViewModel
import com.quatetix.calculatorvault.feature.legal.presentation.LegalDocumentScreen
import com.quatetix.calculatorvault.feature.legal.presentation.LegalDocumentType
import com.quatetix.calculatorvault.feature.legal.presentation.PrivacyDocumentsScreen
import com.quatetix.calculatorvault.feature.login.presentation.LoginPromptViewModel
import com.quatetix.calculatorvault.feature.login.presentation.LoginSource
import com.quatetix.calculatorvault.feature.login.presentation.WeChatLoginDialog
import com.quatetix.calculatorvault.feature.membership.domain.VipPurchaseSource
import com.quatetix.calculatorvault.feature.membership.presentation.VipPurchaseScreen
import com.quatetix.calculatorvault.feature.membership.presentation.VipPurchaseViewModel
import com.quatetix.calculatorvault.feature.onboarding.presentation.GuideTargetShape
import com.quatetix.calculatorvault.feature.onboarding.presentation.ProgressiveGuideOverlay
import com.quatetix.calculatorvault.feature.privatemedia.presentation.PrivateMediaScreen
import com.quatetix.calculatorvault.feature.privatemedia.presentation.PrivateMediaViewModel
import com.quatetix.calculatorvault.feature.settings.presentation.AboutScreen
import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordScreen
import com.quatetix.calculatorvault.feature.settings.presentation.ChangePasswordViewModel
import com.quatetix.calculatorvault.feature.settings.presentation.ContactUsScreen
import com.quatetix.calculatorvault.feature.settings.presentation.ForgotPasswordScreen
import com.quatetix.calculatorvault.feature.settings.presentation.SettingsScreen
import com.quatetix.calculatorvault.ui.component.VaultBottomNavigation
import com.quatetix.calculatorvault.ui.component.VaultNavigationItem
import com.quatetix.calculatorvault.ui.message.LocalAppMessageController
import kotlinx.coroutines.delay

/**
 * Exiting the vault is left to the caller through onExitVault, which is invoked only from the Back
 * handler on a bottom-tab route.
 */
@Composable
fun VaultMainScreen(onExitVault: () -> Unit) {
    val context = LocalContext.current
    // The cast assumes the running application class is CalculatorVaultApp; any other application
    // class makes it throw ClassCastException at the first composition.
    val application = context.applicationContext as CalculatorVaultApp
    val navController = rememberNavController()
    // Reading the back stack entry through State recomposes this screen on every navigation, so
    // currentRoute and everything derived from it stay current.
    val navBackStackEntry: NavBackStackEntry? by navController.currentBackStackEntryAsState()
    // The route is null until the graph has a current destination; a null route matches no tab, so
    // the bottom bar and the exit handler stay off in that case.
    val currentRoute = navBackStackEntry?.destination?.route
    // Created outside the NavHost, so it belongs to the enclosing ViewModelStoreOwner rather than
    // to any destination's back stack entry and survives moving between tabs.
    val loginViewModel: LoginPromptViewModel = viewModel(
        factory = LoginPromptViewModel.Factory(
            preferences = application.loginPromptPreferences,
            authorization = application.wechatAuthorization
        )
    )
    val loginState by loginViewModel.state.collectAsState()
    val authorizationState by loginViewModel.authorizationState.collectAsState()
    // Keyed on the login source, the effect restarts whenever the dialog opens, closes or changes
    // source. The loop condition reads the delegated state on each pass, so it stops once the
    // source becomes null. For example, opening from Settings refreshes at 0 s, 1 s, 2 s and so on
    // until dismissal.
    LaunchedEffect(loginState.source) {
        while (loginState.source != null) {
            loginViewModel.refreshAuthorization()
            delay(1_000)
        }
    }
    // Runs each time the route changes to the AppManagement tab, so leaving and coming back calls
    // onHomeEntered again. Other routes do nothing here.
    LaunchedEffect(currentRoute) {
        if (currentRoute == VaultTabRoute.AppManagement.path) {
            loginViewModel.onHomeEntered()
        }
    }
    val messageController = LocalAppMessageController.current
    val passwordChangeSuccessMessage = stringResource(R.string.password_change_success)
    // Kept as a MutableState object as well as a delegated var, so helper effects can be handed
    // the state and set it, while this function reads and writes it directly. A null value means
    // the overlay is free to show a guide.
    val activeGuideState = remember { mutableStateOf<GuideType?>(null) }
    var activeGuide by activeGuideState
    // Same pattern as activeGuideState. The helper run on the disguise route sets this flag, and
    // the top-level effect below consumes it.
    val pendingDisguiseCreatedGuideState = remember { mutableStateOf(false) }
    var pendingDisguiseCreatedGuide by pendingDisguiseCreatedGuideState
    // These bounds are reported by the destination screens and used as overlay targets. They stay
    // null until the matching screen measures its element, and they keep their last value after
    // that screen leaves.
    var appDisguiseIntroRect by remember { mutableStateOf<Rect?>(null) }
    var appLockRect by remember { mutableStateOf<Rect?>(null) }
    var privateAlbumRect by remember { mutableStateOf<Rect?>(null) }
    val bottomTabs = VaultMainTab.entries
    // Only the tab routes count here. Pushed screens such as ChangePassword or LegalDocument hide
    // the bottom bar and let Back pop the stack.
    val isBottomTabRoute = currentRoute in bottomTabs.map { it.route.path }.toSet()

    Scaffold(
        bottomBar = {
            if (isBottomTabRoute) {
                // One navigation item is built per VaultMainTab entry, in enum order. Selection is
                // a plain route comparison, so a pushed screen selects no tab.
                VaultBottomNavigation(
                    items = bottomTabs.map { tab ->
                        VaultNavigationItem(
                            label = stringResource(tab.titleRes),
                            icon = tab.icon,
                            selected = currentRoute == tab.route.path,
                            onClick = {
                                when (tab) {
                                    // Only the AppLock and PrivateAlbum tabs log a click event;
                                    // every other tab navigates without analytics.
                                    VaultMainTab.AppLock -> application.analyticsTracker.track(AnalyticsEvent.AppLockClick)
                                    VaultMainTab.PrivateAlbum -> application.analyticsTracker.track(
                                        AnalyticsEvent.PrivateAlbumClick
                                    )

                                    else -> Unit
                                }
                                navController.navigate(tab.route.path) {
                                    // Popping to the start destination with saveState and
                                    // restoreState keeps one back stack per tab. Switching tabs
                                    // saves the stack being left and restores the stack of the tab
                                    // being entered, instead of piling tabs on top of each other.
                                    popUpTo(navController.graph.findStartDestination().id) {
                                        saveState = true
                                    }
                                    // Tapping the tab that is already showing does not push a
                                    // second copy of it.
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            },
                            testTag = tab.testTag
                        )
                    }
                )
            }
        },
        containerColor = AppColors.backgroundPrimary,
        contentWindowInsets = WindowInsets.safeDrawing
    ) { contentPadding ->
        NavHost(
            navController = navController,
            startDestination = VaultMainTab.default.route.path,
            modifier = Modifier
                .padding(contentPadding)
                .consumeWindowInsets(contentPadding)
        ) {
            composable(route = VaultTabRoute.AppManagement.path) {
                // The viewModel call inside a composable destination is scoped to that
                // destination's back stack entry, so this instance lives as long as the
                // AppManagement entry does. The same holds for every view model created inside the
                // NavHost below.
                val viewModel: AppManagementViewModel = viewModel(
                    factory = AppManagementViewModel.Factory(
                        hiddenAppRepository = application.hiddenAppRepository,
                        disguiseEntryRepository = application.disguiseEntryRepository
                    )
                )
                AppManagementScreen(
                    viewModel = viewModel,
                    onOpenDisguise = {
                        application.analyticsTracker.track(AnalyticsEvent.AppDisguiseClick)
                        navController.navigate(VaultTabRoute.AppDisguise.path) {
                            // A double tap on the entry opens the disguise screen only once.
                            launchSingleTop = true
                        }
                    },
                    onOpenHiddenApps = {
                        navController.navigate(VaultTabRoute.HiddenApp.path) {
                            launchSingleTop = true
                        }
                    }
                )
            }

            composable(route = VaultTabRoute.AppDisguise.path) {
                LaunchedEffect(Unit) {
                    // The guide is never claimed while another guide is showing. That guide is
                    // only claimed on a later visit when the overlay is free.
                    if (activeGuide == null) disguiseGuideEffect(application, activeGuideState)
                }
                LaunchedEffect(Unit) {
                    // This only records that a disguise-created guide is pending, also for a
                    // disguise created during this visit. The claim and display happen in the
                    // top-level effect below, which waits for no other guide to be active.
                    disguiseCreatedPendingEffect(application, pendingDisguiseCreatedGuideState)
                }
                // The factory receives the shortcut use case, sync manager and repository
                // alongside the disguise repository, all taken from the application object.
                val viewModel: AppDisguiseViewModel = viewModel(
                    factory = AppDisguiseViewModel.Factory(
                        repository = application.disguiseEntryRepository,
                        requestPinShortcutUseCase = application.requestPinShortcutUseCase,
                        shortcutSyncManager = application.shortcutSyncManager,
                        shortcutRepository = application.shortcutRepository
                    )
                )
                AppDisguiseScreen(
                    viewModel = viewModel,
                    appIconProvider = application.appIconProvider,
                    onBack = AppDisguisePopBack(navController),
                    onShowMessage = messageController::show,
                    onIntroActionMeasured = { appDisguiseIntroRect = it }
                )
            }

            composable(route = VaultTabRoute.AppLock.path) {
                // Runs when this destination enters composition, and again on a later visit. It
                // claims the guide only while no guide is active, so a guide that is already
                // showing is never replaced.
                LaunchedEffect(Unit) {
                    // If the legacy-usage lookup throws, runCatching turns the failure into true,
                    // so the claim still runs and the effect does not crash.
                    if (activeGuide == null && application.guidePreferences.claimWithLegacyUsage(
                            GuideType.APP_LOCK,
                            runCatching { application.guideLegacyUsageRepository.hasEnabledAppLock() }.getOrDefault(true),
                        )
                    ) {
                        activeGuide = GuideType.APP_LOCK
                    }
                }
                // The view model receives the application context rather than the activity
                // context, so holding it does not tie the view model to one activity instance.
                val viewModel: AppLockViewModel = viewModel(
                    factory = AppLockViewModel.Factory(
                        repository = application.appLockRepository,
                        context = application.applicationContext,
                        analyticsTracker = application.analyticsTracker
                    )
                )
                AppLockScreen(
                    viewModel = viewModel,
                    iconProvider = application.appIconProvider,
                    onMessage = messageController::show,
                    onBoundsChanged = { appLockRect = it }
                )
            }

            composable(route = VaultTabRoute.HiddenApp.path) {
                val viewModel: HiddenAppViewModel = viewModel(
                    factory = HiddenAppViewModel.Factory(
                        repository = application.hiddenAppRepository,
                        launchHiddenAppUseCase = application.launchHiddenAppUseCase,
                        preferences = application.hiddenAppPreferences
                    )
                )
                HiddenAppScreen(
                    viewModel = viewModel,
                    iconProvider = application.appIconProvider,
                    onAdd = { navController.navigate(VaultTabRoute.HiddenAppPicker.path) { launchSingleTop = true } },
                    onBack = HiddenAppPopBack(navController),
                    onMessage = messageController::show
                )
            }

            composable(route = VaultTabRoute.HiddenAppPicker.path) {
                val viewModel: HiddenAppPickerViewModel = viewModel(
                    factory = HiddenAppPickerViewModel.Factory(application.hiddenAppRepository)
                )
                HiddenAppPickerScreen(
                    viewModel = viewModel,
                    iconProvider = application.appIconProvider,
                    onBack = HiddenAppPickerPopBack(navController),
                    onCompleted = { addedCount ->
                        navController.popBackStack()
                        messageController.showSuccess(
                            context.getString(R.string.hidden_app_added_success, addedCount)
                        )
                    }
                )
            }

            composable(route = VaultTabRoute.PrivateMedia.path) {
                // Follows the same claim rule as the AppLock route: claim only while the overlay
                // is free, and treat a failed private-media lookup as true.
                LaunchedEffect(Unit) {
                    if (activeGuide == null && application.guidePreferences.claimWithLegacyUsage(
                            GuideType.PRIVATE_ALBUM,
                            runCatching { application.guideLegacyUsageRepository.hasPrivateMedia() }.getOrDefault(true),
                        )
                    ) {
                        activeGuide = GuideType.PRIVATE_ALBUM
                    }
                }
                val viewModel: PrivateMediaViewModel = viewModel(
                    factory = PrivateMediaViewModel.Factory(application.vaultMediaRepository)
                )
                // The import, create-folder and restore callbacks here only log analytics; the
                // screen itself performs the actions with the session and removal managers.
                PrivateMediaScreen(
                    viewModel = viewModel,
                    sessionManager = application.vaultSessionManager,
                    removalManager = application.systemMediaRemovalManager,
                    onImportClick = { application.analyticsTracker.track(AnalyticsEvent.PrivateMediaImportClick) },
                    onCreateFolderClick = { application.analyticsTracker.track(AnalyticsEvent.PrivateFolderCreateClick) },
                    onRestoreClick = { application.analyticsTracker.track(AnalyticsEvent.PrivateMediaRestoreClick) },
                    onAddChoiceMeasured = { privateAlbumRect = it }
                )
            }

            // SettingsScreen receives only callbacks. Navigation, analytics and the login dialog
            // are all driven from this level.
            composable(route = VaultTabRoute.Settings.path) {
                SettingsScreen(
                    onChangePassword = {
                        application.analyticsTracker.track(AnalyticsEvent.ChangePasswordClick)
                        navController.navigate(VaultTabRoute.ChangePassword.path)
                    },
                    onAbout = {
                        navController.navigate(VaultTabRoute.About.path)
                    },
                    onContactUs = {
                        navController.navigate(VaultTabRoute.ContactUs.path)
                    },
                    onPrivacyDocuments = {
                        application.analyticsTracker.track(AnalyticsEvent.PrivacyDocumentsClick)
                        navController.navigate(VaultTabRoute.PrivacyDocuments.path)
                    },
                    onPermissionSettingsClick = {
                        application.analyticsTracker.track(AnalyticsEvent.PermissionSettingsClick)
                    },
                    onLogin = {
                        loginViewModel.open(LoginSource.Settings)
                    },
                    onVipMembership = {
                        navController.navigate(
                            VaultTabRoute.VipMembership.createRoute(VipPurchaseSource.Settings)
                        ) {
                            launchSingleTop = true
                        }
                    },
                    onLogoutConfirmed = {
                        messageController.showInfo(context.getString(R.string.account_logout_placeholder))
                    }
                )
            }

            // The source argument defaults to "Settings" when the route leaves it out, and
            // fromRoute parses whatever string arrives. The arguments bundle may still be null, so
            // a null string can reach fromRoute.
            composable(
                route = VaultTabRoute.VipMembership.path,
                arguments = listOf(navArgument("source") {
                    type = NavType.StringType
                    defaultValue = "Settings"
                })
            ) { backStackEntry ->
                val source = VipPurchaseSource.fromRoute(backStackEntry.arguments?.getString("source"))
                // The source is given to the factory, so each VipMembership back stack entry keeps
                // the source it was opened with.
                val viewModel: VipPurchaseViewModel = viewModel(
                    factory = VipPurchaseViewModel.Factory(source)
                )
                // The privacy policy opens as a LegalDocument route on top of this screen, and
                // launchSingleTop keeps a repeated tap from pushing it twice.
                VipPurchaseScreen(
                    viewModel = viewModel,
                    onBack = VipPurchasePopBack(navController),
                    onOpenPrivacyPolicy = {
                        navController.navigate(
                            VaultTabRoute.LegalDocument.createRoute(LegalDocumentType.PrivacyPolicy)
                        ) { launchSingleTop = true }
                    }
                )
            }

            composable(route = VaultTabRoute.About.path) {
                AboutScreen(onBack = AboutPopBack(navController))
            }

            composable(route = VaultTabRoute.ContactUs.path) {
                ContactUsScreen(onBack = { navController.popBackStack() })
            }

            composable(route = VaultTabRoute.PrivacyDocuments.path) {
                PrivacyDocumentsScreen(
                    onBack = { navController.popBackStack() },
                    onOpenDocument = { type ->
                        navController.navigate(VaultTabRoute.LegalDocument.createRoute(type))
                    }
                )
            }

            // Unlike source, type has no default. The value passes through fromRouteValue as a
            // nullable string, and its handling of a missing or unknown value is decided there.
            composable(
                route = VaultTabRoute.LegalDocument.path,
                arguments = listOf(navArgument("type") { type = NavType.StringType })
            ) { backStackEntry ->
                LegalDocumentScreen(
                    type = LegalDocumentType.fromRouteValue(backStackEntry.arguments?.getString("type")),
                    onBack = { navController.popBackStack() }
                )
            }

            composable(route = VaultTabRoute.ChangePassword.path) {
                // The flow's state lives in this entry's view model, so it is discarded when the
                // ChangePassword entry is popped.
                val viewModel: ChangePasswordViewModel = viewModel(
                    factory = ChangePasswordViewModel.Factory(application.changePasswordRepository)
                )
                val state = viewModel.uiState.collectAsState()
                // Keyed on step, so this runs once each time the step changes. On Completed it
                // resets the flow, goes back to Settings and shows the success message. The message
                // text is resolved earlier with stringResource because that call is not available
                // inside an effect.
                LaunchedEffect(state.value.step) {
                    changePasswordCompletedEffect(viewModel, navController, messageController, passwordChangeSuccessMessage, state)
                }
                ChangePasswordScreen(
                    state = state.value,
                    onDigit = ChangePasswordAddDigit(viewModel),
                    onDelete = ChangePasswordDeleteDigit(viewModel),
                    onSubmit = ChangePasswordSubmit(viewModel),
                    onAcceptSamePassword = ChangePasswordAcceptSamePassword(viewModel),
                    onResetSamePassword = ChangePasswordResetSamePassword(viewModel),
                    onReturnToPreviousStep = ChangePasswordReturnToPreviousStep(viewModel),
                    onBack = {
                        viewModel.cancelFlow()
                        navController.popBackStack()
                    },
                    onForgotPassword = { navController.navigate(VaultTabRoute.ForgotPassword.path) }
                )
            }

            composable(route = VaultTabRoute.ForgotPassword.path) {
                ForgotPasswordScreen(onBack = { navController.popBackStack() })
            }
        }
        // Back exits the vault only on a bottom-tab route. On any pushed screen the handler is
        // disabled, so back pops the nav stack instead. It is composed after the NavHost so that it
        // takes Back before the NavHost's own handler, which would return a tab to the start tab.
        BackHandler(enabled = isBottomTabRoute) {
            // The caller decides what leaving the vault means; this screen only reports the
            // request.
            onExitVault()
        }
    }

    // Shows the disguise-created guide once no other guide is active.
    LaunchedEffect(activeGuide, pendingDisguiseCreatedGuide) {
        // The pending flag is cleared after claiming, so a claim that returns false leaves
        // nothing queued, and clearing a key of this effect cannot cancel a claim in progress.
        // Because the effect is keyed on activeGuide, the disguise-created guide waits until any
        // showing guide is dismissed and activeGuide returns to null.
        if (activeGuide != null || !pendingDisguiseCreatedGuide) return@LaunchedEffect
        // The claim runs only once the overlay is free and a created guide is pending. Its result
        // alone decides whether APP_DISGUISE_CREATED becomes the active guide.
        val claimed = application.guidePreferences.claimPendingDisguiseCreated()
        pendingDisguiseCreatedGuide = false
        if (claimed) {
            activeGuide = GuideType.APP_DISGUISE_CREATED
        }
    }

    // The dialog is hidden while a legal document is open, so the document opened from it is not
    // covered. The login state and polling continue, and the dialog returns once the document is
    // popped.
    if (loginState.source != null && currentRoute != VaultTabRoute.LegalDocument.path) {
        WeChatLoginDialog(
            state = loginState,
            onAgreementChanged = loginViewModel::setAgreementAccepted,
            onLogin = {
                // The view model starts authorization only with the agreement accepted.
                // Refreshing right after the request picks up the result at once instead of
                // waiting up to a second for the polling loop.
                loginViewModel.requestWeChatLogin()
                loginViewModel.refreshAuthorization()
            },
            onOpenDocument = { type ->
                navController.navigate(VaultTabRoute.LegalDocument.createRoute(type)) {
                    launchSingleTop = true
                }
            },
            onDismiss = loginViewModel::dismiss,
            status = authorizationState
        )
    }

    // Nothing is drawn while activeGuide is null. Because the overlay is composed after the
    // Scaffold, it sits above the bottom bar and the NavHost.
    activeGuide?.let { guide ->
        val rect = when (guide) {
            GuideType.APP_DISGUISE_INTRO -> appDisguiseIntroRect
            GuideType.APP_LOCK -> appLockRect
            GuideType.PRIVATE_ALBUM -> privateAlbumRect
            GuideType.VAULT_ENTRY,
            GuideType.APP_DISGUISE_CREATED -> null
        }
        ProgressiveGuideOverlay(
            type = guide,
            targetRect = rect,
            targetShape = if (guide == GuideType.APP_DISGUISE_INTRO) {
                GuideTargetShape.Circle
            } else {
                GuideTargetShape.RoundedRectangle
            },
            useBottomNavigationPadding = currentRoute in bottomTabs.map { it.route.path }.toSet(),
            onDismiss = { activeGuide = null }
        )
    }
}
