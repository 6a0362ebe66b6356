/*
 * Each plan carries priceFen and durationDays, where null is shown as lifetime; priceText divides
 * priceFen by 100 and strips trailing zeros, so 590 gives "5.9" and 2990 gives "29.9".
 */
package com.quatetix.calculatorvault.feature.membership.domain

import java.math.BigDecimal

enum class VipPlan(
    val priceFen: Int,
    val durationDays: Int?,
) {
    Monthly(priceFen = 590, durationDays = 30),
    Annual(priceFen = 1990, durationDays = 365),
    Lifetime(priceFen = 2990, durationDays = null);

    val priceText: String
        get() = BigDecimal.valueOf(priceFen.toLong(), 2)
            .stripTrailingZeros()
            .toPlainString()
}
