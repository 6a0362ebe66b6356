package com.quatetix.calculatorvault.feature.privatemedia.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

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
}
