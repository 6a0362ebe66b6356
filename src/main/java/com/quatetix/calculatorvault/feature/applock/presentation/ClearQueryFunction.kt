/*
 * Clears the view model's query. Instances that wrap the same view model are equal.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

private data class ClearQueryFunction(private val receiver: AppLockViewModel) : () -> Unit {
    override fun invoke() = receiver.clearQuery()
}
