/*
 * Converts DisguiseEntryDao rows into DisguiseEntry domain objects and back, and turns
 * affected-row counts into Booleans. Both timestamps come from the injected clock, which tests can
 * replace. Enum values are written by name and read back with valueOf.
 */
package com.quatetix.calculatorvault.feature.disguise.data

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseEntry
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseShortcutState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The saved disguise entries, with the state of each entry's home-screen shortcut. */
class DisguiseEntryRepository(
    private val dao: DisguiseEntryDao,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    /**
     * The list is mapped again on each emission from Room.
     */
    fun observeAll(): Flow<List<DisguiseEntry>> = dao.observeAll().map { entities -> entities.map { it.toDomain() } }

    suspend fun findById(id: Long): DisguiseEntry? = dao.findById(id)?.toDomain()

    suspend fun findByShortcutId(shortcutId: String): DisguiseEntry? = dao.findByShortcutId(shortcutId)?.toDomain()

    /** Returns the new entry's id; both timestamps are now. */
    suspend fun create(packageName: String, appName: String, customName: String, iconId: DisguiseIconId): Long {
        // The clock is read once, so createdAt and updatedAt are equal on a new row.
        val now = clock()
        return dao.insert(
            DisguiseEntryEntity(
                packageName = packageName,
                targetAppName = appName,
                customName = customName,
                iconId = iconId.name,
                createdAt = now,
                updatedAt = now,
            ),
        )
    }

    /** False when the entry is gone; the shortcut columns stay as they are. */
    suspend fun update(id: Long, packageName: String, appName: String, customName: String, iconId: DisguiseIconId): Boolean {
        // Read, then write whole: copy keeps every column not named here, and only updatedAt moves
        // to the clock.
        val current = dao.findById(id) ?: return false
        val changed = current.copy(
            packageName = packageName,
            targetAppName = appName,
            customName = customName,
            iconId = iconId.name,
            updatedAt = clock(),
        )
        // False also when the row vanished between the read and the write.
        return dao.update(changed) == 1
    }

    /**
     * True only when exactly one row with that id was removed.
     */
    suspend fun delete(id: Long): Boolean = dao.deleteById(id) == 1

    /** The first shortcut id given to an entry stays; later calls change nothing. */
    suspend fun setShortcutIdIfMissing(id: Long, shortcutId: String): Boolean = dao.setShortcutIdIfMissing(id, shortcutId) == 1

    /**
     * The state is stored by its name. A null requestedAt or lastError clears that column.
     */
    suspend fun updateShortcutRequest(id: Long, state: DisguiseShortcutState, requestedAt: Long?, lastError: String?): Boolean =
        dao.updateShortcutRequest(id, state.name, requestedAt, lastError) == 1

    /**
     * The callback time is the clock at this call. False when no entry has this shortcut id.
     */
    suspend fun markShortcutAccepted(shortcutId: String): Boolean = dao.markShortcutAccepted(shortcutId, clock()) == 1

    /**
     * valueOf throws IllegalArgumentException if a stored icon or state name matches no enum
     * constant.
     */
    private fun DisguiseEntryEntity.toDomain() = DisguiseEntry(
        id = id,
        packageName = packageName,
        appName = targetAppName,
        customName = customName,
        iconId = DisguiseIconId.valueOf(iconId),
        createdAt = createdAt,
        updatedAt = updatedAt,
        shortcutId = shortcutId,
        shortcutRequestState = DisguiseShortcutState.valueOf(shortcutRequestState),
    )
}
