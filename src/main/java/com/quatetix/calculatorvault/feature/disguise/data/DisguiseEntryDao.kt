/*
 * Room queries over the disguise_entries table. Whole-row insert, update and delete sit beside
 * narrow UPDATE statements for the shortcut columns, so a shortcut write does not overwrite names
 * or icons. Each write returns its affected-row count, which DisguiseEntryRepository compares with
 * 1.
 */
package com.quatetix.calculatorvault.feature.disguise.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface DisguiseEntryDao {
    @Insert
    suspend fun insert(entry: DisguiseEntryEntity): Long

    @Update
    suspend fun update(entry: DisguiseEntryEntity): Int

    @Query("SELECT * FROM disguise_entries")
    fun observeAll(): Flow<List<DisguiseEntryEntity>>

    /**
     * Counts every row, whatever its shortcut state.
     */
    @Query("SELECT COUNT(*) FROM disguise_entries")
    suspend fun countEntries(): Int

    @Query("SELECT * FROM disguise_entries WHERE id = :id")
    suspend fun findById(id: Long): DisguiseEntryEntity?

    @Query("SELECT * FROM disguise_entries WHERE shortcut_id = :shortcutId")
    suspend fun findByShortcutId(shortcutId: String): DisguiseEntryEntity?

    @Query("DELETE FROM disguise_entries WHERE id = :id")
    suspend fun deleteById(id: Long): Int

    @Query(
        """
        UPDATE disguise_entries
        SET shortcut_id = :shortcutId
        WHERE id = :id AND shortcut_id IS NULL
        """
    )
    /**
     * The IS NULL guard makes only the first assignment stick. Once an id is set, the query
     * returns 0.
     */
    suspend fun setShortcutIdIfMissing(id: Long, shortcutId: String): Int

    @Query(
        """
        UPDATE disguise_entries
        SET shortcut_request_state = :state,
            shortcut_requested_at = :requestedAt,
            shortcut_last_error = :lastError
        WHERE id = :id
        """
    )
    /**
     * All three columns are overwritten, so passing null clears requestedAt or lastError.
     */
    suspend fun updateShortcutRequest(id: Long, state: String, requestedAt: Long?, lastError: String?): Int

    @Query(
        """
        UPDATE disguise_entries
        SET shortcut_request_state = 'LAUNCHER_ACCEPTED',
            shortcut_callback_at = :callbackAt,
            shortcut_last_error = NULL
        WHERE shortcut_id = :shortcutId
        """
    )
    /**
     * Finds the row by shortcut_id, which has a unique index, so it returns 0 or 1. It sets the
     * state to the literal LAUNCHER_ACCEPTED and clears the last error.
     */
    suspend fun markShortcutAccepted(shortcutId: String, callbackAt: Long): Int
}
