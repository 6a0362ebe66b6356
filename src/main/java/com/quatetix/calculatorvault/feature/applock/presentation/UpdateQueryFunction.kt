/*
 * Passes each new query text to the view model's updateQuery. Instances that wrap the same view
 * model are equal.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

private data class UpdateQueryFunction(private val receiver: AppLockViewModel) : (String) -> Unit {
    override fun invoke(query: String) = receiver.updateQuery(query)
}
