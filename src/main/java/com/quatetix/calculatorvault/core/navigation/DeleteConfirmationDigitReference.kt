package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel

/** OnboardingViewModel::deleteConfirmationDigit 的绑定函数引用。 */
internal class DeleteConfirmationDigitReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        0, receiver, OnboardingViewModel::class.java, "deleteConfirmationDigit", "deleteConfirmationDigit()V", 0
    ),
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * The receiver is cast on every call, so a wrong receiver type fails with ClassCastException
     * at invocation.
     */
    override fun invoke() {
        (receiver as OnboardingViewModel).deleteConfirmationDigit()
    }
}
