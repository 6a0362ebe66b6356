/*
 * Pins a home-screen shortcut for one saved entry. It gives the entry a shortcut id if needed,
 * marks it REQUESTED, builds the shortcut from its name and icon, and submits it with a broadcast
 * callback. A refused submission marks the entry FAILED.
 */
package com.quatetix.calculatorvault.feature.disguise.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import com.quatetix.calculatorvault.feature.disguise.data.DisguiseEntryRepository
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseShortcutState
import java.util.UUID

/**
 * Asks the launcher to pin an entry's shortcut. The launcher's acceptance arrives later at
 * [ShortcutPinnedReceiver].
 */
class RequestPinShortcutUseCase(
    private val context: Context,
    private val repository: DisguiseEntryRepository,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    /**
     * Holds the entry ids with a request in flight on this instance, guarded by its own lock. add
     * returns false for an id already present, which gives AlreadyRequesting, and the finally
     * block removes the id on every return path.
     */
    private val requesting = mutableSetOf<Long>()

    suspend operator fun invoke(entryId: Long): PinShortcutRequestResult {
        if (!synchronized(requesting) { requesting.add(entryId) }) return PinShortcutRequestResult.AlreadyRequesting
        try {
            val manager = context.getSystemService(ShortcutManager::class.java)
            if (manager == null || !manager.isRequestPinShortcutSupported) return PinShortcutRequestResult.Unsupported
            repository.setShortcutIdIfMissing(entryId, "disguise_${UUID.randomUUID()}")
            // The entry is read after the id is assigned, so the shortcut uses whatever id the
            // entry holds afterwards. A missing entry or a still-null id ends the request.
            val entry = repository.findById(entryId) ?: return PinShortcutRequestResult.EntryMissing
            val request = PinShortcutRequest(entry.shortcutId ?: return PinShortcutRequestResult.Failed, entry.customName, entry.iconId)
            val shortcut = disguiseShortcut(context, request.shortcutId, request.displayName, request.iconId)
            // The state is written before asking, so an acceptance that comes at once is not
            // overwritten by it.
            val now = clock()
            // A write that throws or returns false makes this false. The request still goes ahead,
            // and only the kind of result returned changes.
            val stateSaved = runCatching {
                repository.updateShortcutRequest(entryId, DisguiseShortcutState.REQUESTED, now, null)
            }.getOrDefault(false)
            // A null shortcut, meaning the icon could not be built, or an IllegalStateException
            // from the manager both count as not submitted.
            val submitted = shortcut != null && try {
                manager.requestPinShortcut(shortcut, acceptedCallback(request.shortcutId).intentSender)
            } catch (_: IllegalStateException) {
                false
            }
            if (!submitted) {
                runCatching { repository.updateShortcutRequest(entryId, DisguiseShortcutState.FAILED, now, "request refused") }
                return PinShortcutRequestResult.Failed
            }
            return if (stateSaved) PinShortcutRequestResult.RequestSubmitted else PinShortcutRequestResult.RequestSubmittedStateSaveFailed
        } finally {
            synchronized(requesting) { requesting.remove(entryId) }
        }
    }

    /**
     * The request code is the shortcut id's hash and FLAG_UPDATE_CURRENT refreshes the extra, so a
     * repeat request for one shortcut reuses its PendingIntent.
     */
    private fun acceptedCallback(shortcutId: String): PendingIntent = PendingIntent.getBroadcast(
        context,
        shortcutId.hashCode(),
        Intent(context, ShortcutPinnedReceiver::class.java).putExtra(ShortcutPinnedReceiver.EXTRA_SHORTCUT_ID, shortcutId),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
}
