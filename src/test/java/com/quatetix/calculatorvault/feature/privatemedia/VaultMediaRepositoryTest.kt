/*
 * Robolectric tests of the app's VaultMediaRepository and systemMediaRemovalManager, with
 * FakeMediaStore registered as the gallery. The first test covers albums: one default album,
 * trimmed names, blank names refused, and default or non-empty albums kept on delete. It also
 * covers the move result types. The second follows import, restore and delete, checking the counts
 * and the gallery rows they leave. The third checks how removal of originals is reported after the
 * user's action.
 */
package com.quatetix.calculatorvault.feature.privatemedia

import android.app.Activity
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultMediaRepository.VaultMediaCounts
import com.quatetix.calculatorvault.feature.privatemedia.data.createAlbum
import com.quatetix.calculatorvault.feature.privatemedia.data.deletePrivateMedia
import com.quatetix.calculatorvault.feature.privatemedia.data.moveMediaToAlbum
import com.quatetix.calculatorvault.feature.privatemedia.domain.OriginalMediaRemovalCandidate
import com.quatetix.calculatorvault.feature.privatemedia.domain.OriginalMediaRemovalResult
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumDeleteResult
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaDeleteSummary
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaMoveResult
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaRestoreSummary
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class VaultMediaRepositoryTest {
    private val app: CalculatorVaultApp = ApplicationProvider.getApplicationContext()
    private val repository = app.vaultMediaRepository
    /**
     * A new provider is registered for each test instance, so each test starts with an empty
     * gallery and ids from 1.
     */
    private val gallery = FakeMediaStore.register()

    @Test
    fun foldersAreCreatedRenamedMovedBetweenAndDeletedButTheDefaultAndNonEmptyOnesStay() = runBlocking {
        // A second call returns the same album, so the default album is created only once.
        val default = repository.ensureDefaultAlbum()
        assertEquals(default, repository.ensureDefaultAlbum())
        // Names are stored trimmed. A blank name fails the Result. Renaming to a blank name, or
        // renaming unknown id 999, returns false.
        val trips = repository.createAlbum("  Trips ").getOrThrow()
        assertEquals("Trips", trips.name)
        assertTrue(repository.createAlbum(" ").isFailure)
        assertTrue(repository.renameAlbum(trips.id, "Travel"))
        assertFalse(repository.renameAlbum(trips.id, "  "))
        assertFalse(repository.renameAlbum(999, "Other"))
        // The default album "Media" is listed first, then the created album under its new name.
        assertEquals(listOf("Media", "Travel"), repository.observeAlbumSummaries().first().map { it.album.name })

        // One gallery item imported into Trips makes that album non-empty for the delete checks.
        val mediaIds = repository.importMedia(trips.id, listOf(gallery.add("a.png", "image/png"))).importedMediaIds
        assertEquals(VaultAlbumDeleteResult.DefaultAlbum, repository.deleteAlbum(default.id))
        // NotEmpty carries the item count, here 1.
        assertEquals(VaultAlbumDeleteResult.NotEmpty(1), repository.deleteAlbum(trips.id))
        assertEquals(VaultMediaMoveResult.TargetMissing, repository.moveMediaToAlbum(mediaIds, 999))
        // The id list is passed twice, yet Moved reports 1, so duplicate ids count once. Moving
        // again to the same album gives SameAlbum.
        assertEquals(VaultMediaMoveResult.Moved(1), repository.moveMediaToAlbum(mediaIds + mediaIds, default.id))
        assertEquals(VaultMediaMoveResult.SameAlbum, repository.moveMediaToAlbum(mediaIds, default.id))
        // Once emptied by the move, Trips can be deleted. Only the default album remains, holding
        // the moved item.
        assertEquals(VaultAlbumDeleteResult.Deleted, repository.deleteAlbum(trips.id))
        assertEquals(listOf(default.id to 1), repository.observeAlbumSummaries().first().map { it.album.id to it.mediaCount })
    }

    @Test
    fun importRestoreAndDeleteKeepTheCountsAndTheGalleryInStep() = runBlocking {
        // An image, a video and a text file are seeded. The text file is the one import fails,
        // giving 2 successes and 1 failure. The photo's bytes 7, 8 are checked after restore.
        val picked = listOf(gallery.add("a.png", "image/png", byteArrayOf(7, 8)), gallery.add("v.mp4", "video/mp4"), gallery.add("n.txt", "text/plain"))
        val summary = repository.importMedia(null, picked)
        assertEquals(2 to 1, summary.successCount to summary.failureCount)
        // Importing with a null album id leaves exactly one album in the counts.
        assertEquals(VaultMediaCounts(photoCount = 1, videoCount = 1, albumCount = 1), repository.observeCounts().first())
        val (photoId, videoId) = summary.importedMediaIds

        // No shared storage mounted: nothing is written.
        assertEquals(VaultMediaRestoreSummary(0, 1, storageUnavailableCount = 1), repository.restoreMediaToSystem(listOf(photoId)))
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val before = gallery.rows.size
        // photoId is listed twice but only 2 items are restored, so duplicates are restored once.
        assertEquals(VaultMediaRestoreSummary(2, 0), repository.restoreMediaToSystem(listOf(photoId, videoId, photoId)))
        // The rows added after the earlier count are the restored items, in restore order.
        val restored = gallery.rows.values.drop(before)
        assertEquals(listOf("a.png", "v.mp4"), restored.map { it.values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) })
        assertArrayEquals(byteArrayOf(7, 8), restored[0].file.readBytes())
        // IS_PENDING ends at 0, so the restored item is not left pending in the gallery.
        assertEquals(0, restored[0].values.getAsInteger(MediaStore.MediaColumns.IS_PENDING))

        // A private copy gone missing: it can't be restored, but its record can still be deleted.
        val videoFile = repository.mediaDao.getMediaByIds(listOf(videoId)).single().privateFileName
        assertTrue(repository.storage.privateFile(videoFile).delete())
        assertEquals(VaultMediaRestoreSummary(0, 1, sourceMissingCount = 1), repository.restoreMediaToSystem(listOf(videoId)))
        // Both known ids are deleted even though the video's file is gone. Unknown id 999 is the
        // single failure.
        assertEquals(VaultMediaDeleteSummary(deleted = 2, failed = 1), repository.deletePrivateMedia(listOf(photoId, videoId, 999)))
        assertEquals(VaultMediaCounts(photoCount = 0, videoCount = 0, albumCount = 1), repository.observeCounts().first())
    }

    @Test
    fun removingOriginalsReportsWhatTheGalleryNoLongerHolds() = runBlocking {
        // Three candidates: one whose gallery row the system will delete, one left in place, and a
        // file uri the fake provider does not serve.
        val gone = gallery.add("g.png", "image/png")
        val kept = gallery.add("k.png", "image/png")
        val candidates = listOf(
            OriginalMediaRemovalCandidate(1, gone),
            OriginalMediaRemovalCandidate(2, kept),
            OriginalMediaRemovalCandidate(3, Uri.fromFile(File("x.png"))),
        )
        // The system deleted what the user confirmed.
        app.contentResolver.delete(gone, null, null)
        val manager = app.systemMediaRemovalManager
        // Ids 1, 2 and 3 fall into three separate lists. Only the deleted item counts as a
        // success, so there are two failures.
        assertEquals(
            OriginalMediaRemovalResult(false, listOf(1), listOf(2), listOf(3), successCount = 1, failureCount = 2),
            manager.finishAfterUserAction(candidates, Activity.RESULT_OK),
        )
        // A cancelled user action is reported through the cancelled flag.
        assertTrue(manager.finishAfterUserAction(candidates, Activity.RESULT_CANCELED).cancelled)
    }
}
