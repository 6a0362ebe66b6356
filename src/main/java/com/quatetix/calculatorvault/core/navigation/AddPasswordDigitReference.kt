package com.quatetix.calculatorvault.core.navigation

import com.quatetix.calculatorvault.feature.onboarding.presentation.OnboardingViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/** OnboardingViewModel::addPasswordDigit 的绑定函数引用，参数为录入的数字。 */
internal class AddPasswordDigitReference(receiver: Any) :
    FunctionReferenceImpl(
        1, receiver, OnboardingViewModel::class.java, "addPasswordDigit", "addPasswordDigit(I)V", 0
    ),
    Function1<Int, Any?> {
    /**
     * digit is passed through unchecked, and any limit on digit range is left to addPasswordDigit.
     */
    override fun invoke(digit: Int) {
        (receiver as OnboardingViewModel).addPasswordDigit(digit)
    }
}
