package com.quatetix.calculatorvault.feature.disguise.presentation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Passes the span scope through unchanged; index must lie within items.
 */
internal fun IconGridSpan(
    span:
        (
            LazyGridItemSpanScope,
            ComposeDisguiseIcon,
        ) -> GridItemSpan,
    items: List<ComposeDisguiseIcon>,
): (LazyGridItemSpanScope, Int) -> GridItemSpan = { scope, index -> span(scope, items[index]) }
