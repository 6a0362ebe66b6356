/*
 * Maps a WeChat authorization status to the string resource id of the message to show the user, or
 * null when no message applies.
 */
package com.quatetix.calculatorvault.feature.login.presentation

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.feature.login.domain.WeChatAuthorizationStatus

/**
 * Null, Idle and Authorizing yield no id, so a caller can pass the status straight through and
 * show text only when a non-null id comes back.
 */
internal fun wechatAuthorizationMessage(status: WeChatAuthorizationStatus?): Int? = when (status) {
    null, WeChatAuthorizationStatus.Idle, WeChatAuthorizationStatus.Authorizing -> null
    WeChatAuthorizationStatus.AppIdMissing -> R.string.wechat_auth_app_id_missing
    WeChatAuthorizationStatus.WeChatUnavailable -> R.string.wechat_auth_unavailable
    WeChatAuthorizationStatus.InitializationFailed -> R.string.wechat_auth_initialization_failed
    WeChatAuthorizationStatus.LaunchFailed -> R.string.wechat_auth_launch_failed
    WeChatAuthorizationStatus.Cancelled -> R.string.wechat_auth_cancelled
    WeChatAuthorizationStatus.InvalidCallback -> R.string.wechat_auth_invalid_callback
    WeChatAuthorizationStatus.Expired -> R.string.wechat_auth_expired
    WeChatAuthorizationStatus.StorageFailed -> R.string.wechat_auth_storage_failed
    WeChatAuthorizationStatus.CodeReceived -> R.string.wechat_auth_code_received
    WeChatAuthorizationStatus.PrivacyRequired -> R.string.wechat_auth_privacy_required
    // Failed and HandoffFailed share one generic failure message.
    WeChatAuthorizationStatus.Failed, WeChatAuthorizationStatus.HandoffFailed -> R.string.wechat_auth_failed
}
