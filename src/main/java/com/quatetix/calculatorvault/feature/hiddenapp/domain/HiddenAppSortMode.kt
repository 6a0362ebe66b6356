/*
 * Five orderings for hidden apps: manual, by time added, or by name.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.domain

enum class HiddenAppSortMode {
    Manual,
    AddedNewest,
    AddedOldest,
    NameAscending,
    NameDescending,
}
