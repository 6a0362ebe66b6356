/*
 * Returns null for any item, so every disguise entry gets the same null content type.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal object DisguiseListNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
