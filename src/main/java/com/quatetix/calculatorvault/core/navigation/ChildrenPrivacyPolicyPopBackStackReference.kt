/*
 * Adapts the controller's Boolean-returning popBackStack into a no-argument callback, so a back
 * action fits where a Function0 is expected.
 */
package com.quatetix.calculatorvault.core.navigation

import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.AdaptedFunctionReference

/** NavHostController.popBackStack() 的 Function0 引用，忽略其返回值。 */
internal class ChildrenPrivacyPolicyPopBackStackReference(receiver: Any) :
    AdaptedFunctionReference(
        0, receiver, NavHostController::class.java,
        "popBackStack", "popBackStack()Z", 8
    ),
    Function0<Any?> {
    /**
     * The Boolean result is dropped, so a call with nothing to pop simply returns.
     */
    override fun invoke() {
        (receiver as NavHostController).popBackStack()
    }
}
