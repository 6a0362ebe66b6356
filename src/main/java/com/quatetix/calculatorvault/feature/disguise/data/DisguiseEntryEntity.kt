/*
 * Defines the Room row for one disguise entry: the target app, the custom name and icon,
 * timestamps, and the state of its launcher shortcut. Enum-like values are stored as their names
 * in text columns, and DisguiseEntryRepository converts them.
 */
package com.quatetix.calculatorvault.feature.disguise.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * shortcut_id is unique, but SQLite's unique indexes accept many NULLs, so any number of rows may
 * have no shortcut yet.
 */
@Entity(
    tableName = "disguise_entries",
    indices = [Index(value = ["package_name"]), Index(value = ["shortcut_id"], unique = true)],
)
/**
 * id 0 tells Room to generate the key on insert. Rows inserted without a request state get
 * NOT_REQUESTED from the column default.
 */
data class DisguiseEntryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "package_name") val packageName: String,
    @ColumnInfo(name = "target_app_name") val targetAppName: String,
    @ColumnInfo(name = "custom_name") val customName: String,
    @ColumnInfo(name = "icon_id") val iconId: String,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
    @ColumnInfo(name = "shortcut_id") val shortcutId: String? = null,
    @ColumnInfo(name = "shortcut_request_state", defaultValue = "NOT_REQUESTED")
    val shortcutRequestState: String = "NOT_REQUESTED",
    @ColumnInfo(name = "shortcut_requested_at") val shortcutRequestedAt: Long? = null,
    @ColumnInfo(name = "shortcut_callback_at") val shortcutCallbackAt: Long? = null,
    @ColumnInfo(name = "shortcut_last_error") val shortcutLastError: String? = null,
)
