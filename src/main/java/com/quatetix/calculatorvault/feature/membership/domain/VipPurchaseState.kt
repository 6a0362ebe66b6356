/*
 * Holds the purchase screen's state, starting on the Annual plan and WeChat, with the agreement
 * unaccepted, Settings as source and an Idle action.
 */
package com.quatetix.calculatorvault.feature.membership.domain

data class VipPurchaseState(
    val selectedPlan: VipPlan = VipPlan.Annual,
    val selectedPaymentMethod: VipPaymentMethod = VipPaymentMethod.WeChat,
    val agreementAccepted: Boolean = false,
    val purchaseSource: VipPurchaseSource = VipPurchaseSource.Settings,
    val purchaseActionState: PurchaseActionState = PurchaseActionState.Idle,
)
