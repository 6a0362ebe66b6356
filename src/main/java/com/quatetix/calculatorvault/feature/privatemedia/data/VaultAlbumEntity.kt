/*
 * Maps one vault_albums row and converts it to the VaultAlbum domain model. The property
 * displayName is stored in a column called name and comes back out as the domain field name.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbum

@Entity(tableName = "vault_albums")
data class VaultAlbumEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "name") val displayName: String,
    @ColumnInfo(name = "is_default") val isDefault: Boolean = false,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
)

fun VaultAlbumEntity.toDomain(): VaultAlbum = VaultAlbum(
    id = id,
    name = displayName,
    isDefault = isDefault,
    createdAt = createdAt,
    updatedAt = updatedAt,
)
