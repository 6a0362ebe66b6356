/*
 * Turns each PrivateMediaEffect it collects into a UI action: either opening the media picker for
 * an album or showing one message through AppMessageController. All message text comes from the
 * constructor strings, with counts inserted by String.format, so each string needs as many
 * placeholders as its call passes. Batch results (import, restore, delete, original removal)
 * choose the message from their counts. All successes give a success message, some successes with
 * failures give a warning showing both counts, and no successes give the failure text. The other
 * effects each map to one fixed message and severity.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.runtime.MutableState

import com.quatetix.calculatorvault.core.security.session.VaultSessionManager
import com.quatetix.calculatorvault.ui.message.AppMessage
import com.quatetix.calculatorvault.ui.message.AppMessageController
import com.quatetix.calculatorvault.ui.message.AppMessageType

import kotlinx.coroutines.flow.FlowCollector

/**
 * The two picker launchers and pendingPickerAlbumId are only forwarded to launchPickerForAlbum;
 * the collector never reads them itself.
 */
internal class PrivateMediaEffectCollector(
    private val messageController: AppMessageController,
    private val importFailed: String,
    private val importSuccess: String,
    private val importPartial: String,
    private val deleteFailed: String,
    private val restoreSuccess: String,
    private val restorePartial: String,
    private val restoreFailed: String,
    private val deleteSuccess: String,
    private val deletePartial: String,
    private val originalKept: String,
    private val originalFailed: String,
    private val albumCreated: String,
    private val albumCreateFailed: String,
    private val albumRenamed: String,
    private val albumRenameFailed: String,
    private val albumDeleted: String,
    private val albumDeleteFailed: String,
    private val defaultAlbumCannotDelete: String,
    private val albumNotEmpty: String,
    private val mediaMoved: String,
    private val mediaMoveFailed: String,
    private val originalRemoved: String,
    private val originalPartial: String,
    private val originalUnsupported: String,
    private val sessionManager: VaultSessionManager,
    private val picker: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    private val legacyPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val pendingPickerAlbumId: MutableState<Long?>,
) : FlowCollector<PrivateMediaEffect> {
    /**
     * Each effect triggers exactly one action, either a picker launch or a single message.
     */
    override suspend fun emit(effect: PrivateMediaEffect) {
        when (effect) {
            is PrivateMediaEffect.OpenMediaPicker -> launchPickerForAlbum(
                sessionManager = sessionManager,
                picker = picker,
                legacyPicker = legacyPicker,
                pendingPickerAlbumId = pendingPickerAlbumId,
                albumId = effect.albumId,
            )
            // ImportFailed and an ImportCompleted with no successes share this same error text.
            PrivateMediaEffect.ImportFailed -> messageController.showError(importFailed)
            is PrivateMediaEffect.ImportCompleted ->
                if (effect.successCount > 0 && effect.failureCount == 0) {
                    // All succeeded: for example, successCount 4 and failureCount 0 format
                    // importSuccess with 4 and show it as a success.
                    messageController.show(
                        AppMessage(
                            text = importSuccess.format(effect.successCount),
                            type = AppMessageType.Success,
                        ),
                    )
                } else if (effect.successCount > 0) {
                    // Mixed result: successCount 3 and failureCount 2 give importPartial.format(3,
                    // 2), so the string takes the success count first and the failure count
                    // second.
                    messageController.show(
                        AppMessage(
                            text = importPartial.format(effect.successCount, effect.failureCount),
                            type = AppMessageType.Warning,
                        ),
                    )
                } else {
                    // Reached whenever successCount is 0, including 0 successes with 0 failures,
                    // which still shows the failure error.
                    messageController.showError(importFailed)
                }
            PrivateMediaEffect.DeleteFailed -> messageController.showError(deleteFailed)
            is PrivateMediaEffect.RestoreCompleted ->
                if (effect.successCount > 0 && effect.failureCount == 0) {
                    // Restore follows the same three-way split as import, with its own strings.
                    messageController.show(
                        AppMessage(
                            text = restoreSuccess.format(effect.successCount),
                            type = AppMessageType.Success,
                        ),
                    )
                } else if (effect.successCount > 0) {
                    // restorePartial is formatted with the success count first and the failure
                    // count second, as a warning.
                    messageController.show(
                        AppMessage(
                            text = restorePartial.format(effect.successCount, effect.failureCount),
                            type = AppMessageType.Warning,
                        ),
                    )
                } else {
                    // Zero successful restores reuse the text of the standalone RestoreFailed
                    // effect below.
                    messageController.showError(restoreFailed)
                }
            PrivateMediaEffect.RestoreFailed -> messageController.showError(restoreFailed)
            is PrivateMediaEffect.DeleteCompleted ->
                if (effect.successCount > 0 && effect.failureCount == 0) {
                    // Delete uses the same count rules: only successes give a success message.
                    messageController.show(
                        AppMessage(
                            text = deleteSuccess.format(effect.successCount),
                            type = AppMessageType.Success,
                        ),
                    )
                } else if (effect.successCount > 0) {
                    // Partial deletes warn with both counts, for example deletePartial.format(5,
                    // 1).
                    messageController.show(
                        AppMessage(
                            text = deletePartial.format(effect.successCount, effect.failureCount),
                            type = AppMessageType.Warning,
                        ),
                    )
                } else {
                    // Shares deleteFailed with the standalone DeleteFailed effect.
                    messageController.showError(deleteFailed)
                }
            // Keeping the original is shown as information, not as an error.
            PrivateMediaEffect.OriginalRemovalKept -> messageController.showInfo(originalKept)
            PrivateMediaEffect.OriginalRemovalFailed -> messageController.showError(originalFailed)
            PrivateMediaEffect.AlbumCreated -> messageController.showSuccess(albumCreated)
            PrivateMediaEffect.AlbumCreateFailed -> messageController.showError(albumCreateFailed)
            PrivateMediaEffect.AlbumRenamed -> messageController.showSuccess(albumRenamed)
            PrivateMediaEffect.AlbumRenameFailed -> messageController.showError(albumRenameFailed)
            PrivateMediaEffect.AlbumDeleted -> messageController.showSuccess(albumDeleted)
            PrivateMediaEffect.AlbumDeleteFailed -> messageController.showError(albumDeleteFailed)
            // Refusing to delete the default album is a warning, and AlbumNotEmpty also warns,
            // inserting its mediaCount into the text.
            PrivateMediaEffect.DefaultAlbumCannotDelete -> messageController.showWarning(defaultAlbumCannotDelete)
            is PrivateMediaEffect.AlbumNotEmpty -> messageController.showWarning(albumNotEmpty.format(effect.mediaCount))
            is PrivateMediaEffect.MediaMoved -> messageController.showSuccess(mediaMoved.format(effect.count))
            PrivateMediaEffect.MediaMoveFailed -> messageController.showError(mediaMoveFailed)
            is PrivateMediaEffect.OriginalRemovalCompleted ->
                if (effect.successCount > 0 && effect.failureCount == 0) {
                    // Every requested original was removed, so originalRemoved is formatted with
                    // the success count.
                    messageController.show(
                        AppMessage(
                            text = originalRemoved.format(effect.successCount),
                            type = AppMessageType.Success,
                        ),
                    )
                } else if (effect.successCount > 0) {
                    // Some originals were removed and others failed, so originalPartial gets both
                    // counts, success first.
                    messageController.show(
                        AppMessage(
                            text = originalPartial.format(effect.successCount, effect.failureCount),
                            type = AppMessageType.Warning,
                        ),
                    )
                } else {
                    // Unlike the other batch effects, zero successful removals show a warning with
                    // the unsupported text rather than an error, and failureCount is not used.
                    messageController.showWarning(originalUnsupported)
                }
        }
    }
}
