/*
 * Adapts a per-app content-type function into one taking an index, by looking the index up in
 * items, which must cover it.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp

internal fun AppListContentType(contentType: (InstalledApp) -> Any?, items: List<InstalledApp>): (Int) -> Any? =
    { index -> contentType(items[index]) }
