/*
 * Bundles the chosen plan, payment method and purchase source as one value.
 */
package com.quatetix.calculatorvault.feature.membership.domain

data class VipPurchaseSelection(
    val plan: VipPlan,
    val paymentMethod: VipPaymentMethod,
    val source: VipPurchaseSource,
)
