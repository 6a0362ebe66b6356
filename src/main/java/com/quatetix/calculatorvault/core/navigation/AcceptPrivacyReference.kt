/*
 * Lets UI code hold acceptPrivacy as a plain Function0. The receiver is kept as Any and is cast
 * only when the reference is invoked.
 */
package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** OnboardingViewModel::acceptPrivacy 的绑定函数引用。 */
internal class AcceptPrivacyReference(receiver: Any) :
    FunctionReferenceImpl(
        0, receiver, OnboardingViewModel::class.java, "acceptPrivacy", "acceptPrivacy()V", 0
    ),
    Function0<Any?> {
    /**
     * A receiver that is not an OnboardingViewModel throws ClassCastException here, at call time.
     */
    override fun invoke() {
        (receiver as OnboardingViewModel).acceptPrivacy()
    }
}
