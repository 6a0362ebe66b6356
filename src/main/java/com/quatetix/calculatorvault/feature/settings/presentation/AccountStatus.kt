/*
 * Distinguishes guests from WeChat-logged-in users, whose nickname is shown only when non-blank
 * after trimming.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

sealed interface AccountStatus {
    data object Guest : AccountStatus
    data class WeChatLoggedIn(val nickname: String? = null) : AccountStatus {
        val displayNickname: String?
            get() = nickname?.trim()?.takeIf { it.isNotEmpty() }
    }
}
