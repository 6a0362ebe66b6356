/*
 * Reports whether the database holds any enabled app-lock entries, any disguise entries or any
 * private media, each by counting rows and testing for more than zero.
 */
package com.quatetix.calculatorvault.feature.onboarding.data

import com.quatetix.calculatorvault.core.database.CalculatorVaultDatabase

class GuideLegacyUsageRepository(
    private val database: CalculatorVaultDatabase,
) {
    suspend fun hasEnabledAppLock(): Boolean = database.appLockDao().countEnabledEntries() > 0

    suspend fun hasDisguiseEntries(): Boolean = database.disguiseEntryDao().countEntries() > 0

    suspend fun hasPrivateMedia(): Boolean = database.vaultMediaDao().countAllMedia() > 0
}
