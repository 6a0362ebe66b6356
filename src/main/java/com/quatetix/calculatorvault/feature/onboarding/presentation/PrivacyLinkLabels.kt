/*
 * Three composable labels for the consent screen's links, each a single Text built by linkLabel,
 * so all of them share the accent colour and the button style.
 */
package com.quatetix.calculatorvault.feature.onboarding.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles

// The labels of the consent screen's links to the legal documents.
@Composable
internal fun userAgreementButtonLabel() = linkLabel(R.string.privacy_user_agreement_link)

@Composable
internal fun privacyPolicyButtonLabel() = linkLabel(R.string.privacy_policy_link)

@Composable
internal fun childrenPrivacyButtonLabel() = linkLabel(R.string.privacy_children_policy_link)

/**
 * text is a string resource id.
 */
@Composable
private fun linkLabel(text: Int) = Text(stringResource(text), color = AppColors.accentPrimary, style = AppTextStyles.button)
