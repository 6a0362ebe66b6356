/*
 * Exposes continueToConfirmation as a no-argument callback for onboarding UI. The receiver is held
 * as Any and cast on each call.
 */
package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** OnboardingViewModel::continueToConfirmation 的绑定函数引用。 */
internal class ContinueToConfirmationReference(receiver: Any) :
    FunctionReferenceImpl(
        0, receiver, OnboardingViewModel::class.java, "continueToConfirmation", "continueToConfirmation()V", 0
    ),
    Function0<Any?> {
    /**
     * The receiver must be an OnboardingViewModel. Anything else throws ClassCastException only
     * when this runs.
     */
    override fun invoke() {
        (receiver as OnboardingViewModel).continueToConfirmation()
    }
}
