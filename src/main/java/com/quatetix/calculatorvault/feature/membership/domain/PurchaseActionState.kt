/*
 * Outcomes of a purchase request; the screen maps each to a message or none.
 */
package com.quatetix.calculatorvault.feature.membership.domain

enum class PurchaseActionState {
    Idle,
    AgreementRequired,
    PaymentUnavailable,
}
