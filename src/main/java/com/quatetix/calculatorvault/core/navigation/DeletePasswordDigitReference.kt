/*
 * Exposes deletePasswordDigit as a no-argument callback for onboarding UI. The receiver stays
 * typed as Any until invoke.
 */
package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** OnboardingViewModel::deletePasswordDigit 的绑定函数引用。 */
internal class DeletePasswordDigitReference(receiver: Any) :
    FunctionReferenceImpl(
        0, receiver, OnboardingViewModel::class.java, "deletePasswordDigit", "deletePasswordDigit()V", 0
    ),
    Function0<Any?> {
    /**
     * A receiver that is not an OnboardingViewModel throws ClassCastException here, not at
     * construction.
     */
    override fun invoke() {
        (receiver as OnboardingViewModel).deletePasswordDigit()
    }
}
