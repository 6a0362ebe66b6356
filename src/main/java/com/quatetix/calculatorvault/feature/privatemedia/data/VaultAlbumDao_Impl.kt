/*
 * Implements VaultAlbumDao against a RoomDatabase. Each method prepares its SQL on a connection
 * Room lends, binds arguments by 1-based position, steps the statement and closes it in finally.
 * One-shot calls run through performSuspending, which reads without a transaction and writes
 * inside one. The observe calls run through createFlow, which re-runs the block whenever
 * vault_albums is invalidated. Rows become VaultAlbumEntity by looking up each column index by
 * name, so a table missing one of the five columns throws instead of reading the wrong field.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class VaultAlbumDao_Impl(
  __db: RoomDatabase,
) : VaultAlbumDao {
  /**
   * Database whose connections every method below borrows.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by each insert call.
   */
  private val __insertAdapterOfVaultAlbumEntity: EntityInsertAdapter<VaultAlbumEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfVaultAlbumEntity = object : EntityInsertAdapter<VaultAlbumEntity>() {
      // nullif(?, 0) turns the default id of 0 into NULL, so SQLite assigns the next rowid; a
      // nonzero id is inserted as given, and OR ABORT makes a clash with an existing id throw
      // instead of replacing the row.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `vault_albums` (`id`,`name`,`is_default`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VaultAlbumEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.displayName)
        // The Boolean is stored in is_default as 1 or 0.
        val _tmp: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.createdAt)
        statement.bindLong(5, entity.updatedAt)
      }
    }
  }

  /**
   * insertAndReturnId returns the rowid of the new row, which for a default id of 0 is the value
   * SQLite picked.
   */
  public override suspend fun insert(entity: VaultAlbumEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVaultAlbumEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Steps at most once: one matching row becomes an entity, and no row gives null.
   */
  public override suspend fun getAlbum(id: Long): VaultAlbumEntity? {
    val _sql: String = "SELECT * FROM vault_albums WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: VaultAlbumEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          // Any nonzero value reads as true, not only 1.
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = VaultAlbumEntity(_tmpId,_tmpDisplayName,_tmpIsDefault,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the number of rows this statement changed. Because id is the primary key, that is 1
   * when the album exists and 0 when it doesn't, so callers can tell a missing album from a
   * rename.
   */
  public override suspend fun renameAlbum(
    id: Long,
    name: String,
    updatedAtMs: Long,
  ): Int {
    val _sql: String = "UPDATE vault_albums SET name = ?, updated_at = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        _argIndex = 2
        _stmt.bindLong(_argIndex, updatedAtMs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        // Read on the same connection right after step, so the count belongs to this UPDATE.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unlike renameAlbum it returns nothing, so an unknown albumId passes silently.
   */
  public override suspend fun touchAlbum(albumId: Long, updatedAt: Long) {
    val _sql: String = "UPDATE vault_albums SET updated_at = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, updatedAt)
        _argIndex = 2
        _stmt.bindLong(_argIndex, albumId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * There is no ORDER BY, so list order is whatever SQLite returns. Each emission is a new list
   * built from a full re-read of the table.
   */
  public override fun observeAlbums(): Flow<List<VaultAlbumEntity>> {
    val _sql: String = "SELECT * FROM vault_albums"
    // The false argument means the query isn't wrapped in a transaction; the table array names
    // what Room watches for invalidation.
    return createFlow(__db, false, arrayOf("vault_albums")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<VaultAlbumEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VaultAlbumEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = VaultAlbumEntity(_tmpId,_tmpDisplayName,_tmpIsDefault,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits null while no row has is_default = 1, and emits again whenever the table changes, so
   * collectors see the default album appear once it is inserted.
   */
  public override fun observeDefaultAlbum(): Flow<VaultAlbumEntity?> {
    val _sql: String = "SELECT * FROM vault_albums WHERE is_default = 1 LIMIT 1"
    return createFlow(__db, false, arrayOf("vault_albums")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "is_default")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: VaultAlbumEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpDisplayName: String
          _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
          val _tmpIsDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDefault).toInt()
          _tmpIsDefault = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = VaultAlbumEntity(_tmpId,_tmpDisplayName,_tmpIsDefault,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows removed, 0 or 1 since id is the primary key. vault_media rows pointing at the
   * album fall under the CASCADE rule declared on VaultMediaEntity.
   */
  public override suspend fun deleteAlbum(id: Long): Int {
    val _sql: String = "DELETE FROM vault_albums WHERE id = ?"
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

  public companion object {
    /**
     * Empty because every column maps to Long, String or Boolean, none of which needs a type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
