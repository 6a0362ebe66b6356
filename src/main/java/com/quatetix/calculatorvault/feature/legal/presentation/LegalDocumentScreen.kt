/*
 * Renders one legal document as a page of string resources: a fixed top bar with the document's
 * title and a back button, an effective-date caption, then a title and a body text for each
 * section. The two private helpers turn the LegalDocumentType into resource ids, so the screen
 * holds no text of its own, and which sections appear depends only on the type passed in.
 */
package com.quatetix.calculatorvault.feature.legal.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultTopAppBar
import com.quatetix.calculatorvault.ui.layout.appPagePadding

/** One legal document: its title, effective date and sections (title and body pairs). */
@Composable
fun LegalDocumentScreen(type: LegalDocumentType, onBack: () -> Unit) {
    // The insets are padded on the outer column, so both the bar and the scrolling content stay
    // clear of the system bars and cutouts.
    Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing)) {
        VaultTopAppBar(
            title = stringResource(type.titleRes),
            navigationIcon = { VaultIconButton(VaultIcons.back, stringResource(R.string.back), onBack) },
        )
        // Only this inner column scrolls, so the top bar stays in place above it;
        // rememberScrollState keeps the scroll position across recompositions.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(appPagePadding()),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        ) {
            // The date caption always comes first, above every section.
            Text(stringResource(effectiveDate(type)), color = AppColors.textTertiary, style = AppTextStyles.caption)
            // Each pair splits into a title id and a body id, and the list order is the order on
            // screen.
            sections(type).forEach { (title, body) ->
                Text(stringResource(title), color = AppColors.textPrimary, style = AppTextStyles.sectionTitle)
                Text(stringResource(body), color = AppColors.textSecondary, style = AppTextStyles.body)
            }
        }
    }
}

/**
 * Only UserAgreement gets the agreement date; every other type, the lists and the permission
 * description included, shows the privacy date.
 */
private fun effectiveDate(type: LegalDocumentType) =
    if (type == LegalDocumentType.UserAgreement) R.string.agreement_effective_date else R.string.privacy_effective_date

/**
 * The when covers every entry of the enum, so a new type does not compile until it is given its
 * sections.
 */
private fun sections(type: LegalDocumentType): List<Pair<Int, Int>> = when (type) {
    LegalDocumentType.UserAgreement -> listOf(
        R.string.agreement_service_title to R.string.agreement_service_body,
        R.string.agreement_local_title to R.string.agreement_local_body,
        R.string.agreement_behavior_title to R.string.agreement_behavior_body,
        R.string.agreement_risk_title to R.string.agreement_risk_body,
        R.string.agreement_contact_title to R.string.agreement_contact_body,
    )
    // The children's policy shows exactly the same six sections as the privacy policy.
    LegalDocumentType.PrivacyPolicy, LegalDocumentType.ChildrenPrivacyPolicy -> listOf(
        R.string.privacy_collection_title to R.string.privacy_collection_body,
        R.string.privacy_storage_title to R.string.privacy_storage_body,
        R.string.privacy_permission_title to R.string.privacy_permission_body,
        R.string.privacy_sdk_title to R.string.privacy_sdk_body,
        R.string.privacy_deletion_title to R.string.privacy_deletion_body,
        R.string.privacy_contact_title to R.string.privacy_contact_body,
    )
    // Each of the three list documents reuses one privacy section: ThirdPartySdkList, for example,
    // shows only the sdk title and body.
    LegalDocumentType.PersonalInformationList -> listOf(R.string.privacy_collection_title to R.string.privacy_collection_body)
    LegalDocumentType.ThirdPartySdkList -> listOf(R.string.privacy_sdk_title to R.string.privacy_sdk_body)
    LegalDocumentType.PermissionDescription -> listOf(R.string.privacy_permission_title to R.string.privacy_permission_body)
}
