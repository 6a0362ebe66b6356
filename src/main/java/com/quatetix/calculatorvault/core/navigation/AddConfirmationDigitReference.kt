package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** OnboardingViewModel::addConfirmationDigit 的绑定函数引用，参数为录入的数字。 */
internal class AddConfirmationDigitReference(receiver: Any) :
    FunctionReferenceImpl(
        1, receiver, OnboardingViewModel::class.java, "addConfirmationDigit", "addConfirmationDigit(I)V", 0
    ),
    Function1<Int, Any?> {
    /**
     * digit is forwarded unchanged, and this wrapper does no digit range check before
     * addConfirmationDigit.
     */
    override fun invoke(digit: Int) {
        (receiver as OnboardingViewModel).addConfirmationDigit(digit)
    }
}
