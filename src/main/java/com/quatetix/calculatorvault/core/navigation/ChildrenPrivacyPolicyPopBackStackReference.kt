package com.quatetix.calculatorvault.core.navigation

import androidx.navigation.NavHostController

/** NavHostController.popBackStack() 的 Function0 引用，忽略其返回值。 */
internal class ChildrenPrivacyPolicyPopBackStackReference(receiver: Any) :
    kotlin.jvm.internal.AdaptedFunctionReference(
        0, receiver, NavHostController::class.java,
        "popBackStack", "popBackStack()Z", 8
    ),
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * The receiver type is checked only at call time. A non-NavHostController receiver throws
     * ClassCastException here.
     */
    override fun invoke() {
        (receiver as NavHostController).popBackStack()
    }
}
