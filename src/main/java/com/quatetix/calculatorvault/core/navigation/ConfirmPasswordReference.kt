/*
 * Exposes confirmPassword as a plain Function0 for onboarding UI. The receiver is stored untyped
 * and checked only when invoked.
 */
package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** OnboardingViewModel::confirmPassword 的绑定函数引用。 */
internal class ConfirmPasswordReference(receiver: Any) :
    FunctionReferenceImpl(
        0, receiver, OnboardingViewModel::class.java, "confirmPassword", "confirmPassword()V", 0
    ),
    Function0<Any?> {
    /**
     * The cast runs on every call, so a receiver of the wrong type fails here rather than at
     * construction.
     */
    override fun invoke() {
        (receiver as OnboardingViewModel).confirmPassword()
    }
}
