/*
 * Invoking this no-argument callback pops the top entry from the held navigation back stack.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import androidx.navigation.NavHostController

internal class AppDisguisePopBack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
