/*
 * Maps a list index to its item's content type. An out-of-range index throws.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

private class ItemContentTypeLambda<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
