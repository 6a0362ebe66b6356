package com.quatetix.calculatorvault.core.designsystem.color

import androidx.compose.ui.graphics.Color

object AppColors {
    /**
     * Hex values are ARGB, so the leading FF makes every color fully opaque. Backgrounds and
     * surfaces get lighter step by step up to surfaceElevated.
     */
    val backgroundPrimary = Color(0xFF0C0D12)
    val backgroundSecondary = Color(0xFF111319)
    val surfacePrimary = Color(0xFF171920)
    val surfaceSecondary = Color(0xFF1D2029)
    val surfaceElevated = Color(0xFF242733)

    /**
     * Text colors get dimmer in order from primary to disabled.
     */
    val textPrimary = Color(0xFFF1F2F8)
    val textSecondary = Color(0xFFB4B7C5)
    val textTertiary = Color(0xFF7C8090)
    val textDisabled = Color(0xFF555866)

    val accentPrimary = Color(0xFF8B8FF7)
    val accentSecondary = Color(0xFF6970D9)
    val accentContainer = Color(0xFF292C55)

    val borderSubtle = Color(0xFF2B2E39)
    val divider = Color(0xFF242630)

    val success = Color(0xFF72C7A1)
    val warning = Color(0xFFE0B56B)
    val error = Color(0xFFE47D86)
}
