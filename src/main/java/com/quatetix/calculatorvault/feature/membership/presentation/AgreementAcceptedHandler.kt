/*
 * Private function object that passes each Boolean it receives straight to
 * viewModel.setAgreementAccepted.
 */
package com.quatetix.calculatorvault.feature.membership.presentation

private class AgreementAcceptedHandler(
    private val viewModel: VipPurchaseViewModel,
) : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
        viewModel.setAgreementAccepted(accepted)
    }
}
