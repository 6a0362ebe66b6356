/*
 * Holds one composable lambda per private media screen slot as a read-only property of a
 * singleton, so each caller gets the same instance on every recomposition. Every lambda looks up
 * its text through stringResource only when it is invoked, so nothing is read while the object is
 * initialised, and labels follow the current resources. Properties with a RowScope receiver fit
 * row-based content slots such as Material 3 button content. The receiverless ones fit icon, title
 * and body slots. No property holds mutable state, so they can be used in any order.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing

/**
 * Stateless composable lambdas shared by the private media screen.
 */
object ComposableSingletonsPrivateMediaScreen {
    /**
     * Back icon tinted with AppColors.textPrimary, with its content description taken from
     * private_media_back_to_folders. This differs from previewBackIcon, which uses the generic
     * back string, so swapping the two changes what screen readers announce.
     */
    internal val backToFoldersIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = VaultIcons.back,
                contentDescription = stringResource(R.string.private_media_back_to_folders),
                tint = AppColors.textPrimary,
            )
        }

    /**
     * A bare label with no modifiers, so its size and padding come entirely from the composable
     * that supplies the RowScope.
     */
    internal val importLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.import_media))
        }

    /**
     * Icon, spacer and text are emitted in that order inside the caller's row, so they sit start
     * to end with AppSpacing.xs between icon and label. The icon's content description is null
     * because the label beside it already names the action, and giving it one would make screen
     * readers announce the action twice. maxLines = 1 stops long translations from wrapping, and
     * Text's default overflow then clips the excess.
     */
    internal val renameFolderLabel: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = VaultIcons.edit,
                contentDescription = null,
                tint = AppColors.accentPrimary,
            )
            Spacer(modifier = Modifier.size(AppSpacing.xs))
            Text(
                text = stringResource(R.string.private_media_rename_folder),
                color = AppColors.accentPrimary,
                maxLines = 1,
            )
        }

    /**
     * No tint is passed, so Material 3 uses the ambient content color rather than a design-system
     * color. The content description reuses the shared cancel string.
     */
    internal val clearSelectionIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = VaultIcons.close,
                contentDescription = stringResource(R.string.cancel),
            )
        }

    /**
     * Uses the hidden_app_select_all resource rather than a private-media string, so editing that
     * resource also changes this label.
     */
    internal val selectAllLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.hidden_app_select_all))
        }

    internal val moveToFolderLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.private_media_move_to_folder))
        }

    internal val restoreSelectedLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.private_media_restore_action))
        }

    /**
     * The delete label is drawn in AppColors.error. previewDeleteLabel, deleteFolderConfirmLabel and
     * deleteMediaConfirmLabel hold the same content as separate instances, so a style change has to be
     * made in each of them.
     */
    internal val deleteSelectedLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.delete),
                color = AppColors.error,
            )
        }

    /**
     * Same icon and tint as backToFoldersIcon, but it is announced with the generic back string.
     */
    internal val previewBackIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = VaultIcons.back,
                contentDescription = stringResource(R.string.back),
                tint = AppColors.textPrimary,
            )
        }

    /**
     * Labels the restore-to-gallery action, which is a different string from
     * private_media_restore_action used by restoreSelectedLabel and restoreConfirmLabel.
     */
    internal val restoreToGalleryLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.private_media_restore_to_gallery_action))
        }

    internal val previewDeleteLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.delete),
                color = AppColors.error,
            )
        }

    /**
     * Previous and next are separate properties, so each button slot gets its own stable instance.
     */
    internal val previousLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.previous))
        }

    internal val nextLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.next))
        }

    internal val renameConfirmLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.confirm))
        }

    internal val renameOrMoveCancelLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.cancel))
        }

    /**
     * Has no receiver, so it fits a slot such as a text field label or a dialog title rather than
     * a button row.
     */
    internal val folderNameFieldLabel: @Composable () -> Unit =
        {
            Text(text = stringResource(R.string.private_media_folder_name))
        }

    internal val createFolderConfirmLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.private_media_create_folder))
        }

    internal val createFolderCancelLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.cancel))
        }

    internal val deleteFolderConfirmLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.delete),
                color = AppColors.error,
            )
        }

    internal val gotItLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.got_it))
        }

    internal val deleteFolderCancelLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.cancel))
        }

    internal val deleteMediaConfirmLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.delete),
                color = AppColors.error,
            )
        }

    internal val deleteMediaCancelLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.cancel))
        }

    internal val restoreConfirmLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.private_media_restore_action))
        }

    internal val restoreCancelLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.cancel))
        }

    /**
     * Receiverless title text for the restore prompt.
     */
    internal val restoreTitle: @Composable () -> Unit =
        {
            Text(text = stringResource(R.string.private_media_restore_title))
        }

    /**
     * The remove label uses AppColors.error, while the keep label in keepOriginalsLabel uses the
     * default text color, so the two choices look different.
     */
    internal val removeOriginalsLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.private_media_original_remove_action),
                color = AppColors.error,
            )
        }

    internal val keepOriginalsLabel: @Composable RowScope.() -> Unit =
        {
            Text(text = stringResource(R.string.private_media_original_keep_action))
        }

    /**
     * The title and message of the remove-original prompt are separate receiverless lambdas, so
     * each can fill its own slot.
     */
    internal val removeOriginalsTitle: @Composable () -> Unit =
        {
            Text(text = stringResource(R.string.private_media_original_remove_title))
        }

    internal val removeOriginalsMessage: @Composable () -> Unit =
        {
            Text(text = stringResource(R.string.private_media_original_remove_message))
        }
}
