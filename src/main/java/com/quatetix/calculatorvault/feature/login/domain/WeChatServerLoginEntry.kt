package com.quatetix.calculatorvault.feature.login.domain

/**
 * Receives the WeChat authorization code for the server login.
 */
fun interface WeChatServerLoginEntry {
    /**
     * A throw gives HandoffFailed. The call runs while the coordinator's lock is held.
     */
    fun acceptAuthorization(request: WeChatServerLoginRequest)
}
