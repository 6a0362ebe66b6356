/*
 * Decides whether the app-disguise intro guide becomes active. It first checks whether disguise
 * entries exist and migrates legacy usage for the disguise-created guide with that answer. It then
 * claims the intro guide, and sets it as the active guide only if the claim returns true;
 * otherwise the active guide is left as it was.
 */
package com.quatetix.calculatorvault.feature.vault.presentation

import androidx.compose.runtime.MutableState

import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.core.guide.GuideType

internal suspend fun disguiseGuideEffect(
    application: CalculatorVaultApp,
    activeGuide: MutableState<GuideType?>,
) {
    // A failed lookup is treated as if disguise entries exist.
    val hasDisguiseEntries =
        runCatching { application.guideLegacyUsageRepository.hasDisguiseEntries() }
            .getOrDefault(true)
    application.guidePreferences.migrateLegacyUsage(
        GuideType.APP_DISGUISE_CREATED,
        hasDisguiseEntries,
    )
    if (application.guidePreferences.claim(GuideType.APP_DISGUISE_INTRO)) {
        activeGuide.value = GuideType.APP_DISGUISE_INTRO
    }
}
