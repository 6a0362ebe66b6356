package com.quatetix.calculatorvault.feature.hiddenapp.presentation

// Type de contenu par défaut des éléments : aucun
internal object DefaultItemContentType : (Any?) -> Any? {
    /**
     * Ignores the item, so every item shares one null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
