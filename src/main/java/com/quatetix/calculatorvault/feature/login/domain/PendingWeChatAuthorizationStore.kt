/*
 * Contract for storing one pending WeChat authorization; save and clear report success.
 */
package com.quatetix.calculatorvault.feature.login.domain

interface PendingWeChatAuthorizationStore {
    fun read(): PendingWeChatAuthorization?
    fun save(pending: PendingWeChatAuthorization): Boolean
    fun clear(): Boolean
}
