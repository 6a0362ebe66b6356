/*
 * Runs one WeChat authorization round trip and publishes its progress as a StateFlow status. start
 * prepares the SDK, saves a pending request holding a random state and its creation time, then
 * launches authorization. onAuthorizationResponse later checks that request's age and requires an
 * exact state match before clearing it and handing the code to the server login entry. refresh and
 * hasPendingRequest read the same store. The shared cancelled flag makes refresh and callbacks do
 * nothing until start saves a new request, and every public method is synchronized so the flag,
 * store and status change together.
 */
package com.quatetix.calculatorvault.feature.login.domain

import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WeChatAuthorizationCoordinator(
    private val sdk: WeChatSdkBridge,
    private val store: PendingWeChatAuthorizationStore,
    private val serverLogin: WeChatServerLoginEntry,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val newState: () -> String = ::secureWeChatState,
) {
    private val mutableStatus = MutableStateFlow(WeChatAuthorizationStatus.Idle)
    val status: StateFlow<WeChatAuthorizationStatus> = mutableStatus.asStateFlow()
    // Set by cancel, a failed launch or an exception in start; only a successful save in start
    // resets it to false.
    private var cancelled = false

    @Synchronized
    fun start() {
        runWithoutStatusLeak {
            val existing = store.read()
            // A fresh pending request is reused instead of relaunching, unless an invalid callback
            // or storage failure is showing; after cancel the flag forces a new request.
            if (!cancelled && existing != null && isFresh(existing) && mutableStatus.value !in listOf(WeChatAuthorizationStatus.InvalidCallback, WeChatAuthorizationStatus.StorageFailed)) {
                mutableStatus.value = WeChatAuthorizationStatus.Authorizing
                return@runWithoutStatusLeak
            }
            // A stale or unwanted request is dropped first; if clearing fails, start stops before
            // a new one is created.
            if (existing != null && !store.clear()) {
                mutableStatus.value = WeChatAuthorizationStatus.StorageFailed
                return@runWithoutStatusLeak
            }
            // An exception from prepare is treated the same as InitializationFailed.
            val availability = try {
                sdk.prepare()
            } catch (_: Exception) {
                WeChatSdkAvailability.InitializationFailed
            }
            when (availability) {
                WeChatSdkAvailability.AppIdMissing -> {
                    mutableStatus.value = WeChatAuthorizationStatus.AppIdMissing
                    return@runWithoutStatusLeak
                }
                WeChatSdkAvailability.WeChatUnavailable -> {
                    mutableStatus.value = WeChatAuthorizationStatus.WeChatUnavailable
                    return@runWithoutStatusLeak
                }
                WeChatSdkAvailability.InitializationFailed -> {
                    mutableStatus.value = WeChatAuthorizationStatus.InitializationFailed
                    return@runWithoutStatusLeak
                }
                WeChatSdkAvailability.Ready -> Unit
            }
            val request = PendingWeChatAuthorization(
                state = newState(),
                createdAtMillis = clock(),
            )
            cancelled = true // Stays cancelled until the pending request is saved.
            // If save returns false or throws, cancelled stays true, so a late callback cannot act
            // on a request that was never stored.
            if (!store.save(request)) {
                mutableStatus.value = WeChatAuthorizationStatus.StorageFailed
                return@runWithoutStatusLeak
            }
            cancelled = false
            mutableStatus.value = WeChatAuthorizationStatus.Authorizing
            val launched = try {
                sdk.sendAuthorization(
                    scope = "snsapi_userinfo",
                    state = request.state,
                )
            } catch (_: Exception) {
                false
            }
            // A launch that returns false or throws leaves nothing for a callback to match, so the
            // request is cleared and callbacks stay blocked.
            if (!launched) {
                cancelled = true
                clearWithStatus(WeChatAuthorizationStatus.LaunchFailed)
            }
        }
    }

    @Synchronized
    fun refresh() {
        if (cancelled) return
        try {
            val pending = store.read() ?: return
            if (!isFresh(pending)) {
                clearWithStatus(WeChatAuthorizationStatus.Expired)
            } else if (mutableStatus.value == WeChatAuthorizationStatus.Idle) {
                mutableStatus.value = WeChatAuthorizationStatus.Authorizing
            }
        } catch (_: Exception) {
            mutableStatus.value = WeChatAuthorizationStatus.StorageFailed
        }
    }

    @Synchronized
    fun hasPendingRequest(): Boolean = try {
        store.read() != null
    } catch (_: Exception) {
        false
    }

    @Synchronized
    fun onAuthorizationResponse(errorCode: Int, callbackState: String?, code: String?) {
        if (cancelled) return
        try {
            val pending = store.read()
            if (pending == null) {
                // A callback with nothing pending sets InvalidCallback only from Idle, so a
                // finished result such as CodeReceived stays visible.
                if (mutableStatus.value == WeChatAuthorizationStatus.Idle) {
                    mutableStatus.value = WeChatAuthorizationStatus.InvalidCallback
                }
                return
            }
            if (!isFresh(pending)) {
                clearWithStatus(WeChatAuthorizationStatus.Expired)
                return
            }
            // MessageDigest.isEqual compares the whole byte arrays rather than stopping at the
            // first difference; a null callback state never matches.
            val stateMatches = callbackState != null && MessageDigest.isEqual(
                pending.state.toByteArray(Charsets.UTF_8),
                callbackState.toByteArray(Charsets.UTF_8),
            )
            if (!stateMatches) {
                // A mismatch keeps the pending request, so the matching callback can still arrive
                // before it expires.
                mutableStatus.value = WeChatAuthorizationStatus.InvalidCallback
                return
            }
            // The request is cleared before the result is mapped, so each stored state is accepted
            // at most once.
            if (!store.clear()) {
                mutableStatus.value = WeChatAuthorizationStatus.StorageFailed
                return
            }
            mutableStatus.value = when {
                // -2: user cancelled, 0: success
                errorCode == -2 -> WeChatAuthorizationStatus.Cancelled
                // Any other nonzero code, or success without a non-blank code, gives Failed; for
                // example errorCode -4 ends here.
                errorCode != 0 || code.isNullOrBlank() -> {
                    WeChatAuthorizationStatus.Failed
                }
                else -> try {
                    // code is non-blank here, so the request constructor's require passes; only an
                    // exception from acceptAuthorization yields HandoffFailed.
                    serverLogin.acceptAuthorization(
                        WeChatServerLoginRequest(code = code),
                    )
                    WeChatAuthorizationStatus.CodeReceived
                } catch (_: Exception) {
                    WeChatAuthorizationStatus.HandoffFailed
                }
            }
        } catch (_: Exception) {
            // Exceptions thrown while reading or clearing the store end as StorageFailed.
            mutableStatus.value = WeChatAuthorizationStatus.StorageFailed
        }
    }

    @Synchronized
    fun rejectIntent() {
        // Leaves the store and flag alone; the next start then discards any pending request
        // instead of reusing it.
        mutableStatus.value = WeChatAuthorizationStatus.InvalidCallback
    }

    @Synchronized
    fun cancel(privacyWithdrawn: Boolean = false) {
        cancelled = true
        clearWithStatus(if (privacyWithdrawn) WeChatAuthorizationStatus.PrivacyRequired else WeChatAuthorizationStatus.Idle)
        // Only a privacy withdrawal releases the SDK, and only after the pending request has been
        // cleared.
        if (privacyWithdrawn) sdk.release()
    }

    // Turns any exception in start's body, such as from save or newState, into blocked callbacks
    // and StorageFailed.
    private inline fun runWithoutStatusLeak(action: () -> Unit) {
        try {
            action()
        } catch (_: Exception) {
            cancelled = true
            clearWithStatus(WeChatAuthorizationStatus.StorageFailed)
        }
    }

    private fun isFresh(pending: PendingWeChatAuthorization): Boolean {
        val age = clock() - pending.createdAtMillis
        // Fresh means an age from 0 up to but not including 300000 ms; created at 1000, the
        // request is stale at 301000, and a creation time later than now is stale too.
        return age in 0 until REQUEST_TTL_MILLIS
    }

    // When clearing fails or throws, StorageFailed replaces the intended result, since a request
    // may still be stored.
    private fun clearWithStatus(result: WeChatAuthorizationStatus) {
        val cleared = try {
            store.clear()
        } catch (_: Exception) {
            false
        }
        mutableStatus.value = if (cleared) {
            result
        } else {
            WeChatAuthorizationStatus.StorageFailed
        }
    }

    companion object {
        const val REQUEST_TTL_MILLIS = 5 * 60 * 1_000L
    }
}

/**
 * 32 SecureRandom bytes become 64 lowercase hex characters; %02x prints a negative byte as two
 * unsigned digits.
 */
fun secureWeChatState(): String = ByteArray(32)
    .also { SecureRandom().nextBytes(it) }
    .joinToString("") { byte -> "%02x".format(byte) }
