/*
 * Private function object, usable as a (VipPlan) -> Unit callback, that hands each plan it
 * receives to viewModel.selectPlan.
 */
package com.quatetix.calculatorvault.feature.membership.presentation

import com.quatetix.calculatorvault.feature.membership.domain.VipPlan

private class PlanSelectHandler(
    private val viewModel: VipPurchaseViewModel,
) : (VipPlan) -> Unit {
    override fun invoke(plan: VipPlan) {
        viewModel.selectPlan(plan)
    }
}
