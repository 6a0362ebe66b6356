/*
 * Every status the coordinator publishes, from idle through launch, callback and storage outcomes
 * to privacy withdrawal.
 */
package com.quatetix.calculatorvault.feature.login.domain

enum class WeChatAuthorizationStatus {
    Idle,
    Authorizing,
    AppIdMissing,
    WeChatUnavailable,
    InitializationFailed,
    LaunchFailed,
    Cancelled,
    Failed,
    InvalidCallback,
    Expired,
    StorageFailed,
    CodeReceived,
    HandoffFailed,
    PrivacyRequired,
}
