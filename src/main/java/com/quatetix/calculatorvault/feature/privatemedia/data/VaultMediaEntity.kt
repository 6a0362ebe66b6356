package com.quatetix.calculatorvault.feature.privatemedia.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMedia
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaType
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultOriginalMediaState

/**
 * The album_id index backs per-album counts and lookups through the foreign key, and the
 * imported_at index matches the ordering used by observeAllMedia.
 */
@Entity(
    tableName = "vault_media",
    foreignKeys = [
        ForeignKey(
            entity = VaultAlbumEntity::class,
            parentColumns = ["id"],
            childColumns = ["album_id"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index(value = ["album_id"]), Index(value = ["imported_at"])],
)
data class VaultMediaEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "album_id") val albumId: Long,
    @ColumnInfo(name = "media_type") val mediaType: String,
    @ColumnInfo(name = "private_file_name") val privateFileName: String,
    @ColumnInfo(name = "original_display_name") val originalDisplayName: String?,
    @ColumnInfo(name = "mime_type") val mimeType: String,
    @ColumnInfo(name = "size_bytes") val sizeBytes: Long,
    @ColumnInfo(name = "width") val width: Int?,
    @ColumnInfo(name = "height") val height: Int?,
    @ColumnInfo(name = "duration_ms") val durationMs: Long?,
    @ColumnInfo(name = "imported_at") val importedAt: Long,
    @ColumnInfo(name = "original_uri") val originalUri: String?,
    @ColumnInfo(name = "original_removal_state") val originalRemovalState: String,
)

/**
 * valueOf throws IllegalArgumentException for text that isn't an enum constant name, so a row with
 * an unknown type or state fails the whole mapping. privateFileName, width, height and durationMs
 * are not passed to VaultMedia.
 */
fun VaultMediaEntity.toDomain(): VaultMedia = VaultMedia(
    id = id,
    albumId = albumId,
    mediaType = VaultMediaType.valueOf(mediaType),
    originalDisplayName = originalDisplayName,
    mimeType = mimeType,
    sizeBytes = sizeBytes,
    importedAt = importedAt,
    originalUri = originalUri,
    originalRemovalState = VaultOriginalMediaState.valueOf(originalRemovalState),
)
