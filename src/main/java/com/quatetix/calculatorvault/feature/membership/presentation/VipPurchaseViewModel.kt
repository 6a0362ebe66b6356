/*
 * Keeps the VIP purchase screen's choices in one StateFlow and turns a purchase request into an
 * action state. Choosing a plan, choosing a payment method or changing the agreement each copy the
 * state and reset the action state to Idle. requestPurchase first requires the agreement, then
 * drops repeat taps inside a one-second window, and otherwise reports that payment is unavailable.
 * Factory builds the model with a fixed purchase source.
 */
package com.quatetix.calculatorvault.feature.membership.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quatetix.calculatorvault.feature.membership.domain.PurchaseActionState
import com.quatetix.calculatorvault.feature.membership.domain.VipPaymentMethod
import com.quatetix.calculatorvault.feature.membership.domain.VipPlan
import com.quatetix.calculatorvault.feature.membership.domain.VipPurchaseSelection
import com.quatetix.calculatorvault.feature.membership.domain.VipPurchaseSource
import com.quatetix.calculatorvault.feature.membership.domain.VipPurchaseState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class VipPurchaseViewModel(
    source: VipPurchaseSource,
    private val monotonicMillis: () -> Long = { System.nanoTime() / 1_000_000L },
) : ViewModel() {
    // Stays null until the first request that passes the agreement check; requests refused for the
    // agreement never set it.
    private var lastPurchaseActionAt: Long? = null
    private val mutableState = MutableStateFlow(VipPurchaseState(purchaseSource = source))
    val state: StateFlow<VipPurchaseState> = mutableState.asStateFlow()

    fun selectPlan(plan: VipPlan) {
        mutableState.update { current ->
            current.copy(selectedPlan = plan, purchaseActionState = PurchaseActionState.Idle)
        }
    }

    fun selectPaymentMethod(method: VipPaymentMethod) {
        mutableState.update { current ->
            current.copy(selectedPaymentMethod = method, purchaseActionState = PurchaseActionState.Idle)
        }
    }

    fun setAgreementAccepted(accepted: Boolean) {
        mutableState.update { current ->
            current.copy(agreementAccepted = accepted, purchaseActionState = PurchaseActionState.Idle)
        }
    }

    // Builds the selection from whatever state.value holds at call time, so it reflects the latest
    // setter call.
    fun purchaseSelection(): VipPurchaseSelection {
        val current = state.value
        return VipPurchaseSelection(
            plan = current.selectedPlan,
            paymentMethod = current.selectedPaymentMethod,
            source = current.purchaseSource,
        )
    }

    // The lock keeps two concurrent calls from both passing the tap check and both recording a
    // time; null means the tap was ignored.
    fun requestPurchase(): PurchaseActionState? = synchronized(this) {
        if (!state.value.agreementAccepted) {
            mutableState.update { current ->
                current.copy(purchaseActionState = PurchaseActionState.AgreementRequired)
            }
            return PurchaseActionState.AgreementRequired
        }

        // Repeated taps within the interval are ignored.
        val now = monotonicMillis()
        // Example: last accepted at 5000 and now 5800 gives 800 < 1000, so the tap is dropped and
        // the stored time is not refreshed; at 6000 the gap of 1000 is accepted.
        val previous = lastPurchaseActionAt?.takeIf { last -> now - last < PURCHASE_TAP_INTERVAL_MS }
        if (previous != null) return null
        lastPurchaseActionAt = now

        mutableState.update { current ->
            current.copy(
                purchaseActionState = PurchaseActionState.PaymentUnavailable,
            )
        }
        return PurchaseActionState.PaymentUnavailable
    }

    class Factory(
        private val source: VipPurchaseSource,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Throws IllegalArgumentException when asked for any class other than this view model
            // or its supertypes.
            require(modelClass.isAssignableFrom(VipPurchaseViewModel::class.java))
            return VipPurchaseViewModel(source) as T
        }
    }

    private companion object {
        const val PURCHASE_TAP_INTERVAL_MS = 1_000L
    }
}
