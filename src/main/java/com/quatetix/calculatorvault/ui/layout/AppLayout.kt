/*
 * Gathers the app's page paddings and bottom clearances from design-system spacing, then turns
 * them into PaddingValues for pages and scrolling content.
 */
package com.quatetix.calculatorvault.ui.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.quatetix.calculatorvault.core.designsystem.spacing.AppDimensions
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing

/** Page paddings and the space kept clear at the bottom of pages, FABs and call-to-action buttons. */
object AppLayout {
    val pageHorizontalPadding = AppSpacing.md
    val pageVerticalPadding = AppSpacing.md
    val bottomSafeSpace = AppSpacing.xl
    val fabSize = AppDimensions.largeButton
    val fabBottomSpacing = AppSpacing.md
    val ctaBottomSpacing = AppSpacing.md
}

/**
 * The horizontal value is used for both start and end, so the page's sides match. Each side can be
 * overridden.
 */
@Composable
fun appPagePadding(
    horizontal: Dp = AppLayout.pageHorizontalPadding,
    top: Dp = AppLayout.pageVerticalPadding,
    bottom: Dp = AppLayout.bottomSafeSpace,
): PaddingValues = PaddingValues(
    start = horizontal,
    top = top,
    end = horizontal,
    bottom = bottom,
)

@Composable
fun appScrollContentPadding(bottom: Dp = AppLayout.bottomSafeSpace): PaddingValues = PaddingValues(
    bottom = bottom,
)

/**
 * The bottom padding clears a FAB by adding its size, the gap below it, and the general safe
 * space, which is largeButton + md + xl.
 */
@Composable
fun appFabScrollContentPadding(): PaddingValues = PaddingValues(
    bottom = AppLayout.fabSize + AppLayout.fabBottomSpacing + AppLayout.bottomSafeSpace,
)
