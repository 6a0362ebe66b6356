/*
 * Orders hidden apps by ascending sortOrder; equal values compare as zero, so a stable sort keeps
 * their order.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

internal class SortOrderComparator : Comparator<HiddenApp> {
    override fun compare(
        o1: HiddenApp,
        o2: HiddenApp,
    ): Int = compareValues(o1.sortOrder, o2.sortOrder)
}
