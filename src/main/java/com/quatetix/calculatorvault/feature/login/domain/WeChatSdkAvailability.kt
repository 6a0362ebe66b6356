/*
 * Outcomes of preparing the SDK; start proceeds only on Ready.
 */
package com.quatetix.calculatorvault.feature.login.domain

enum class WeChatSdkAvailability {
    Ready,
    AppIdMissing,
    WeChatUnavailable,
    InitializationFailed,
}
