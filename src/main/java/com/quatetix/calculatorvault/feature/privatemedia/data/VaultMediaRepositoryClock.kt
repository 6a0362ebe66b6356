/*
 * Supplies the current wall-clock time in milliseconds as a function.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

internal object VaultMediaRepositoryClock : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
