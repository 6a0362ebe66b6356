/*
 * Lists the destinations inside the vault as singleton subclasses. Most carry a fixed route.
 * VipMembership and LegalDocument carry a pattern with a placeholder, plus a createRoute helper
 * that builds the concrete route text to navigate to.
 */
package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.feature.legal.presentation.LegalDocumentType
import com.quatetix.calculatorvault.feature.membership.domain.VipPurchaseSource

/** The destinations inside the vault; path is the route pattern, with its argument where it takes one. */
sealed class VaultTabRoute(val path: String) {
    data object AppManagement : VaultTabRoute("app_management")
    data object AppDisguise : VaultTabRoute("app_disguise")
    data object AppLock : VaultTabRoute("app_lock")
    data object HiddenApp : VaultTabRoute("hidden_app")
    data object HiddenAppPicker : VaultTabRoute("hidden_app_picker")
    data object PrivateMedia : VaultTabRoute("private_media")
    data object Settings : VaultTabRoute("settings")
    /**
     * source is an optional query argument. createRoute writes the enum constant's name, so the
     * receiving destination has to map that text back to a VipPurchaseSource by name.
     */
    data object VipMembership : VaultTabRoute("vip_membership?source={source}") {
        fun createRoute(source: VipPurchaseSource): String = "vip_membership?source=${source.name}"
    }
    data object About : VaultTabRoute("about")
    data object ContactUs : VaultTabRoute("contact_us")
    data object PrivacyDocuments : VaultTabRoute("privacy_documents")
    /**
     * type is a required path segment filled with the LegalDocumentType constant's name. Renaming
     * a constant changes the route text that is produced.
     */
    data object LegalDocument : VaultTabRoute("legal_document/{type}") {
        fun createRoute(type: LegalDocumentType): String = "legal_document/${type.name}"
    }
    data object ChangePassword : VaultTabRoute("change_password")
    data object ForgotPassword : VaultTabRoute("forgot_password")
}
