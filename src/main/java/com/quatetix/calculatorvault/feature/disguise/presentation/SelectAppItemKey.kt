/*
 * Maps a list index to the key of the installed app at that index. An index outside items throws.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.hiddenapp.domain.InstalledApp

internal class SelectAppItemKey(
    private val key: (InstalledApp) -> Any,
    private val items: List<InstalledApp>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
