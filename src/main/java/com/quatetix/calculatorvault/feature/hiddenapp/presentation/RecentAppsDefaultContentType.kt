/*
 * Content-type function that gives null, meaning no type, for every item.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

/**
 * Lazy item 구성 유틸리티입니다.
 */
internal object RecentAppsDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
