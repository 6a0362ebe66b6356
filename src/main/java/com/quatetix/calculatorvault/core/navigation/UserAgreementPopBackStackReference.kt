/*
 * Adapts popBackStack into a Function0 for the user agreement screen. The receiver is kept as Any
 * until invoked.
 */
package com.quatetix.calculatorvault.core.navigation

import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * 包装 NavHostController.popBackStack() 为 Function0 引用对象，忽略其返回值。
 */
internal class UserAgreementPopBackStackReference(receiver: Any) :
    AdaptedFunctionReference(
        0, receiver, NavHostController::class.java,
        "popBackStack", "popBackStack()Z", 8
    ),
    Function0<Any?> {
    /**
     * A receiver that is not a NavHostController throws ClassCastException here, and the popped
     * flag is discarded.
     */
    override fun invoke() {
        (receiver as NavHostController).popBackStack()
    }
}
