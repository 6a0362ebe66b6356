/*
 * Maps a list index to its item's key. An out-of-range index throws.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

private class ItemKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
