/*
 * Turns a per-icon span function into one taking an index. The grid's span scope is passed through
 * unchanged, together with the icon at that index in items, so span rules can use the scope's grid
 * size.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId

internal fun IconGridSpan(
    span:
        (
            LazyGridItemSpanScope,
            DisguiseIconId,
        ) -> GridItemSpan,
    items: List<DisguiseIconId>,
): (LazyGridItemSpanScope, Int) -> GridItemSpan = { scope, index -> span(scope, items[index]) }
