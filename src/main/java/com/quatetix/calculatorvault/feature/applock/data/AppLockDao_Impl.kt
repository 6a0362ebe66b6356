/*
 * Implements AppLockDao with Room's SQLiteStatement API. Each method gets a connection through
 * performSuspending or createFlow, prepares its SQL and binds arguments by 1-based index. It then
 * steps the statement, reads columns by 0-based index and closes the statement in finally. The
 * insert goes through a reusable EntityInsertAdapter whose column order must match bind.
 */
package com.quatetix.calculatorvault.feature.applock.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class AppLockDao_Impl(
  __db: RoomDatabase,
) : AppLockDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfAppLockEntryEntity: EntityInsertAdapter<AppLockEntryEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfAppLockEntryEntity = object : EntityInsertAdapter<AppLockEntryEntity>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `app_lock_entries` (`package_name`,`app_name_snapshot`,`enabled`,`created_at`,`updated_at`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AppLockEntryEntity) {
        statement.bindText(1, entity.packageName)
        statement.bindText(2, entity.appName)
        // The Boolean is stored as 1 or 0, which is why the queries filter with enabled = 1.
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, entity.createdAt)
        statement.bindLong(5, entity.updatedAt)
      }
    }
  }

  /**
   * Runs as a write, not read-only, inside a transaction.
   */
  public override suspend fun insert(entity: AppLockEntryEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfAppLockEntryEntity.insertAndReturnId(_connection, entity)
    _result
  }

  public override suspend fun countEnabledEntries(): Int {
    val _sql: String = "SELECT COUNT(*) FROM app_lock_entries WHERE enabled = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields one row, so the first step normally reads the count; the else
        // branch gives 0.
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

  public override fun observeEnabledPackageNames(): Flow<List<String>> {
    val _sql: String = "SELECT package_name FROM app_lock_entries WHERE enabled = 1"
    // createFlow reruns the query whenever app_lock_entries changes and emits the fresh list, for
    // example after an insert or updateEnabled.
    return createFlow(__db, false, arrayOf("app_lock_entries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateEnabled(
    packageName: String,
    appName: String,
    enabled: Boolean,
    updatedAt: Long,
  ): Int {
    val _sql: String = "UPDATE app_lock_entries SET app_name_snapshot = ?, enabled = ?, updated_at = ? WHERE package_name = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, appName)
        _argIndex = 2
        val _tmp: Int = if (enabled) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, updatedAt)
        _argIndex = 4
        _stmt.bindText(_argIndex, packageName)
        _stmt.step()
        // Reports rows changed by the update. Because package_name is the primary key, it is 0
        // when no row has that package and 1 otherwise.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column is text or integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
