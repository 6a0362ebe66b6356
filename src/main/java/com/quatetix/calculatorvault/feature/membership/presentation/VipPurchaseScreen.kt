package com.quatetix.calculatorvault.feature.membership.presentation

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.feature.membership.domain.VipPlan

// Scrolls the plan row to the offset of the selected plan's card (card width plus spacing per index).
private suspend fun scrollToSelectedPlan(
    density: Density,
    scroll: ScrollState,
    cardWidth: Dp,
    selected: VipPlan,
) {
    // Monthly targets 0, and Lifetime targets two cards plus two gaps, rounded to whole pixels.
    val target = density.run { ((cardWidth + AppSpacing.xs) * selected.ordinal).roundToPx() }
    // Suspends until the animation finishes.
    scroll.animateScrollTo(target)
}
