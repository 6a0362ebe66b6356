/*
 * Maps a lazy list index to the key of the item there.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

/**
 * Lazy item 구성 유틸리티입니다.
 */
internal class RecentAppsKeyIndex(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
