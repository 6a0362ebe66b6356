/*
 * Builds the Room database that stores hidden apps, disguise entries, app-lock entries, vault
 * albums and vault media, and hands out one data-access object per table group. Room calls the
 * open delegate: on a fresh file it creates every table, index and the identity row; on each open
 * it turns on foreign keys and starts change tracking; before migrating it removes FTS sync
 * triggers; then it compares each table's real layout with the expected one. The invalidation
 * tracker and the clear-all call share the same five table names. DAOs are made lazily on first
 * request and are kept for the life of the database instance.
 */
package com.quatetix.calculatorvault.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.quatetix.calculatorvault.feature.applock.data.AppLockDao
import com.quatetix.calculatorvault.feature.applock.data.AppLockDao_Impl
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryDao
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryDao_Impl
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppDao
import com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppDao_Impl
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultAlbumDao
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultAlbumDao_Impl
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultMediaDao
import com.quatetix.calculatorvault.feature.privatemedia.data.VaultMediaDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete database class whose five DAO fields are built on demand and whose schema rules live in
 * the open delegate. Any change to a table must be made in the CREATE statement, in the validation
 * block and in the version and hash passed to the delegate, or opening an existing file fails
 * validation.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class CalculatorVaultDatabase_Impl : CalculatorVaultDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so threads racing on the first hiddenAppDao() call
   * still share one HiddenAppDao_Impl. Each DAO gets this database to run its queries.
   */
  private val _hiddenAppDao: Lazy<HiddenAppDao> = lazy {
    HiddenAppDao_Impl(this)
  }

  private val _disguiseEntryDao: Lazy<DisguiseEntryDao> = lazy {
    DisguiseEntryDao_Impl(this)
  }

  /**
   * Same lazy pattern as the other DAOs; nothing is built until appLockDao() is first called.
   */
  private val _appLockDao: Lazy<AppLockDao> = lazy {
    AppLockDao_Impl(this)
  }

  private val _vaultAlbumDao: Lazy<VaultAlbumDao> = lazy {
    VaultAlbumDao_Impl(this)
  }

  private val _vaultMediaDao: Lazy<VaultMediaDao> = lazy {
    VaultMediaDao_Impl(this)
  }

  /**
   * Schema version 7 and two identity hashes are passed to Room. Room compares the stored hash
   * with these to decide whether the file's schema matches.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(7, "8edca0baedcf7fbb3e1de003db44b226", "4bb905a36006ae9a0f8809c72d56a209") {
      // Runs only when the database is first created. IF NOT EXISTS makes each statement a no-op
      // when the table or index is already there. The identity row is written last.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `hidden_apps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `app_name_snapshot` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `last_opened_at` INTEGER, `open_count` INTEGER NOT NULL)")
        // Unique index: a second hidden_apps row with the same package_name breaks this
        // constraint, so each package appears at most once.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hidden_apps_package_name` ON `hidden_apps` (`package_name`)")
        // shortcut_request_state gets 'NOT_REQUESTED' when an insert omits it. The shortcut_*
        // columns and shortcut_id may stay NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `disguise_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `target_app_name` TEXT NOT NULL, `custom_name` TEXT NOT NULL, `icon_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `shortcut_id` TEXT, `shortcut_request_state` TEXT NOT NULL DEFAULT 'NOT_REQUESTED', `shortcut_requested_at` INTEGER, `shortcut_callback_at` INTEGER, `shortcut_last_error` TEXT)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_disguise_entries_package_name` ON `disguise_entries` (`package_name`)")
        // SQLite treats NULLs as distinct in a unique index, so many entries may have no
        // shortcut_id, but two entries cannot share the same non-null id.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_disguise_entries_shortcut_id` ON `disguise_entries` (`shortcut_id`)")
        // Keyed by package_name with no separate id, so there is at most one lock row per package.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_lock_entries` (`package_name` TEXT NOT NULL, `app_name_snapshot` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`package_name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vault_albums` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `is_default` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vault_media` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `album_id` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `private_file_name` TEXT NOT NULL, `original_display_name` TEXT, `mime_type` TEXT NOT NULL, `size_bytes` INTEGER NOT NULL, `width` INTEGER, `height` INTEGER, `duration_ms` INTEGER, `imported_at` INTEGER NOT NULL, `original_uri` TEXT, `original_removal_state` TEXT NOT NULL, FOREIGN KEY(`album_id`) REFERENCES `vault_albums`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Index on the foreign key column, so album lookups and the cascade delete avoid a full
        // scan of vault_media.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_vault_media_album_id` ON `vault_media` (`album_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_vault_media_imported_at` ON `vault_media` (`imported_at`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps one identity row. The stored hash equals the
        // identity hash given to the delegate, so a later open can tell whether the schema
        // changed.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8edca0baedcf7fbb3e1de003db44b226')")
      }

      // Drops the five entity tables but leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `hidden_apps`")
        connection.execSQL("DROP TABLE IF EXISTS `disguise_entries`")
        connection.execSQL("DROP TABLE IF EXISTS `app_lock_entries`")
        connection.execSQL("DROP TABLE IF EXISTS `vault_albums`")
        connection.execSQL("DROP TABLE IF EXISTS `vault_media`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite leaves foreign key checks off per connection by default. This must run on every
        // open, or the vault_media cascade and album reference checks are silently skipped. The
        // invalidation tracker is then set up on this same connection.
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration so stale FTS sync triggers are removed first and cannot fire
        // while tables are altered.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables one by one in a fixed order: hidden_apps, disguise_entries,
      // app_lock_entries, vault_albums, vault_media. For each, it builds the expected TableInfo,
      // reads the real one from the connection and compares them. The first mismatch returns an
      // invalid result, and later tables are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsHiddenApps: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, declared type, not-null flag, primary-key position and default
        // value. id has position 1 because it is the only key column, and every non-key column
        // uses 0.
        _columnsHiddenApps.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenApps.put("package_name", TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenApps.put("app_name_snapshot", TableInfo.Column("app_name_snapshot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenApps.put("added_at", TableInfo.Column("added_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenApps.put("sort_order", TableInfo.Column("sort_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // last_opened_at is the only nullable column in hidden_apps, matching the missing NOT NULL
        // in its CREATE statement.
        _columnsHiddenApps.put("last_opened_at", TableInfo.Column("last_opened_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenApps.put("open_count", TableInfo.Column("open_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHiddenApps: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHiddenApps: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must match the CREATE UNIQUE INDEX above: same name, unique flag true, one column,
        // ascending order.
        _indicesHiddenApps.add(TableInfo.Index("index_hidden_apps_package_name", true, listOf("package_name"), listOf("ASC")))
        val _infoHiddenApps: TableInfo = TableInfo("hidden_apps", _columnsHiddenApps, _foreignKeysHiddenApps, _indicesHiddenApps)
        val _existingHiddenApps: TableInfo = read(connection, "hidden_apps")
        // TableInfo equality covers columns, foreign keys and indices. A table that lacks
        // index_hidden_apps_package_name, or has an extra NOT NULL, fails here even if its data is
        // intact.
        if (!_infoHiddenApps.equals(_existingHiddenApps)) {
          // The message names the table and entity, then prints the expected and found layouts one
          // after the other, so a failing open shows exactly which table differs.
          return RoomOpenDelegate.ValidationResult(false, """
              |hidden_apps(com.quatetix.calculatorvault.feature.hiddenapp.data.HiddenAppEntity).
              | Expected:
              |""".trimMargin() + _infoHiddenApps + """
              |
              | Found:
              |""".trimMargin() + _existingHiddenApps)
        }
        // disguise_entries is checked only after hidden_apps has matched.
        val _columnsDisguiseEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDisguiseEntries.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisguiseEntries.put("package_name", TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisguiseEntries.put("target_app_name", TableInfo.Column("target_app_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisguiseEntries.put("custom_name", TableInfo.Column("custom_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisguiseEntries.put("icon_id", TableInfo.Column("icon_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisguiseEntries.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisguiseEntries.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisguiseEntries.put("shortcut_id", TableInfo.Column("shortcut_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default is compared as SQL text, quotes included. Changing the DEFAULT in the CREATE
        // statement without changing this string, or the reverse, makes validation fail.
        _columnsDisguiseEntries.put("shortcut_request_state", TableInfo.Column("shortcut_request_state", "TEXT", true, 0, "'NOT_REQUESTED'", TableInfo.CREATED_FROM_ENTITY))
        _columnsDisguiseEntries.put("shortcut_requested_at", TableInfo.Column("shortcut_requested_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisguiseEntries.put("shortcut_callback_at", TableInfo.Column("shortcut_callback_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisguiseEntries.put("shortcut_last_error", TableInfo.Column("shortcut_last_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDisguiseEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDisguiseEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesDisguiseEntries.add(TableInfo.Index("index_disguise_entries_package_name", false, listOf("package_name"), listOf("ASC")))
        // Two indices are expected here, and only the shortcut_id one is unique. Swapping the
        // flags would cause a mismatch.
        _indicesDisguiseEntries.add(TableInfo.Index("index_disguise_entries_shortcut_id", true, listOf("shortcut_id"), listOf("ASC")))
        val _infoDisguiseEntries: TableInfo = TableInfo("disguise_entries", _columnsDisguiseEntries, _foreignKeysDisguiseEntries, _indicesDisguiseEntries)
        val _existingDisguiseEntries: TableInfo = read(connection, "disguise_entries")
        if (!_infoDisguiseEntries.equals(_existingDisguiseEntries)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |disguise_entries(com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryEntity).
              | Expected:
              |""".trimMargin() + _infoDisguiseEntries + """
              |
              | Found:
              |""".trimMargin() + _existingDisguiseEntries)
        }
        val _columnsAppLockEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // package_name carries primary-key position 1, matching PRIMARY KEY(`package_name`) in the
        // CREATE statement.
        _columnsAppLockEntries.put("package_name", TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLockEntries.put("app_name_snapshot", TableInfo.Column("app_name_snapshot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLockEntries.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLockEntries.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAppLockEntries.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppLockEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppLockEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        // The empty foreign-key and index sets mean the real table must have none either. Adding
        // an index in the database alone fails this check.
        val _infoAppLockEntries: TableInfo = TableInfo("app_lock_entries", _columnsAppLockEntries, _foreignKeysAppLockEntries, _indicesAppLockEntries)
        val _existingAppLockEntries: TableInfo = read(connection, "app_lock_entries")
        if (!_infoAppLockEntries.equals(_existingAppLockEntries)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |app_lock_entries(com.quatetix.calculatorvault.feature.applock.data.AppLockEntryEntity).
              | Expected:
              |""".trimMargin() + _infoAppLockEntries + """
              |
              | Found:
              |""".trimMargin() + _existingAppLockEntries)
        }
        // vault_albums has no foreign keys or indices of its own. Its id is the target of
        // vault_media.album_id.
        val _columnsVaultAlbums: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVaultAlbums.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultAlbums.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultAlbums.put("is_default", TableInfo.Column("is_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultAlbums.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultAlbums.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVaultAlbums: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVaultAlbums: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVaultAlbums: TableInfo = TableInfo("vault_albums", _columnsVaultAlbums, _foreignKeysVaultAlbums, _indicesVaultAlbums)
        val _existingVaultAlbums: TableInfo = read(connection, "vault_albums")
        if (!_infoVaultAlbums.equals(_existingVaultAlbums)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vault_albums(com.quatetix.calculatorvault.feature.privatemedia.data.VaultAlbumEntity).
              | Expected:
              |""".trimMargin() + _infoVaultAlbums + """
              |
              | Found:
              |""".trimMargin() + _existingVaultAlbums)
        }
        val _columnsVaultMedia: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVaultMedia.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("album_id", TableInfo.Column("album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("media_type", TableInfo.Column("media_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("private_file_name", TableInfo.Column("private_file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("original_display_name", TableInfo.Column("original_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("mime_type", TableInfo.Column("mime_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("size_bytes", TableInfo.Column("size_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("width", TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("height", TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("duration_ms", TableInfo.Column("duration_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("imported_at", TableInfo.Column("imported_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("original_uri", TableInfo.Column("original_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVaultMedia.put("original_removal_state", TableInfo.Column("original_removal_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVaultMedia: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Arguments are referenced table, on-delete action, on-update action, local columns and
        // referenced columns. They must mirror the FOREIGN KEY clause in the vault_media CREATE
        // statement.
        _foreignKeysVaultMedia.add(TableInfo.ForeignKey("vault_albums", "CASCADE", "NO ACTION", listOf("album_id"), listOf("id")))
        val _indicesVaultMedia: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesVaultMedia.add(TableInfo.Index("index_vault_media_album_id", false, listOf("album_id"), listOf("ASC")))
        // Both vault_media indices are non-unique, so many media rows may share an album or an
        // imported_at value.
        _indicesVaultMedia.add(TableInfo.Index("index_vault_media_imported_at", false, listOf("imported_at"), listOf("ASC")))
        val _infoVaultMedia: TableInfo = TableInfo("vault_media", _columnsVaultMedia, _foreignKeysVaultMedia, _indicesVaultMedia)
        val _existingVaultMedia: TableInfo = read(connection, "vault_media")
        if (!_infoVaultMedia.equals(_existingVaultMedia)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vault_media(com.quatetix.calculatorvault.feature.privatemedia.data.VaultMediaEntity).
              | Expected:
              |""".trimMargin() + _infoVaultMedia + """
              |
              | Found:
              |""".trimMargin() + _existingVaultMedia)
        }
        // Reached only when all five tables matched, so the database is accepted with no error
        // message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The shadow-table and view maps are empty because the schema has no FTS tables or views. Only
   * writes to the five listed tables notify observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "hidden_apps", "disguise_entries", "app_lock_entries", "vault_albums", "vault_media")
  }

  public override fun clearAllTables() {
    // Deletes the rows of all five tables while keeping the tables themselves. The true flag tells
    // Room that foreign keys exist, since vault_media references vault_albums, so the clear is
    // done with that constraint in mind.
    super.performClear(true, "hidden_apps", "disguise_entries", "app_lock_entries", "vault_albums", "vault_media")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs. Room checks
   * that these converters are available for each DAO.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(HiddenAppDao::class, HiddenAppDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DisguiseEntryDao::class, DisguiseEntryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AppLockDao::class, AppLockDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VaultAlbumDao::class, VaultAlbumDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VaultMediaDao::class, VaultMediaDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * An empty set: no auto-migration spec classes have to be supplied when the database is built.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so Room adds no auto migrations of its own.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The first call builds the DAO. Later calls return the same instance for as long as this
   * database object exists.
   */
  public override fun hiddenAppDao(): HiddenAppDao = _hiddenAppDao.value

  public override fun disguiseEntryDao(): DisguiseEntryDao = _disguiseEntryDao.value

  public override fun appLockDao(): AppLockDao = _appLockDao.value

  public override fun vaultAlbumDao(): VaultAlbumDao = _vaultAlbumDao.value

  /**
   * Same lazy access as the other four DAO getters: vaultMediaDao() returns one shared
   * VaultMediaDao_Impl per database instance.
   */
  public override fun vaultMediaDao(): VaultMediaDao = _vaultMediaDao.value
}
