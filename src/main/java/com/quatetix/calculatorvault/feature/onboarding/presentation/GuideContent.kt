package com.quatetix.calculatorvault.feature.onboarding.presentation

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

/** The outline cut around a guide's target. */
enum class GuideTargetShape { Circle, RoundedRectangle }

/** The texts and icon of one guide card. */
data class GuideContent(
    @param:StringRes val title: Int,
    @param:StringRes val body: Int,
    @param:StringRes val support: Int,
    val icon: ImageVector,
)
