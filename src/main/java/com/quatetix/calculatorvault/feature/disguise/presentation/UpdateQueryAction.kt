/*
 * Forwards each query string to the view model's updateQuery, as a one-argument function object.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal class UpdateQueryAction(
    private val viewModel: AppDisguiseViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) = viewModel.updateQuery(query)
}
