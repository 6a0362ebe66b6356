/*
 * A WeChatServerLoginEntry whose acceptAuthorization ignores every request and returns
 * immediately.
 */
package com.quatetix.calculatorvault.feature.login.domain

internal class PendingWeChatServerLoginEntry : WeChatServerLoginEntry {
    override fun acceptAuthorization(request: WeChatServerLoginRequest) = Unit
}
