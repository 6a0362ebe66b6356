/*
 * Effects flow through viewModel.effects, which the screen collects for as long as its view model
 * instance stays the same. The screen also emits OriginalRemovalFailed into that stream itself
 * when building the system delete request throws.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

/** One-off outcomes the screen turns into a message or a picker launch (PrivateMediaEffectCollector). */
sealed interface PrivateMediaEffect {
    /**
     * The album to file picked media under; launchPickerForAlbum stores such an id, null included,
     * and the screen passes it to importPickedMedia with the picked URIs.
     */
    data class OpenMediaPicker(val albumId: Long?) : PrivateMediaEffect
    data object ImportFailed : PrivateMediaEffect
    data class ImportCompleted(val successCount: Int, val failureCount: Int) : PrivateMediaEffect
    data object DeleteFailed : PrivateMediaEffect
    data class DeleteCompleted(val successCount: Int, val failureCount: Int) : PrivateMediaEffect
    data object RestoreFailed : PrivateMediaEffect
    data class RestoreCompleted(val successCount: Int, val failureCount: Int) : PrivateMediaEffect
    data object OriginalRemovalKept : PrivateMediaEffect
    data object OriginalRemovalFailed : PrivateMediaEffect
    data class OriginalRemovalCompleted(val successCount: Int, val failureCount: Int) : PrivateMediaEffect
    data object AlbumCreated : PrivateMediaEffect
    data object AlbumCreateFailed : PrivateMediaEffect
    data object AlbumRenamed : PrivateMediaEffect
    data object AlbumRenameFailed : PrivateMediaEffect
    data object AlbumDeleted : PrivateMediaEffect
    data object AlbumDeleteFailed : PrivateMediaEffect
    data object DefaultAlbumCannotDelete : PrivateMediaEffect
    data class AlbumNotEmpty(val mediaCount: Int) : PrivateMediaEffect
    data class MediaMoved(val count: Int) : PrivateMediaEffect
    data object MediaMoveFailed : PrivateMediaEffect
}
