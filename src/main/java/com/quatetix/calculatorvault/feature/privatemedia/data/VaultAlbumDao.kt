/*
 * Declares the Room queries for the vault_albums table. Suspend functions cover one-shot inserts,
 * lookups, renames, timestamp updates and deletes. The Flow functions are re-run by Room whenever
 * the table changes, and VaultAlbumDao_Impl supplies every body.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface VaultAlbumDao {
    @Insert
    suspend fun insert(entity: VaultAlbumEntity): Long

    @Query("SELECT * FROM vault_albums WHERE id = :id")
    suspend fun getAlbum(id: Long): VaultAlbumEntity?

    @Query("UPDATE vault_albums SET name = :name, updated_at = :updatedAtMs WHERE id = :id")
    suspend fun renameAlbum(id: Long, name: String, updatedAtMs: Long): Int

    @Query("UPDATE vault_albums SET updated_at = :updatedAt WHERE id = :albumId")
    suspend fun touchAlbum(albumId: Long, updatedAt: Long)

    @Query("SELECT * FROM vault_albums")
    fun observeAlbums(): Flow<List<VaultAlbumEntity>>

    /**
     * Reads at most one row, so if several rows had is_default = 1 only one of them is emitted;
     * the value is null when none is flagged.
     */
    @Query("SELECT * FROM vault_albums WHERE is_default = 1 LIMIT 1")
    fun observeDefaultAlbum(): Flow<VaultAlbumEntity?>

    @Query("DELETE FROM vault_albums WHERE id = :id")
    suspend fun deleteAlbum(id: Long): Int
}
