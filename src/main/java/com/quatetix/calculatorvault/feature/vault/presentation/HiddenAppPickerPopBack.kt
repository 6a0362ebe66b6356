/*
 * Callback object that pops the top destination off the held navigation back stack when invoked.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import androidx.navigation.NavHostController

internal class HiddenAppPickerPopBack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
