/*
 * Shows a contact screen with a back button in the top bar and a scrolling card of two rows. One
 * row shows a name and does nothing when tapped. The other opens a mail app addressed to the
 * contact email. If no app can handle that request, the address is copied to the clipboard and an
 * info message says so. The context, clipboard, message controller and strings are read once at
 * the top of the composable and captured by the click handler.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultCard
import com.quatetix.calculatorvault.ui.component.VaultSettingItem
import com.quatetix.calculatorvault.ui.component.VaultTopAppBar
import com.quatetix.calculatorvault.ui.layout.appPagePadding
import com.quatetix.calculatorvault.ui.message.LocalAppMessageController

@Composable
fun ContactUsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val messageController = LocalAppMessageController.current
    // Both strings are resolved during composition because stringResource is composable and cannot
    // be called inside the plain click lambda.
    val contactEmail = stringResource(R.string.contact_email)
    val contactEmailCopiedMessage = stringResource(R.string.contact_email_copied)

    // The safeDrawing insets keep both the top bar and the content clear of system bars and
    // display cutouts.
    Column(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing)) {
        VaultTopAppBar(title = stringResource(R.string.settings_contact_us), navigationIcon = {
            VaultIconButton(icon = VaultIcons.back, contentDescription = stringResource(R.string.back), onClick = onBack)
        })
        // Scrolling is applied before padding, so the padding scrolls together with the content
        // instead of staying fixed.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(appPagePadding()),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.lg),
        ) {
            VaultCard(modifier = Modifier.fillMaxWidth()) {
                VaultSettingItem(
                    title = stringResource(R.string.settings_about_developer),
                    subtitle = stringResource(R.string.developer_name),
                    icon = VaultIcons.info,
                    onClick = {},
                )
                // The remember keys rebuild the click lambda only when one of these five captured
                // values changes, so the row keeps the same handler across recompositions.
                VaultSettingItem(
                    title = stringResource(R.string.settings_contact_email),
                    subtitle = contactEmail,
                    icon = VaultIcons.mail,
                    onClick = remember(contactEmail, context, clipboardManager, messageController, contactEmailCopiedMessage) {
                        {
                            // With ACTION_SENDTO and a mailto: URI, only email apps can resolve
                            // the intent, and the recipient is the address that follows the
                            // scheme.
                            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$contactEmail"))
                            try {
                                // If no activity resolves the intent, startActivity throws
                                // ActivityNotFoundException. Only that exception is caught, and
                                // any other exception propagates.
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                // No mail app available: copy the address instead
                                clipboardManager.setText(AnnotatedString(contactEmail))
                                messageController.showInfo(contactEmailCopiedMessage)
                            }
                        }
                    },
                )
            }
        }
    }
}
