/*
 * Forwards each query string to the view model's updateAppQuery, as a one-argument function
 * object.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal class UpdateAppQueryAction(
    private val viewModel: AppDisguiseViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) = viewModel.updateAppQuery(query)
}
