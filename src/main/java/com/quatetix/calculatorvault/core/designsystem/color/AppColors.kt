package com.quatetix.calculatorvault.core.designsystem.color

import androidx.compose.ui.graphics.Color

object AppColors {
    /**
     * Hex values are ARGB, so the leading FF makes every color fully opaque. Backgrounds and
     * surfaces get lighter step by step up to SurfaceElevated.
     */
    val BackgroundPrimary = Color(0xFF0C0D12)
    val BackgroundSecondary = Color(0xFF111319)
    val SurfacePrimary = Color(0xFF171920)
    val SurfaceSecondary = Color(0xFF1D2029)
    val SurfaceElevated = Color(0xFF242733)

    /**
     * Text colors get dimmer in order from primary to disabled.
     */
    val TextPrimary = Color(0xFFF1F2F8)
    val TextSecondary = Color(0xFFB4B7C5)
    val TextTertiary = Color(0xFF7C8090)
    val TextDisabled = Color(0xFF555866)

    val AccentPrimary = Color(0xFF8B8FF7)
    val AccentSecondary = Color(0xFF6970D9)
    val AccentContainer = Color(0xFF292C55)

    val BorderSubtle = Color(0xFF2B2E39)
    val Divider = Color(0xFF242630)

    val Success = Color(0xFF72C7A1)
    val Warning = Color(0xFFE0B56B)
    val Error = Color(0xFFE47D86)
}
