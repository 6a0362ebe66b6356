package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel

/** OnboardingViewModel::continueToConfirmation 的绑定函数引用。 */
internal class ContinueToConfirmationReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        0, receiver, OnboardingViewModel::class.java, "continueToConfirmation", "continueToConfirmation()V", 0
    ),
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Forwards with no arguments, and continueToConfirmation alone decides whether the entered
     * password can proceed.
     */
    override fun invoke() {
        (receiver as OnboardingViewModel).continueToConfirmation()
    }
}
