/*
 * SDK boundary the coordinator calls; exceptions from prepare and sendAuthorization become failure
 * statuses there.
 */
package com.quatetix.calculatorvault.feature.login.domain

interface WeChatSdkBridge {
    fun prepare(): WeChatSdkAvailability

    fun sendAuthorization(
        scope: String,
        state: String?,
    ): Boolean

    fun release()
}
