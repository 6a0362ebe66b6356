/*
 * Adapts popBackStack, which returns a Boolean, into a no-argument callback for closing the
 * privacy policy screen.
 */
package com.quatetix.calculatorvault.core.navigation

import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.AdaptedFunctionReference

/** NavHostController.popBackStack() 的 Function0 引用，忽略其返回值。 */
internal class PrivacyPolicyPopBackStackReference(receiver: Any) :
    AdaptedFunctionReference(
        0, receiver, NavHostController::class.java,
        "popBackStack", "popBackStack()Z", 8
    ),
    Function0<Any?> {
    /**
     * Whether an entry was popped is discarded, so a call on an empty stack just returns.
     */
    override fun invoke() {
        (receiver as NavHostController).popBackStack()
    }
}
