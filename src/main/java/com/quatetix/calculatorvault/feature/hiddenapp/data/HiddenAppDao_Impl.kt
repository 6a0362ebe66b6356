/*
 * Implements each HiddenAppDao query directly on a RoomDatabase. Writes run in performSuspending
 * with a write transaction and one-shot reads run read-only. The three observe methods wrap their
 * query in createFlow, so Room runs it again whenever hidden_apps changes. Each body prepares a
 * statement, binds arguments by 1-based index in placeholder order, steps it and closes it in a
 * finally block, so a failed bind or read still releases the statement. Row mapping finds every
 * column by name and rebuilds a HiddenAppEntity, turning SQL NULL in last_opened_at into a Kotlin
 * null.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.data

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
public class HiddenAppDao_Impl(
  __db: RoomDatabase,
) : HiddenAppDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertAll call; it holds the INSERT text and how each
   * entity field is bound into it.
   */
  private val __insertAdapterOfHiddenAppEntity: EntityInsertAdapter<HiddenAppEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfHiddenAppEntity = object : EntityInsertAdapter<HiddenAppEntity>() {
      // OR IGNORE skips a row whose package_name already exists under the unique index, so the
      // rest of the batch still inserts. nullif turns an id of 0, the entity default, into NULL so
      // SQLite assigns a fresh row id. Example: id = 0 is stored under the next free id, while id
      // = 5 is stored as 5.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `hidden_apps` (`id`,`package_name`,`app_name_snapshot`,`added_at`,`sort_order`,`last_opened_at`,`open_count`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HiddenAppEntity) {
        // The bind indexes must follow the column list in createQuery: id, package_name,
        // app_name_snapshot, added_at, sort_order, last_opened_at, open_count.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.packageName)
        statement.bindText(3, entity.appName)
        statement.bindLong(4, entity.hiddenAt)
        statement.bindLong(5, entity.sortOrder.toLong())
        // last_opened_at is the only nullable column, so it alone needs a bindNull branch.
        val _tmpLastOpenedAt: Long? = entity.lastOpenedAt
        if (_tmpLastOpenedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpLastOpenedAt)
        }
        statement.bindLong(7, entity.openCount.toLong())
      }
    }
  }

  /**
   * Runs in a write transaction, so an error rolls back the whole batch. The returned list has one
   * id per input in input order, with -1 for a row skipped as a duplicate.
   */
  public override suspend fun insertAll(entities: List<HiddenAppEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHiddenAppEntity.insertAndReturnIdsList(_connection, entities)
  }

  public override fun observeAll(): Flow<List<HiddenAppEntity>> {
    val _sql: String = "SELECT * FROM hidden_apps ORDER BY sort_order ASC"
    // false means the read runs outside a transaction. Listing hidden_apps makes any write to that
    // table trigger a fresh query and emission.
    return createFlow(__db, false, arrayOf("hidden_apps")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looking columns up by name keeps SELECT * working whatever the table's column order; a
        // missing column throws instead of reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "package_name")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "app_name_snapshot")
        val _columnIndexOfHiddenAt: Int = getColumnIndexOrThrow(_stmt, "added_at")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "last_opened_at")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "open_count")
        val _result: MutableList<HiddenAppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HiddenAppEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpHiddenAt: Long
          _tmpHiddenAt = _stmt.getLong(_columnIndexOfHiddenAt)
          val _tmpSortOrder: Int
          // SQLite integers are 64-bit, so sort_order is read as a Long and narrowed with toInt,
          // which keeps only the low 32 bits.
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          // getLong on a NULL column returns 0, so the isNull check keeps a never-opened app from
          // reading as opened at time 0.
          val _tmpLastOpenedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmpLastOpenedAt = null
          } else {
            _tmpLastOpenedAt = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          _item = HiddenAppEntity(_tmpId,_tmpPackageName,_tmpAppName,_tmpHiddenAt,_tmpSortOrder,_tmpLastOpenedAt,_tmpOpenCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeRecentlyOpened(limit: Int): Flow<List<HiddenAppEntity>> {
    val _sql: String = "SELECT * FROM hidden_apps WHERE last_opened_at IS NOT NULL ORDER BY last_opened_at DESC LIMIT ?"
    return createFlow(__db, false, arrayOf("hidden_apps")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single LIMIT placeholder is index 1; in SQLite a negative limit means no limit.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "package_name")
        val _columnIndexOfAppName: Int = getColumnIndexOrThrow(_stmt, "app_name_snapshot")
        val _columnIndexOfHiddenAt: Int = getColumnIndexOrThrow(_stmt, "added_at")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
        val _columnIndexOfLastOpenedAt: Int = getColumnIndexOrThrow(_stmt, "last_opened_at")
        val _columnIndexOfOpenCount: Int = getColumnIndexOrThrow(_stmt, "open_count")
        val _result: MutableList<HiddenAppEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HiddenAppEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPackageName: String
          _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
          val _tmpAppName: String
          _tmpAppName = _stmt.getText(_columnIndexOfAppName)
          val _tmpHiddenAt: Long
          _tmpHiddenAt = _stmt.getLong(_columnIndexOfHiddenAt)
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpLastOpenedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastOpenedAt)) {
            _tmpLastOpenedAt = null
          } else {
            _tmpLastOpenedAt = _stmt.getLong(_columnIndexOfLastOpenedAt)
          }
          val _tmpOpenCount: Int
          _tmpOpenCount = _stmt.getLong(_columnIndexOfOpenCount).toInt()
          _item = HiddenAppEntity(_tmpId,_tmpPackageName,_tmpAppName,_tmpHiddenAt,_tmpSortOrder,_tmpLastOpenedAt,_tmpOpenCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllPackageNames(): Flow<List<String>> {
    val _sql: String = "SELECT package_name FROM hidden_apps"
    return createFlow(__db, false, arrayOf("hidden_apps")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Only one column is selected, so it is read at index 0 without a name lookup.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findExistingPackageNames(packageNames: List<String>): List<String> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT package_name FROM hidden_apps WHERE package_name IN (")
    val _inputSize: Int = packageNames.size
    // Writes one ? per name, comma-separated, so the SQL text depends on the list size and is
    // rebuilt on every call; the loop below binds the names to 1..size in list order. Example:
    // three names give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The arguments ask for a read-only connection and no transaction, since this is a one-shot
    // lookup.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in packageNames) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: String
          _item_1 = _stmt.getText(0)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun maxSortOrder(): Int? {
    val _sql: String = "SELECT MAX(sort_order) FROM hidden_apps"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // An aggregate without GROUP BY returns one row, and on an empty table that row holds
        // NULL, so the result is null rather than 0.
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByPackageName(packageName: String): Int {
    val _sql: String = "DELETE FROM hidden_apps WHERE package_name = ?"
    // Runs in a write transaction; step executes the DELETE, which returns no rows.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, packageName)
        _stmt.step()
        // The block's value is the number of rows the DELETE removed: 0 when no row has this name,
        // and at most 1 given the unique index.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same placeholder expansion as findExistingPackageNames. Duplicate or unknown names do
   * not raise the count. Example: [a, a, z] with only a stored deletes one row and returns 1.
   */
  public override suspend fun deleteByPackageNames(packageNames: List<String>): Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM hidden_apps WHERE package_name IN (")
    val _inputSize: Int = packageNames.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in packageNames) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateSortOrder(packageName: String, sortOrder: Int): Int {
    val _sql: String = "UPDATE hidden_apps SET sort_order = ? WHERE package_name = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, sortOrder.toLong())
        // The indexes follow the placeholder order in the SQL: the new sort_order first, then the
        // package name in WHERE.
        _argIndex = 2
        _stmt.bindText(_argIndex, packageName)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markOpened(packageName: String, openedAt: Long): Int {
    // SQLite increments open_count itself, so the old value is never read into the app before the
    // write.
    val _sql: String = "UPDATE hidden_apps SET last_opened_at = ?, open_count = open_count + 1 WHERE package_name = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, openedAt)
        _argIndex = 2
        _stmt.bindText(_argIndex, packageName)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The IS NOT NULL filter makes the returned count equal the rows actually reset, not the table
   * size.
   */
  public override suspend fun clearRecentHistory(): Int {
    val _sql: String = "UPDATE hidden_apps SET last_opened_at = NULL WHERE last_opened_at IS NOT NULL"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports that none of these queries needs a type converter.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
