/*
 * Lists the nine top-level navigation destinations as singleton subclasses. Each carries the fixed
 * route string that AppNavHost registers and navigates to, and none of these routes takes an
 * argument.
 */
package com.quatetix.calculatorvault.core.navigation

/** The top-level destinations of AppNavHost; path is the route string. */
sealed class AppRoute(val path: String) {
    data object Splash : AppRoute("splash")
    data object PrivacyConsent : AppRoute("privacy_consent")
    data object UserAgreement : AppRoute("user_agreement")
    data object PrivacyPolicy : AppRoute("privacy_policy")
    data object ChildrenPrivacyPolicy : AppRoute("children_privacy_policy")
    data object CreatePassword : AppRoute("create_password")
    data object ConfirmPassword : AppRoute("confirm_password")
    data object Calculator : AppRoute("calculator")
    data object VaultMain : AppRoute("vault_main")
}
