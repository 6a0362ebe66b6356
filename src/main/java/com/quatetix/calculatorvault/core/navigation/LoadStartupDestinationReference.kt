/*
 * Exposes loadStartupDestination as a no-argument callback for startup navigation. The receiver is
 * held as Any and cast on every call.
 */
package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/** OnboardingViewModel::loadStartupDestination 的绑定函数引用。 */
internal class LoadStartupDestinationReference(receiver: Any) :
    FunctionReferenceImpl(
        0, receiver, OnboardingViewModel::class.java, "loadStartupDestination", "loadStartupDestination()V", 0
    ),
    Function0<Any?> {
    /**
     * Each invocation repeats the call on the same receiver. A receiver of the wrong type fails
     * here with ClassCastException.
     */
    override fun invoke() {
        (receiver as OnboardingViewModel).loadStartupDestination()
    }
}
