/*
 * Coordinates the two DAOs, private file storage and the content resolver. An import copies each
 * picked item's bytes into a private file and then records a vault_media row. Observers combine
 * album and media Flows into summaries, per-album lists and counts. ensureDefaultAlbum creates the
 * default album on demand under a mutex, and it is called before album summaries start and when an
 * import has no target. Deleting an album checks existence, the default flag and the media count,
 * in that order, before anything is removed.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.feature.privatemedia.domain.OriginalMediaRemovalCandidate
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbum
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumDeleteResult
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumSummary
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaImportSummary
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaRestoreSummary
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaType
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultOriginalMediaState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The private album: folders (one default folder that can't be deleted), media copied into app-private storage,
 * and their way back to the system gallery.
 */
class VaultMediaRepository(
    private val context: Context,
    val albumDao: VaultAlbumDao,
    val mediaDao: VaultMediaDao,
    val storage: PrivateMediaStorage,
    val restoreManager: SystemMediaRestoreManager,
) {
    /**
     * total adds photos and videos only; for 3 photos, 2 videos and 4 albums it is 5.
     */
    data class VaultMediaCounts(val photoCount: Int, val videoCount: Int, val albumCount: Int) {
        val total: Int get() = photoCount + videoCount
    }

    /**
     * Serializes ensureDefaultAlbum within this repository, so two concurrent first calls can't
     * both find no default row and insert two.
     */
    private val defaultAlbumLock = Mutex()

    // Default folder first, then the most recently changed, then the oldest id.
    private val summaryOrder = VaultAlbumSummaryThenByIdComparator(
        VaultAlbumSummaryThenByUpdatedAtDescendingComparator(VaultAlbumSummaryDefaultFirstComparator()),
    )

    fun currentTimeMillis(): Long = VaultMediaRepositoryClock()

    /** The default folder, created on first use. */
    suspend fun ensureDefaultAlbum(): VaultAlbum = defaultAlbumLock.withLock {
        // first() takes the current query result from the Flow; the insert path runs only when no
        // row has is_default = 1.
        albumDao.observeDefaultAlbum().first()?.toDomain() ?: run {
            val now = currentTimeMillis()
            val entity = VaultAlbumEntity(
                displayName = context.getString(R.string.private_media_folder_media),
                isDefault = true,
                createdAt = now,
                updatedAt = now,
            )
            // insert returns the new id, which is copied into the entity so the returned album
            // carries its real id instead of 0.
            entity.copy(id = albumDao.insert(entity)).toDomain()
        }
    }

    /**
     * Re-emits whenever albums or media change. onStart runs ensureDefaultAlbum before the
     * combined flows are collected, so the first list already includes the default album.
     */
    fun observeAlbumSummaries(): Flow<List<VaultAlbumSummary>> =
        combine(albumDao.observeAlbums(), mediaDao.observeAllMedia()) { albums, media ->
            val mediaByAlbum = media.groupBy { it.albumId }
            albums.map { album ->
                val items = mediaByAlbum[album.id].orEmpty()
                // The newest item whose private file is still there is the cover.
                val cover = items.firstNotNullOfOrNull { item ->
                    storage.privateFile(item.privateFileName).takeIf { it.exists() }
                        ?.let { VaultMediaWithFile(item.toDomain(), it) }
                }
                // The count covers every media row of the album, including rows whose private file
                // is gone. cover is null for an empty album or when none of its files exists.
                VaultAlbumSummary(album.toDomain(), items.size, cover)
            }.sortedWith(summaryOrder)
        }.onStart { ensureDefaultAlbum() }

    /**
     * Filters the full media list in memory, so any media change re-emits for every observed
     * album.
     */
    fun observeAlbumMedia(albumId: Long): Flow<List<VaultMediaWithFile>> =
        VaultMediaRepositoryObserveAlbumMediaMap(
            mediaDao.observeAllMedia().map { media -> media.filter { it.albumId == albumId } },
            this,
        )

    fun observeCounts(): Flow<VaultMediaCounts> = combine(
        mediaDao.observeMediaCount(VaultMediaType.IMAGE.name),
        mediaDao.observeMediaCount(VaultMediaType.VIDEO.name),
        albumDao.observeAlbums().map { it.size },
        ObserveCountsTransform()::invoke,
    )

    fun observeDefaultAlbum(): Flow<VaultAlbum?> = ObserveDefaultAlbumMapper(albumDao.observeDefaultAlbum())

    /**
     * transformLatest cancels the work for the previous default album when a new value arrives, so
     * only the latest album's media is emitted.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeDefaultAlbumMedia(): Flow<List<VaultMediaWithFile>> =
        albumDao.observeDefaultAlbum().transformLatest { ObserveDefaultAlbumMediaFlatMap(this@VaultMediaRepository)(this, it) }

    suspend fun renameAlbum(albumId: Long, name: String): Boolean = RenameAlbumBlock(name, this, albumId)()

    suspend fun deleteAlbum(albumId: Long): VaultAlbumDeleteResult {
        // The checks run in order: a missing album gives Failed, the default album gives
        // DefaultAlbum, and a non-empty album gives NotEmpty with its count, such as NotEmpty(3)
        // for three items.
        val album = albumDao.getAlbum(albumId) ?: return VaultAlbumDeleteResult.Failed
        if (album.isDefault) return VaultAlbumDeleteResult.DefaultAlbum
        val mediaCount = mediaDao.countMediaInAlbum(albumId)
        if (mediaCount > 0) return VaultAlbumDeleteResult.NotEmpty(mediaCount)
        // A delete count other than 1, such as 0 when the row vanished after getAlbum, is reported
        // as Failed.
        return if (albumDao.deleteAlbum(albumId) == 1) VaultAlbumDeleteResult.Deleted else VaultAlbumDeleteResult.Failed
    }

    suspend fun restoreMediaToSystem(mediaIds: List<Long>): VaultMediaRestoreSummary =
        RestoreMediaToSystemBlock(mediaIds, this)()

    /**
     * Copies picked images and videos into the album (the default folder when [albumId] is null). An item that
     * can't be read or isn't an image or video counts as failed; the others still go in.
     */
    suspend fun importMedia(
        albumId: Long?,
        uris: List<Uri>,
        onProgress: (current: Int, total: Int) -> Unit = { _, _ -> },
    ): VaultMediaImportSummary {
        val targetAlbumId = albumId ?: ensureDefaultAlbum().id
        val importedIds = mutableListOf<Long>()
        uris.forEachIndexed { index, uri ->
            try {
                importedIds += importOne(targetAlbumId, uri)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Counted as failed below.
            }
            // Called after every item, whether it succeeded or not; for three uris the calls are
            // (1, 3), (2, 3) and (3, 3).
            onProgress(index + 1, uris.size)
        }
        // The album's updated_at moves only when at least one item went in; 5 uris with 3 imported
        // gives successCount 3 and failureCount 2.
        if (importedIds.isNotEmpty()) albumDao.touchAlbum(targetAlbumId, currentTimeMillis())
        return VaultMediaImportSummary(
            successCount = importedIds.size,
            failureCount = uris.size - importedIds.size,
            importedMediaIds = importedIds,
        )
    }

    private suspend fun importOne(albumId: Long, uri: Uri): Long {
        val resolver = context.contentResolver
        // A null type, or one outside image/ and video/, throws, and importMedia counts that item
        // as failed.
        val mimeType = resolver.getType(uri) ?: throw IllegalArgumentException("Unknown type: $uri")
        val mediaType = when {
            mimeType.startsWith("image/") -> VaultMediaType.IMAGE
            mimeType.startsWith("video/") -> VaultMediaType.VIDEO
            else -> throw IllegalArgumentException("Not an image or video: $mimeType")
        }
        // The resolver queries and the byte copy block, so they run on the IO dispatcher. The name
        // is optional and stays null when the cursor is null or empty.
        val (displayName, file) = withContext(Dispatchers.IO) {
            val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
            val input = resolver.openInputStream(uri) ?: throw IllegalArgumentException("Unreadable: $uri")
            name to storage.copyIntoPrivateFile(input)
        }
        try {
            return mediaDao.insert(
                VaultMediaEntity(
                    albumId = albumId,
                    mediaType = mediaType.name,
                    privateFileName = file.name,
                    originalDisplayName = displayName,
                    mimeType = mimeType,
                    sizeBytes = file.length(),
                    width = null,
                    height = null,
                    durationMs = null,
                    importedAt = currentTimeMillis(),
                    originalUri = uri.toString(),
                    originalRemovalState = VaultOriginalMediaState.PRESENT.name,
                ),
            )
        } catch (e: Exception) {
            // Removes the copied file when the row can't be written, so no private file is left
            // without a record; the error is rethrown to fail this item.
            file.delete()
            throw e
        }
    }

    /**
     * Media without a stored original URI are left out, as are ids with no row, so the result can
     * be shorter than mediaIds.
     */
    suspend fun originalRemovalCandidates(mediaIds: List<Long>): List<OriginalMediaRemovalCandidate> =
        mediaDao.getMediaByIds(mediaIds).mapNotNull { media ->
            media.originalUri?.let { OriginalMediaRemovalCandidate(media.id, Uri.parse(it)) }
        }
}
