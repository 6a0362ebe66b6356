/*
 * Holds a pending authorization's state and creation time; toString hides both.
 */
package com.quatetix.calculatorvault.feature.login.domain

class PendingWeChatAuthorization(
    val state: String,
    val createdAtMillis: Long,
) {
    override fun toString(): String = "PendingWeChatAuthorization([REDACTED])"
}
