/*
 * Turns a list index into the key of the item stored there.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

internal class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
