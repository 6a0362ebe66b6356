/*
 * Callback object that pops the current destination from the held navigation back stack on each
 * call.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import androidx.navigation.NavHostController

internal class VipPurchasePopBack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
