package com.quatetix.calculatorvault.feature.disguise.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId

/** Changes and removes the disguise shortcuts that the launcher has pinned. */
class ShortcutRepository(private val context: Context) {
    private val manager: ShortcutManager? get() = context.getSystemService(ShortcutManager::class.java)

    /** Relabels and re-icons a pinned shortcut; NotFound when the launcher holds no such shortcut. */
    suspend fun update(request: ShortcutUpdateRequest): ShortcutOperationResult = operate { manager ->
        if (manager.pinnedShortcuts.none { it.id == request.shortcutId }) return@operate ShortcutOperationResult.NotFound
        val shortcut = disguiseShortcut(context, request.shortcutId, request.customName, request.iconId)
            ?: return@operate ShortcutOperationResult.IconGenerationFailed
        if (manager.updateShortcuts(listOf(shortcut))) ShortcutOperationResult.Success else ShortcutOperationResult.Failed
    }

    /**
     * An app cannot unpin a shortcut: this disables it, so it no longer opens anything, and a
     * shortcut the launcher still shows must be removed by hand (ManualRemovalRequired).
     */
    suspend fun remove(shortcutId: String): ShortcutOperationResult = operate { manager ->
        val pinned = manager.pinnedShortcuts.any { it.id == shortcutId }
        manager.disableShortcuts(listOf(shortcutId), context.getText(R.string.disguise_shortcut_missing_title))
        if (pinned) ShortcutOperationResult.ManualRemovalRequired else ShortcutOperationResult.NotFound
    }

    private inline fun operate(block: (ShortcutManager) -> ShortcutOperationResult): ShortcutOperationResult {
        val manager = manager ?: return ShortcutOperationResult.Unsupported
        return try {
            block(manager)
        } catch (_: SecurityException) {
            ShortcutOperationResult.SecurityBlocked
        } catch (_: Exception) {
            ShortcutOperationResult.Failed
        }
    }
}

/** The shortcut for an entry: its id, the disguise name and icon, and an intent to the shortcut entry. */
internal fun disguiseShortcut(context: Context, shortcutId: String, name: String, iconId: DisguiseIconId): ShortcutInfo? {
    val icon = runCatching { Icon.createWithResource(context, iconId.drawableRes) }.getOrNull() ?: return null
    return ShortcutInfo.Builder(context, shortcutId)
        .setShortLabel(name)
        .setIcon(icon)
        .setIntent(
            Intent(context, ShortcutEntryActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(ShortcutEntryActivity.EXTRA_SHORTCUT_ID, shortcutId),
        )
        .build()
}
