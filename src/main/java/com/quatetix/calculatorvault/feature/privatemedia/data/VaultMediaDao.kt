/*
 * Declares the Room queries for vault_media. It covers lookups and bulk updates keyed by a list of
 * ids, counts and an insert. It also declares Flows for the full list and for per-type counts,
 * which re-emit when the table changes. VaultMediaDao_Impl expands each IN (:ids) into one
 * placeholder per id.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface VaultMediaDao {
    @Query("SELECT * FROM vault_media WHERE id IN (:ids)")
    suspend fun getMediaByIds(ids: List<Long>): List<VaultMediaEntity>

    @Query("DELETE FROM vault_media WHERE id = :id")
    suspend fun deleteMediaRecord(id: Long): Int

    @Query("UPDATE vault_media SET original_removal_state = :state WHERE id IN (:ids)")
    suspend fun updateOriginalRemovalState(ids: List<Long>, state: String): Int

    @Query("UPDATE vault_media SET album_id = :albumId WHERE id IN (:ids)")
    suspend fun moveMediaToAlbum(ids: List<Long>, albumId: Long): Int

    @Query("SELECT COUNT(*) FROM vault_media")
    suspend fun countAllMedia(): Int

    @Insert
    suspend fun insert(entity: VaultMediaEntity): Long

    /**
     * The id tie-break gives items imported in the same millisecond a fixed order, with the higher
     * id first.
     */
    @Query("SELECT * FROM vault_media ORDER BY imported_at DESC, id DESC")
    fun observeAllMedia(): Flow<List<VaultMediaEntity>>

    @Query("SELECT COUNT(*) FROM vault_media WHERE media_type = :mediaType")
    fun observeMediaCount(mediaType: String): Flow<Int>

    @Query("SELECT COUNT(*) FROM vault_media WHERE album_id = :albumId")
    suspend fun countMediaInAlbum(albumId: Long): Int
}
