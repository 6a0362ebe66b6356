/*
 * Content-type function that returns null for every item.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

private object DefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
