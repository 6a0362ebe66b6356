/*
 * Persists one pending WeChat authorization, its state and creation time, in a private
 * SharedPreferences file. A new save overwrites the previous entry.
 */
package com.quatetix.calculatorvault.feature.login.data

import android.content.Context
import android.content.SharedPreferences
import com.quatetix.calculatorvault.feature.login.domain.PendingWeChatAuthorization
import com.quatetix.calculatorvault.feature.login.domain.PendingWeChatAuthorizationStore

internal class SharedPreferencesWeChatAuthorizationStore(
    context: Context,
) : PendingWeChatAuthorizationStore {
    private val preferences = context.applicationContext
        .getSharedPreferences("wechat_pending_authorization", Context.MODE_PRIVATE)

    override fun read(): PendingWeChatAuthorization? {
        // A missing state means nothing is pending; a missing creation time reads as 0.
        val state = preferences.getString(KEY_STATE, null) ?: return null
        return PendingWeChatAuthorization(
            state = state,
            createdAtMillis = preferences.getLong(KEY_CREATED_AT_MILLIS, 0L),
        )
    }

    /**
     * commit writes synchronously and returns whether the write succeeded, which becomes the
     * result.
     */
    override fun save(pending: PendingWeChatAuthorization): Boolean =
        preferences.edit()
            .putString(KEY_STATE, pending.state)
            .putLong(KEY_CREATED_AT_MILLIS, pending.createdAtMillis)
            .commit()

    /**
     * Empties the whole file, removing both keys.
     */
    override fun clear(): Boolean = preferences.edit().clear().commit()

    private companion object {
        const val KEY_STATE = "state"
        const val KEY_CREATED_AT_MILLIS = "created_at_millis"
    }
}
