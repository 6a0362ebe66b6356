package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.core.security.session.VaultSessionManager

/**
 * VaultSessionManager::lock 的绑定函数引用。
 */
internal class LockVaultSessionReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        0, receiver, VaultSessionManager::class.java,
        "lock", "lock()V", 0
    ),
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * The receiver must be a VaultSessionManager. The cast is checked on each invocation, not at
     * construction.
     */
    override fun invoke() {
        (receiver as VaultSessionManager).lock()
    }
}
