/*
 * Shows a login dialog offering WeChat sign-in, a way to close it, and a required agreement
 * checkbox with links to the user agreement and privacy policy. The caller owns all state: the
 * `LoginPromptState` and the authorization status come in, and every user action goes back out
 * through a callback, so the dialog changes only after the caller passes new values. The status
 * disables the login button and swaps its label while authorization is in progress, and it can add
 * a message at the bottom. The dialog window is marked secure, and its whole body scrolls, so
 * small screens still reach the checkbox.
 */
package com.quatetix.calculatorvault.feature.login.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppDimensions
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.legal.presentation.LegalDocumentType
import com.quatetix.calculatorvault.feature.login.domain.WeChatAuthorizationStatus

/**
 * Draws the dialog from `state` and `status` alone and holds no state of its own. It calls
 * `onLogin` without checking `state.agreementAccepted`, so any rule requiring agreement before
 * login must live in the caller. A null `status` counts as "not authorizing", so the login button
 * stays enabled.
 */
@Composable
internal fun WeChatLoginDialog(
    state: LoginPromptState,
    onAgreementChanged: (Boolean) -> Unit,
    onLogin: () -> Unit,
    onOpenDocument: (LegalDocumentType) -> Unit,
    onDismiss: () -> Unit,
    status: WeChatAuthorizationStatus? = WeChatAuthorizationStatus.Idle
) {
    // `confirmButton` is empty because both action buttons sit inside the scrollable `text` slot.
    // That way they scroll with the content instead of being pinned to the dialog's edge.
    // `SecureFlagPolicy.SecureOn` sets FLAG_SECURE on the dialog window, so its contents are
    // blocked from screenshots and screen recording.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        modifier = Modifier.testTag("wechat_login_dialog"),
        properties = DialogProperties(securePolicy = SecureFlagPolicy.SecureOn),
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(AppSpacing.lg),
            ) {
                val context = LocalContext.current
                val density = LocalDensity.current
                // Converts the icon size from dp to whole pixels for the bitmap. For example, a 48
                // dp size at a density of 3.0 gives 144 px, which matches the 48 dp the `Image` is
                // later drawn at.
                val launcherIconPixels = with(density) { AppDimensions.largeButton.roundToPx() }
                // Keyed on the context and pixel size, so the launcher drawable is rasterized once
                // and only redrawn when the density or context changes. `requireNotNull` throws if
                // `getDrawable` returns null rather than showing an empty image.
                val launcherIcon = remember(context, launcherIconPixels) {
                    requireNotNull(ContextCompat.getDrawable(context, R.mipmap.ic_launcher))
                        .toBitmap(launcherIconPixels, launcherIconPixels)
                        .asImageBitmap()
                }
                // Marked decorative with a null description, so screen readers skip it and start
                // at the welcome text.
                Image(
                    bitmap = launcherIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(AppDimensions.largeButton)
                        .clip(AppShapes.medium)
                        .testTag("wechat_login_app_icon"),
                )
                // `LineBreak.Heading` balances short title lines when the text wraps.
                // `LineBreak.Paragraph` below is tuned for longer body text.
                Text(
                    text = stringResource(R.string.wechat_login_welcome),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.textPrimary,
                    style = AppTextStyles.sectionTitle.copy(lineBreak = LineBreak.Heading),
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(R.string.wechat_login_description),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.textSecondary,
                    style = AppTextStyles.body.copy(lineBreak = LineBreak.Paragraph),
                    textAlign = TextAlign.Center,
                )
                // Only the exact `Authorizing` value counts as in progress. `Idle`, null and every
                // other status leave the button enabled.
                val authorizing = status == WeChatAuthorizationStatus.Authorizing
                Column(
                    verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Disabling the button while authorizing keeps a second tap from starting
                    // another login during one already running.
                    Button(
                        onClick = onLogin,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = AppDimensions.button)
                            .testTag("wechat_login_button"),
                        enabled = !authorizing,
                        shape = AppShapes.medium,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.accentPrimary,
                            contentColor = AppColors.backgroundPrimary,
                        ),
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // `Color.Unspecified` keeps the icon's own colors instead of tinting
                            // it with the button's content color.
                            Icon(
                                painter = painterResource(R.drawable.ic_wechat),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = Color.Unspecified,
                            )
                            // Same button, two labels: the authorizing text while a request is
                            // pending, otherwise the login title.
                            Text(
                                text = stringResource(
                                    if (authorizing) {
                                        R.string.wechat_auth_authorizing
                                    } else {
                                        R.string.wechat_login_title
                                    },
                                ),
                                style = AppTextStyles.button,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                    // Calls the same `onDismiss` as tapping outside the dialog or pressing back,
                    // so the caller sees all three as one kind of event.
                    OutlinedButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = AppDimensions.button)
                            .testTag("wechat_login_close"),
                        shape = AppShapes.medium,
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = AppColors.surfacePrimary,
                            contentColor = AppColors.accentPrimary,
                        ),
                        border = BorderStroke(1.dp, AppColors.accentPrimary),
                        content = skipLabel,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The checkbox announces the full agreement sentence for accessibility.
                    val agreementContentDescription = buildString {
                        // The four strings are joined with no separators. Any spaces between words
                        // must therefore be inside the string resources. These are the same
                        // pieces, in the same order, that build the visible agreement text below,
                        // so the spoken and shown sentences match.
                        append(stringResource(R.string.wechat_login_agreement_prefix))
                        append(stringResource(R.string.wechat_login_user_agreement))
                        append(stringResource(R.string.wechat_login_agreement_and))
                        append(stringResource(R.string.wechat_login_privacy_policy))
                    }
                    // A controlled checkbox: tapping only reports the new value through
                    // `onAgreementChanged`. The tick appears only once the caller passes a `state`
                    // with `agreementAccepted` updated.
                    Checkbox(
                        checked = state.agreementAccepted,
                        onCheckedChange = onAgreementChanged,
                        modifier = Modifier
                            .testTag("wechat_login_agreement")
                            .semantics { contentDescription = agreementContentDescription },
                        colors = CheckboxDefaults.colors(
                            checkedColor = AppColors.accentPrimary,
                            uncheckedColor = AppColors.textSecondary,
                            checkmarkColor = AppColors.backgroundPrimary,
                        ),
                    )
                    // One shared style is used for both links, so they look identical.
                    val agreementLinkStyles = TextLinkStyles(
                        style = SpanStyle(
                            color = AppColors.accentPrimary,
                            textDecoration = TextDecoration.Underline,
                        ),
                    )
                    // Builds the sentence with two tappable spans. `LinkAnnotation.Clickable` is
                    // used rather than a URL, so taps reach `onOpenDocument` with the document
                    // type and the caller decides how to open it. Text outside the two `withLink`
                    // blocks is not clickable.
                    val agreementText = buildAnnotatedString {
                        append(stringResource(R.string.wechat_login_agreement_prefix))
                        withLink(
                            LinkAnnotation.Clickable(
                                tag = "user_agreement",
                                styles = agreementLinkStyles,
                                linkInteractionListener = { onOpenDocument(LegalDocumentType.UserAgreement) },
                            ),
                        ) { append(stringResource(R.string.wechat_login_user_agreement)) }
                        // The connector string has no link attached, so only the two document
                        // names respond to taps.
                        append(stringResource(R.string.wechat_login_agreement_and))
                        withLink(
                            LinkAnnotation.Clickable(
                                tag = "privacy_policy",
                                styles = agreementLinkStyles,
                                linkInteractionListener = { onOpenDocument(LegalDocumentType.PrivacyPolicy) },
                            ),
                        ) { append(stringResource(R.string.wechat_login_privacy_policy)) }
                    }
                    // `weight(1f)` gives the text all the row width left after the checkbox, so
                    // long translations wrap instead of pushing the checkbox off-screen. The
                    // minimum height gives the row the same touch height as the buttons.
                    Text(
                        text = agreementText,
                        modifier = Modifier
                            .weight(1f)
                            .heightIn(min = AppDimensions.button),
                        style = AppTextStyles.bodySecondary.copy(lineBreak = LineBreak.Paragraph),
                        color = AppColors.textSecondary,
                    )
                }
                // Shown only while the caller flags the agreement as missing. The polite live
                // region makes screen readers announce the error when it appears, without cutting
                // off current speech.
                if (state.agreementRequired) {
                    Text(
                        text = stringResource(R.string.wechat_login_agreement_required),
                        modifier = Modifier
                            .testTag("wechat_login_agreement_error")
                            .semantics { liveRegion = LiveRegionMode.Polite },
                        color = AppColors.error,
                        style = AppTextStyles.caption,
                    )
                }
                // `wechatAuthorizationMessage` maps the status to an optional string resource.
                // When it yields null, no line is drawn. When it yields a message, the line is
                // announced politely, like the agreement error.
                wechatAuthorizationMessage(status)?.let { message ->
                    Text(
                        text = stringResource(message),
                        modifier = Modifier
                            .testTag("wechat_login_placeholder")
                            .semantics { liveRegion = LiveRegionMode.Polite },
                        color = AppColors.textSecondary,
                        style = AppTextStyles.caption,
                    )
                }
            }
        },
        shape = AppShapes.extraLarge,
        containerColor = AppColors.surfaceElevated,
        tonalElevation = 0.dp,
    )
}
