/*
 * Stores and reads disguise entries in the `disguise_entries` table of a RoomDatabase, mapping
 * each row's twelve columns to and from DisguiseEntryEntity. Whole-entity inserts and updates go
 * through two statement adapters built once in the constructor, while the other writes are single
 * SQL statements that return how many rows they changed. Every read resolves columns by name and
 * turns SQL NULL into Kotlin null for the four nullable shortcut fields: shortcut id, requested
 * time, callback time and last error. Suspending calls each borrow a connection through
 * performSuspending, and observeAll instead returns a Flow that runs its query again whenever
 * `disguise_entries` changes. The shortcut columns can be filled in three steps:
 * setShortcutIdIfMissing, updateShortcutRequest, and markShortcutAccepted, which finds rows by
 * shortcut id and so only reaches rows whose id has been set.
 */
package com.quatetix.calculatorvault.feature.disguise.data

import androidx.room.EntityDeleteOrUpdateAdapter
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
public class DisguiseEntryDao_Impl(
  __db: RoomDatabase,
) : DisguiseEntryDao {
  /**
   * Database that every query and adapter runs against; it is also the source of the invalidation
   * events that drive observeAll.
   */
  private val __db: RoomDatabase

  /**
   * Prepared once and reused by every insert call; its bind order must match the column list in
   * its SQL.
   */
  private val __insertAdapterOfDisguiseEntryEntity: EntityInsertAdapter<DisguiseEntryEntity>

  /**
   * Reused by every update call; binds the whole entity, so an update rewrites all twelve columns,
   * not only the changed ones.
   */
  private val __updateAdapterOfDisguiseEntryEntity: EntityDeleteOrUpdateAdapter<DisguiseEntryEntity>
  init {
    this.__db = __db
    // `nullif(?, 0)` turns an id of 0 into NULL so SQLite assigns a new id. For example, an entity
    // with id 0 is stored with a fresh id, say 5, and insertAndReturnId returns 5. A nonzero id is
    // stored as given, and OR ABORT makes a constraint clash fail the statement instead of
    // replacing the existing row.
    this.__insertAdapterOfDisguiseEntryEntity = object : EntityInsertAdapter<DisguiseEntryEntity>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `disguise_entries` (`id`,`package_name`,`target_app_name`,`custom_name`,`icon_id`,`created_at`,`updated_at`,`shortcut_id`,`shortcut_request_state`,`shortcut_requested_at`,`shortcut_callback_at`,`shortcut_last_error`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DisguiseEntryEntity) {
        // Bind indexes are 1-based and follow the column list above, so position 1 is `id` and
        // position 12 is `shortcut_last_error`.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.packageName)
        statement.bindText(3, entity.targetAppName)
        statement.bindText(4, entity.customName)
        statement.bindText(5, entity.iconId)
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.updatedAt)
        // The four nullable fields are bound with bindNull when absent, because bindText and
        // bindLong take non-null values; the other eight fields are non-null and are bound
        // directly.
        val _tmpShortcutId: String? = entity.shortcutId
        if (_tmpShortcutId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpShortcutId)
        }
        statement.bindText(9, entity.shortcutRequestState)
        val _tmpShortcutRequestedAt: Long? = entity.shortcutRequestedAt
        if (_tmpShortcutRequestedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpShortcutRequestedAt)
        }
        val _tmpShortcutCallbackAt: Long? = entity.shortcutCallbackAt
        if (_tmpShortcutCallbackAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpShortcutCallbackAt)
        }
        val _tmpShortcutLastError: String? = entity.shortcutLastError
        if (_tmpShortcutLastError == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpShortcutLastError)
        }
      }
    }
    this.__updateAdapterOfDisguiseEntryEntity = object : EntityDeleteOrUpdateAdapter<DisguiseEntryEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `disguise_entries` SET `id` = ?,`package_name` = ?,`target_app_name` = ?,`custom_name` = ?,`icon_id` = ?,`created_at` = ?,`updated_at` = ?,`shortcut_id` = ?,`shortcut_request_state` = ?,`shortcut_requested_at` = ?,`shortcut_callback_at` = ?,`shortcut_last_error` = ? WHERE `id` = ?"

      // Positions 1 to 12 follow the same order as the insert adapter. Position 13 repeats the id
      // for the WHERE clause, so `SET id = ?` writes back the same key and the row is never moved
      // to a new id.
      protected override fun bind(statement: SQLiteStatement, entity: DisguiseEntryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.packageName)
        statement.bindText(3, entity.targetAppName)
        statement.bindText(4, entity.customName)
        statement.bindText(5, entity.iconId)
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.updatedAt)
        val _tmpShortcutId: String? = entity.shortcutId
        if (_tmpShortcutId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpShortcutId)
        }
        statement.bindText(9, entity.shortcutRequestState)
        val _tmpShortcutRequestedAt: Long? = entity.shortcutRequestedAt
        if (_tmpShortcutRequestedAt == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpShortcutRequestedAt)
        }
        val _tmpShortcutCallbackAt: Long? = entity.shortcutCallbackAt
        if (_tmpShortcutCallbackAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpShortcutCallbackAt)
        }
        val _tmpShortcutLastError: String? = entity.shortcutLastError
        if (_tmpShortcutLastError == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpShortcutLastError)
        }
        // WHERE `id` = ?
        statement.bindLong(13, entity.id)
      }
    }
  }

  /**
   * Runs as a write inside a transaction (read-only false, in-transaction true) and returns the id
   * of the new row.
   */
  public override suspend fun insert(entry: DisguiseEntryEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDisguiseEntryEntity.insertAndReturnId(_connection, entry)
  }

  /**
   * Returns the number of rows changed: 1 when a row with the entity's id exists and 0 when none
   * does. Nothing is inserted in that case.
   */
  public override suspend fun update(entry: DisguiseEntryEntity): Int = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDisguiseEntryEntity.handle(_connection, entry)
  }

  /**
   * Not suspending: the query runs each time the Flow is collected and again after each change to
   * `disguise_entries`. Each emission is a fresh list. An empty table emits an empty list, and
   * with no ORDER BY the row order is whatever SQLite returns.
   */
  public override fun observeAll(): Flow<List<DisguiseEntryEntity>> {
    val _sql: String = "SELECT * FROM disguise_entries"
    return createFlow(__db, false, arrayOf("disguise_entries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name, so the order of `SELECT *` does not matter, but a missing
        // column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "package_name")
        val _columnIndexOfTargetAppName: Int = getColumnIndexOrThrow(_stmt, "target_app_name")
        val _columnIndexOfCustomName: Int = getColumnIndexOrThrow(_stmt, "custom_name")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "icon_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcut_id")
        val _columnIndexOfShortcutRequestState: Int = getColumnIndexOrThrow(_stmt, "shortcut_request_state")
        val _columnIndexOfShortcutRequestedAt: Int = getColumnIndexOrThrow(_stmt, "shortcut_requested_at")
        val _columnIndexOfShortcutCallbackAt: Int = getColumnIndexOrThrow(_stmt, "shortcut_callback_at")
        val _columnIndexOfShortcutLastError: Int = getColumnIndexOrThrow(_stmt, "shortcut_last_error")
        val _result: MutableList<DisguiseEntryEntity> = mutableListOf()
        // Each step() moves to the next row and returns false after the last one, so the loop
        // reads every row exactly once.
        while (_stmt.step()) {
          val _item: DisguiseEntryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpTargetAppName: String
          _tmpTargetAppName = _stmt.getText(_columnIndexOfTargetAppName)
          val _tmpCustomName: String
          _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
          val _tmpIconId: String
          _tmpIconId = _stmt.getText(_columnIndexOfIconId)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpShortcutId: String?
          if (_stmt.isNull(_columnIndexOfShortcutId)) {
            _tmpShortcutId = null
          } else {
            _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
          }
          val _tmpShortcutRequestState: String
          _tmpShortcutRequestState = _stmt.getText(_columnIndexOfShortcutRequestState)
          val _tmpShortcutRequestedAt: Long?
          if (_stmt.isNull(_columnIndexOfShortcutRequestedAt)) {
            _tmpShortcutRequestedAt = null
          } else {
            _tmpShortcutRequestedAt = _stmt.getLong(_columnIndexOfShortcutRequestedAt)
          }
          val _tmpShortcutCallbackAt: Long?
          if (_stmt.isNull(_columnIndexOfShortcutCallbackAt)) {
            _tmpShortcutCallbackAt = null
          } else {
            _tmpShortcutCallbackAt = _stmt.getLong(_columnIndexOfShortcutCallbackAt)
          }
          val _tmpShortcutLastError: String?
          if (_stmt.isNull(_columnIndexOfShortcutLastError)) {
            _tmpShortcutLastError = null
          } else {
            _tmpShortcutLastError = _stmt.getText(_columnIndexOfShortcutLastError)
          }
          // The arguments are positional and must stay in the same order as the
          // DisguiseEntryEntity constructor parameters; two Longs or two Strings swapped here
          // would still compile.
          _item = DisguiseEntryEntity(_tmpId,_tmpPackageName,_tmpTargetAppName,_tmpCustomName,_tmpIconId,_tmpCreatedAt,_tmpUpdatedAt,_tmpShortcutId,_tmpShortcutRequestState,_tmpShortcutRequestedAt,_tmpShortcutCallbackAt,_tmpShortcutLastError)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the prepared statement even when a column lookup or read
        // throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun countEntries(): Int {
    val _sql: String = "SELECT COUNT(*) FROM disguise_entries"
    // Reads run read-only and outside a transaction (true, false), unlike the writes below.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row holding a 64-bit value, read at column 0 and narrowed to Int; if
        // no row comes back the result is 0.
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

  public override suspend fun findById(id: Long): DisguiseEntryEntity? {
    val _sql: String = "SELECT * FROM disguise_entries WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder is at index 1; no loop is needed because only one value is bound.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "package_name")
        val _columnIndexOfTargetAppName: Int = getColumnIndexOrThrow(_stmt, "target_app_name")
        val _columnIndexOfCustomName: Int = getColumnIndexOrThrow(_stmt, "custom_name")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "icon_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcut_id")
        val _columnIndexOfShortcutRequestState: Int = getColumnIndexOrThrow(_stmt, "shortcut_request_state")
        val _columnIndexOfShortcutRequestedAt: Int = getColumnIndexOrThrow(_stmt, "shortcut_requested_at")
        val _columnIndexOfShortcutCallbackAt: Int = getColumnIndexOrThrow(_stmt, "shortcut_callback_at")
        val _columnIndexOfShortcutLastError: Int = getColumnIndexOrThrow(_stmt, "shortcut_last_error")
        val _result: DisguiseEntryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpTargetAppName: String
          _tmpTargetAppName = _stmt.getText(_columnIndexOfTargetAppName)
          val _tmpCustomName: String
          _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
          val _tmpIconId: String
          _tmpIconId = _stmt.getText(_columnIndexOfIconId)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpShortcutId: String?
          if (_stmt.isNull(_columnIndexOfShortcutId)) {
            _tmpShortcutId = null
          } else {
            _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
          }
          val _tmpShortcutRequestState: String
          _tmpShortcutRequestState = _stmt.getText(_columnIndexOfShortcutRequestState)
          val _tmpShortcutRequestedAt: Long?
          if (_stmt.isNull(_columnIndexOfShortcutRequestedAt)) {
            _tmpShortcutRequestedAt = null
          } else {
            _tmpShortcutRequestedAt = _stmt.getLong(_columnIndexOfShortcutRequestedAt)
          }
          val _tmpShortcutCallbackAt: Long?
          if (_stmt.isNull(_columnIndexOfShortcutCallbackAt)) {
            _tmpShortcutCallbackAt = null
          } else {
            _tmpShortcutCallbackAt = _stmt.getLong(_columnIndexOfShortcutCallbackAt)
          }
          val _tmpShortcutLastError: String?
          if (_stmt.isNull(_columnIndexOfShortcutLastError)) {
            _tmpShortcutLastError = null
          } else {
            _tmpShortcutLastError = _stmt.getText(_columnIndexOfShortcutLastError)
          }
          _result = DisguiseEntryEntity(_tmpId,_tmpPackageName,_tmpTargetAppName,_tmpCustomName,_tmpIconId,_tmpCreatedAt,_tmpUpdatedAt,_tmpShortcutId,_tmpShortcutRequestState,_tmpShortcutRequestedAt,_tmpShortcutCallbackAt,_tmpShortcutLastError)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findByShortcutId(shortcutId: String): DisguiseEntryEntity? {
    // Compared with `=`, so rows whose shortcut_id is NULL never match. If several rows hold the
    // same shortcut id, only the first row SQLite steps to is returned.
    val _sql: String = "SELECT * FROM disguise_entries WHERE shortcut_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, shortcutId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "package_name")
        val _columnIndexOfTargetAppName: Int = getColumnIndexOrThrow(_stmt, "target_app_name")
        val _columnIndexOfCustomName: Int = getColumnIndexOrThrow(_stmt, "custom_name")
        val _columnIndexOfIconId: Int = getColumnIndexOrThrow(_stmt, "icon_id")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfShortcutId: Int = getColumnIndexOrThrow(_stmt, "shortcut_id")
        val _columnIndexOfShortcutRequestState: Int = getColumnIndexOrThrow(_stmt, "shortcut_request_state")
        val _columnIndexOfShortcutRequestedAt: Int = getColumnIndexOrThrow(_stmt, "shortcut_requested_at")
        val _columnIndexOfShortcutCallbackAt: Int = getColumnIndexOrThrow(_stmt, "shortcut_callback_at")
        val _columnIndexOfShortcutLastError: Int = getColumnIndexOrThrow(_stmt, "shortcut_last_error")
        val _result: DisguiseEntryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpTargetAppName: String
          _tmpTargetAppName = _stmt.getText(_columnIndexOfTargetAppName)
          val _tmpCustomName: String
          _tmpCustomName = _stmt.getText(_columnIndexOfCustomName)
          val _tmpIconId: String
          _tmpIconId = _stmt.getText(_columnIndexOfIconId)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpShortcutId: String?
          if (_stmt.isNull(_columnIndexOfShortcutId)) {
            _tmpShortcutId = null
          } else {
            _tmpShortcutId = _stmt.getText(_columnIndexOfShortcutId)
          }
          val _tmpShortcutRequestState: String
          _tmpShortcutRequestState = _stmt.getText(_columnIndexOfShortcutRequestState)
          val _tmpShortcutRequestedAt: Long?
          if (_stmt.isNull(_columnIndexOfShortcutRequestedAt)) {
            _tmpShortcutRequestedAt = null
          } else {
            _tmpShortcutRequestedAt = _stmt.getLong(_columnIndexOfShortcutRequestedAt)
          }
          val _tmpShortcutCallbackAt: Long?
          if (_stmt.isNull(_columnIndexOfShortcutCallbackAt)) {
            _tmpShortcutCallbackAt = null
          } else {
            _tmpShortcutCallbackAt = _stmt.getLong(_columnIndexOfShortcutCallbackAt)
          }
          val _tmpShortcutLastError: String?
          if (_stmt.isNull(_columnIndexOfShortcutLastError)) {
            _tmpShortcutLastError = null
          } else {
            _tmpShortcutLastError = _stmt.getText(_columnIndexOfShortcutLastError)
          }
          _result = DisguiseEntryEntity(_tmpId,_tmpPackageName,_tmpTargetAppName,_tmpCustomName,_tmpIconId,_tmpCreatedAt,_tmpUpdatedAt,_tmpShortcutId,_tmpShortcutRequestState,_tmpShortcutRequestedAt,_tmpShortcutCallbackAt,_tmpShortcutLastError)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long): Int {
    val _sql: String = "DELETE FROM disguise_entries WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // step() runs the DELETE. getTotalChangedRows then reports the rows changed by that
        // statement: 1 when the id existed and 0 when it did not.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setShortcutIdIfMissing(id: Long, shortcutId: String): Int {
    // trimMargin removes the `|` margins and the blank first and last lines, leaving multi-line
    // SQL for SQLite.
    val _sql: String = """
        |
        |        UPDATE disguise_entries
        |        SET shortcut_id = ?
        |        WHERE id = ? AND shortcut_id IS NULL
        |        
        """.trimMargin()
    // The `shortcut_id IS NULL` guard keeps the first id ever set. For example, setting "a" on row
    // 3 returns 1; a later call with "b" on row 3 returns 0 and the row keeps "a". A result of 0
    // can also mean row 3 does not exist, so callers cannot tell these two cases apart from the
    // count alone.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Parameter order follows the SQL text: the new shortcut id at 1 and the row id at 2.
        _stmt.bindText(_argIndex, shortcutId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Overwrites all three request columns at once and does not touch shortcut_id or
   * shortcut_callback_at. A null requestedAt or lastError clears that column to NULL instead of
   * leaving the old value.
   */
  public override suspend fun updateShortcutRequest(
    id: Long,
    state: String,
    requestedAt: Long?,
    lastError: String?,
  ): Int {
    val _sql: String = """
        |
        |        UPDATE disguise_entries
        |        SET shortcut_request_state = ?,
        |            shortcut_requested_at = ?,
        |            shortcut_last_error = ?
        |        WHERE id = ?
        |        
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, state)
        _argIndex = 2
        // A nullable argument needs this branch because bindLong and bindText take only non-null
        // values.
        if (requestedAt == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, requestedAt)
        }
        _argIndex = 3
        if (lastError == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, lastError)
        }
        _argIndex = 4
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        // Returns 1 when the id exists and 0 otherwise; the state string is stored as given, with
        // no check on its value.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches by shortcut id rather than row id, so it changes nothing until setShortcutIdIfMissing
   * has stored that id. It sets the fixed state 'LAUNCHER_ACCEPTED', records callbackAt and clears
   * any earlier error. Every row sharing the shortcut id is changed, and the count of those rows
   * is returned.
   */
  public override suspend fun markShortcutAccepted(shortcutId: String, callbackAt: Long): Int {
    val _sql: String = """
        |
        |        UPDATE disguise_entries
        |        SET shortcut_request_state = 'LAUNCHER_ACCEPTED',
        |            shortcut_callback_at = ?,
        |            shortcut_last_error = NULL
        |        WHERE shortcut_id = ?
        |        
        """.trimMargin()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // callbackAt binds to the first placeholder (the SET clause) and shortcutId to the second
        // (the WHERE clause), matching their order in the SQL.
        _stmt.bindLong(_argIndex, callbackAt)
        _argIndex = 2
        _stmt.bindText(_argIndex, shortcutId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to Long or String, so no type
     * converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
