/*
 * Gives navigation a no-argument callback that calls lock on the given VaultSessionManager. The
 * receiver is held untyped.
 */
package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.core.security.session.VaultSessionManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * VaultSessionManager::lock 的绑定函数引用。
 */
internal class LockVaultSessionReference(receiver: Any) :
    FunctionReferenceImpl(
        0, receiver, VaultSessionManager::class.java,
        "lock", "lock()V", 0
    ),
    Function0<Any?> {
    /**
     * The receiver is cast on every call, so anything other than a VaultSessionManager throws
     * here.
     */
    override fun invoke() {
        (receiver as VaultSessionManager).lock()
    }
}
