/*
 * Adapts a per-app content-type function into an index-based lambda by looking up the app at each
 * position of the captured list.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

/** Namespaced Function1 for LazyColumn `contentType` parameter */
class HiddenAppListContentTypeIndex(
    private val itemsList: List<HiddenApp>,
    private val contentTypeFn: (HiddenApp) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentTypeFn(itemsList[index])
}
