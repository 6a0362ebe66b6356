/*
 * Exposes deleteConfirmationDigit as a no-argument callback, usable where a Function0 is expected.
 * The receiver is kept untyped until invoke.
 */
package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** OnboardingViewModel::deleteConfirmationDigit 的绑定函数引用。 */
internal class DeleteConfirmationDigitReference(receiver: Any) :
    FunctionReferenceImpl(
        0, receiver, OnboardingViewModel::class.java, "deleteConfirmationDigit", "deleteConfirmationDigit()V", 0
    ),
    Function0<Any?> {
    /**
     * The cast happens per call, so a wrongly typed receiver goes unnoticed until the first
     * delete.
     */
    override fun invoke() {
        (receiver as OnboardingViewModel).deleteConfirmationDigit()
    }
}
