/*
 * Returns null for any item, so all items share one content type.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

object HiddenAppListDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
