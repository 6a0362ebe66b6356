/*
 * Returns null for any item, so every app entry gets the same null content type.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal object SelectAppNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
