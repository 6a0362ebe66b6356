package com.quatetix.calculatorvault.feature.login.domain

/**
 * Carries the WeChat authorization code for the server login; [toString] redacts it.
 */
class WeChatServerLoginRequest(
    code: String,
) {
    /**
     * A blank code throws IllegalArgumentException, so an instance always holds a non-blank code.
     */
    val code: String = code.also { require(it.isNotBlank()) }

    override fun toString(): String = "WeChatServerLoginRequest(code=[REDACTED])"

    companion object {
        const val APP_CODE = "calculator_vault"
        const val APP_CODE_HEADER = "X-App-Code"
        const val METHOD = "POST"
        const val PATH = "/api/v1/auth/wechat/login"
    }
}
