package com.quatetix.calculatorvault.feature.legal.presentation

import androidx.annotation.StringRes
import com.quatetix.calculatorvault.R

/** The legal documents, in the order the privacy documents list shows them. */
enum class LegalDocumentType(@param:StringRes val titleRes: Int) {
    UserAgreement(R.string.user_agreement),
    PrivacyPolicy(R.string.privacy_policy),
    ChildrenPrivacyPolicy(R.string.children_privacy_policy),
    PersonalInformationList(R.string.legal_personal_information_list),
    ThirdPartySdkList(R.string.legal_third_party_sdk_list),
    PermissionDescription(R.string.legal_permission_description);

    /** The value a route carries is the entry's name; an unknown or missing one opens the privacy policy. */
    companion object {
        fun fromRouteValue(value: String?): LegalDocumentType = entries.firstOrNull { it.name == value } ?: PrivacyPolicy
    }
}
