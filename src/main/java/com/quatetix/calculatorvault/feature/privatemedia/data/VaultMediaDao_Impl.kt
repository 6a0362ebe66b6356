/*
 * Implements VaultMediaDao against a RoomDatabase. Each method prepares its SQL on a lent
 * connection, binds arguments by 1-based position, steps the statement and closes it in finally.
 * One-shot calls run through performSuspending, reading without a transaction and writing inside
 * one. The observe calls run through createFlow, which re-queries whenever vault_media is
 * invalidated. Methods taking a list of ids build their SQL on each call with one placeholder per
 * id, so the statement text depends on the list size. Rows are turned into VaultMediaEntity column
 * by column, and NULL columns become Kotlin nulls.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class VaultMediaDao_Impl(
  __db: RoomDatabase,
) : VaultMediaDao {
  /**
   * Source of every connection used below; inserts, queries and flows all go through it.
   */
  private val __db: RoomDatabase

  /**
   * Created once in init and reused for each insert.
   */
  private val __insertAdapterOfVaultMediaEntity: EntityInsertAdapter<VaultMediaEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfVaultMediaEntity = object : EntityInsertAdapter<VaultMediaEntity>() {
      // Thirteen placeholders follow the same order as the bind calls below. nullif(?, 0) lets
      // SQLite assign the id when the entity still has the default 0, and OR ABORT makes a
      // duplicate id throw.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `vault_media` (`id`,`album_id`,`media_type`,`private_file_name`,`original_display_name`,`mime_type`,`size_bytes`,`width`,`height`,`duration_ms`,`imported_at`,`original_uri`,`original_removal_state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VaultMediaEntity) {
        // Positions must match the column list in createQuery; shifting them by one would put each
        // value into its neighbouring column.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.albumId)
        statement.bindText(3, entity.mediaType)
        statement.bindText(4, entity.privateFileName)
        // Absent nullable fields are bound with bindNull, so the column holds SQL NULL. width and
        // height are widened from Int to Long for bindLong.
        val _tmpOriginalDisplayName: String? = entity.originalDisplayName
        if (_tmpOriginalDisplayName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpOriginalDisplayName)
        }
        statement.bindText(6, entity.mimeType)
        statement.bindLong(7, entity.sizeBytes)
        val _tmpWidth: Int? = entity.width
        if (_tmpWidth == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpWidth.toLong())
        }
        val _tmpHeight: Int? = entity.height
        if (_tmpHeight == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpHeight.toLong())
        }
        val _tmpDurationMs: Long? = entity.durationMs
        if (_tmpDurationMs == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpDurationMs)
        }
        // imported_at is indexed and drives the newest-first order of observeAllMedia.
        statement.bindLong(11, entity.importedAt)
        val _tmpOriginalUri: String? = entity.originalUri
        if (_tmpOriginalUri == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpOriginalUri)
        }
        statement.bindText(13, entity.originalRemovalState)
      }
    }
  }

  /**
   * Runs inside a write transaction and returns the new rowid, which the repository collects as
   * the imported media id.
   */
  public override suspend fun insert(entity: VaultMediaEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVaultMediaEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Returns only rows that exist. Ids with no row are skipped rather than reported, and a repeated
   * id still matches its row once. Without ORDER BY, the result order isn't tied to the order of
   * ids.
   */
  public override suspend fun getMediaByIds(ids: List<Long>): List<VaultMediaEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM vault_media WHERE id IN (")
    val _inputSize: Int = ids.size
    // Writes one ? per id, joined by commas; for ids = [4, 8, 15] the SQL becomes SELECT * FROM
    // vault_media WHERE id IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the ids at positions 1 to n in list order, matching the placeholders just written.
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Each column is looked up by name once per query instead of once per row; a missing
        // column throws here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "album_id")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "media_type")
        val _columnIndexOfPrivateFileName: Int = getColumnIndexOrThrow(_stmt, "private_file_name")
        val _columnIndexOfOriginalDisplayName: Int = getColumnIndexOrThrow(_stmt, "original_display_name")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
        val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "size_bytes")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "duration_ms")
        val _columnIndexOfImportedAt: Int = getColumnIndexOrThrow(_stmt, "imported_at")
        val _columnIndexOfOriginalUri: Int = getColumnIndexOrThrow(_stmt, "original_uri")
        val _columnIndexOfOriginalRemovalState: Int = getColumnIndexOrThrow(_stmt, "original_removal_state")
        val _result: MutableList<VaultMediaEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: VaultMediaEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAlbumId: Long
          _tmpAlbumId = _stmt.getLong(_columnIndexOfAlbumId)
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpPrivateFileName: String
          _tmpPrivateFileName = _stmt.getText(_columnIndexOfPrivateFileName)
          // NULL-able columns are tested with isNull first, because getText and getLong return
          // non-null types and can't express an absent value.
          val _tmpOriginalDisplayName: String?
          if (_stmt.isNull(_columnIndexOfOriginalDisplayName)) {
            _tmpOriginalDisplayName = null
          } else {
            _tmpOriginalDisplayName = _stmt.getText(_columnIndexOfOriginalDisplayName)
          }
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpSizeBytes: Long
          _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
          val _tmpWidth: Int?
          if (_stmt.isNull(_columnIndexOfWidth)) {
            _tmpWidth = null
          } else {
            // Stored as an integer and read as Long, then narrowed to Int to match the entity
            // field.
            _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
          }
          val _tmpHeight: Int?
          if (_stmt.isNull(_columnIndexOfHeight)) {
            _tmpHeight = null
          } else {
            _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
          }
          val _tmpDurationMs: Long?
          if (_stmt.isNull(_columnIndexOfDurationMs)) {
            _tmpDurationMs = null
          } else {
            _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          }
          val _tmpImportedAt: Long
          _tmpImportedAt = _stmt.getLong(_columnIndexOfImportedAt)
          val _tmpOriginalUri: String?
          if (_stmt.isNull(_columnIndexOfOriginalUri)) {
            _tmpOriginalUri = null
          } else {
            _tmpOriginalUri = _stmt.getText(_columnIndexOfOriginalUri)
          }
          val _tmpOriginalRemovalState: String
          _tmpOriginalRemovalState = _stmt.getText(_columnIndexOfOriginalRemovalState)
          // Arguments are positional and follow the constructor's declaration order.
          _item_1 = VaultMediaEntity(_tmpId,_tmpAlbumId,_tmpMediaType,_tmpPrivateFileName,_tmpOriginalDisplayName,_tmpMimeType,_tmpSizeBytes,_tmpWidth,_tmpHeight,_tmpDurationMs,_tmpImportedAt,_tmpOriginalUri,_tmpOriginalRemovalState)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns 1 when the row existed and 0 otherwise. It runs only a DELETE on the table and does
   * not touch the private file named in the row.
   */
  public override suspend fun deleteMediaRecord(id: Long): Int {
    val _sql: String = "DELETE FROM vault_media WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets one state on all listed rows in a single UPDATE. The returned count of changed rows is
   * smaller than ids.size when some ids don't exist or repeat.
   */
  public override suspend fun updateOriginalRemovalState(ids: List<Long>, state: String): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE vault_media SET original_removal_state = ? WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // state takes position 1 because its ? comes first in the SQL, and the ids follow from 2;
        // for ids = [7, 9] the bindings are state, 7 and 9 at positions 1, 2 and 3.
        _stmt.bindText(_argIndex, state)
        _argIndex = 2
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // An UPDATE produces no rows, so one step runs it to completion.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reassigns album_id for every listed row in one statement and returns the number of rows
   * changed.
   */
  public override suspend fun moveMediaToAlbum(ids: List<Long>, albumId: Long): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE vault_media SET album_id = ? WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // albumId is bound at position 1 to match SET album_id = ?, which comes before the id list
        // in the SQL.
        _stmt.bindLong(_argIndex, albumId)
        _argIndex = 2
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COUNT(*) always yields exactly one row, so the else branch returning 0 is only a fallback.
   */
  public override suspend fun countAllMedia(): Int {
    val _sql: String = "SELECT COUNT(*) FROM vault_media"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // COUNT comes back as a Long and is narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Newest imports come first, with ties broken by the higher id. The repository relies on this
   * order when it picks an album cover as the first item that still has a file.
   */
  public override fun observeAllMedia(): Flow<List<VaultMediaEntity>> {
    val _sql: String = "SELECT * FROM vault_media ORDER BY imported_at DESC, id DESC"
    // Re-runs on any write to vault_media and emits a whole new list each time.
    return createFlow(__db, false, arrayOf("vault_media")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "album_id")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "media_type")
        val _columnIndexOfPrivateFileName: Int = getColumnIndexOrThrow(_stmt, "private_file_name")
        val _columnIndexOfOriginalDisplayName: Int = getColumnIndexOrThrow(_stmt, "original_display_name")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mime_type")
        val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "size_bytes")
        val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
        val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "duration_ms")
        val _columnIndexOfImportedAt: Int = getColumnIndexOrThrow(_stmt, "imported_at")
        val _columnIndexOfOriginalUri: Int = getColumnIndexOrThrow(_stmt, "original_uri")
        val _columnIndexOfOriginalRemovalState: Int = getColumnIndexOrThrow(_stmt, "original_removal_state")
        val _result: MutableList<VaultMediaEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VaultMediaEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAlbumId: Long
          _tmpAlbumId = _stmt.getLong(_columnIndexOfAlbumId)
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpPrivateFileName: String
          _tmpPrivateFileName = _stmt.getText(_columnIndexOfPrivateFileName)
          val _tmpOriginalDisplayName: String?
          if (_stmt.isNull(_columnIndexOfOriginalDisplayName)) {
            _tmpOriginalDisplayName = null
          } else {
            _tmpOriginalDisplayName = _stmt.getText(_columnIndexOfOriginalDisplayName)
          }
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpSizeBytes: Long
          _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
          val _tmpWidth: Int?
          if (_stmt.isNull(_columnIndexOfWidth)) {
            _tmpWidth = null
          } else {
            _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
          }
          val _tmpHeight: Int?
          if (_stmt.isNull(_columnIndexOfHeight)) {
            _tmpHeight = null
          } else {
            _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
          }
          val _tmpDurationMs: Long?
          if (_stmt.isNull(_columnIndexOfDurationMs)) {
            _tmpDurationMs = null
          } else {
            _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          }
          val _tmpImportedAt: Long
          _tmpImportedAt = _stmt.getLong(_columnIndexOfImportedAt)
          val _tmpOriginalUri: String?
          if (_stmt.isNull(_columnIndexOfOriginalUri)) {
            _tmpOriginalUri = null
          } else {
            _tmpOriginalUri = _stmt.getText(_columnIndexOfOriginalUri)
          }
          val _tmpOriginalRemovalState: String
          _tmpOriginalRemovalState = _stmt.getText(_columnIndexOfOriginalRemovalState)
          _item = VaultMediaEntity(_tmpId,_tmpAlbumId,_tmpMediaType,_tmpPrivateFileName,_tmpOriginalDisplayName,_tmpMimeType,_tmpSizeBytes,_tmpWidth,_tmpHeight,_tmpDurationMs,_tmpImportedAt,_tmpOriginalUri,_tmpOriginalRemovalState)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows whose media_type text equals the argument exactly; the repository passes enum
   * names such as IMAGE.
   */
  public override fun observeMediaCount(mediaType: String): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM vault_media WHERE media_type = ?"
    // Invalidation is tracked per table, not per row, so a change to media of another type also
    // triggers a re-count.
    return createFlow(__db, false, arrayOf("vault_media")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, mediaType)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot count for a single album; the repository uses it to refuse to delete an album that
   * still holds media.
   */
  public override suspend fun countMediaInAlbum(albumId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM vault_media WHERE album_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, albumId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column is Long, Int or String, or a nullable form of these, so no type
     * converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
