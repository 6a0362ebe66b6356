/*
 * Turns a per-app key function into an index-based key lambda by reading the app at each position
 * from the captured list.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

/** Namespaced Function1 for LazyColumn `key` parameter */
class HiddenAppListKeyIndex(
    private val itemsList: List<HiddenApp>,
    private val keyFn: (HiddenApp) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFn(itemsList[index])
}
