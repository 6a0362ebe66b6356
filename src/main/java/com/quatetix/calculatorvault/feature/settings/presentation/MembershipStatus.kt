/*
 * Models each membership state the settings screen shows as a sealed type; subtypes override only
 * the nullable properties they carry, and the interface getters give null otherwise.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

import com.quatetix.calculatorvault.feature.membership.domain.VipPlan
import java.time.Duration
import java.time.LocalDate

/** 设置页可直接展示的会员状态快照。 */
sealed interface MembershipStatus {
    data object NotSubscribed : MembershipStatus

    data class TrialActive(
        override val trialRemaining: Duration
    ) : MembershipStatus {
        init {
            // Zero is allowed; a negative duration throws IllegalArgumentException when
            // constructed.
            require(!trialRemaining.isNegative)
        }
    }

    data object TrialExpired : MembershipStatus

    data class VipActive(
        override val planType: VipPlan,
        override val expiresAt: LocalDate
    ) : MembershipStatus {
        init {
            // 终身会员由 VipPermanent 表示
            require(planType != VipPlan.Lifetime)
        }
    }

    data object VipPermanent : MembershipStatus {
        /**
         * Non-null plan with null expiresAt, unlike VipActive, which rejects Lifetime.
         */
        override val planType: VipPlan = VipPlan.Lifetime
    }

    val trialRemaining: Duration?
        get() = null

    val expiresAt: LocalDate?
        get() = null

    val planType: VipPlan?
        get() = null
}
