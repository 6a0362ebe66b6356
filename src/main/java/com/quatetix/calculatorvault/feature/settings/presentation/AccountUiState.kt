/*
 * Holds the account settings state and turns it into membership title and detail string resources.
 * Guests see the device trial status, and signed-in accounts see their account membership.
 * membershipText reads that visible status and picks the resources and format arguments for it.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

import com.quatetix.calculatorvault.R

data class AccountUiState(
    val account: AccountStatus = AccountStatus.Guest,
    val accountMembership: MembershipStatus = MembershipStatus.NotSubscribed,
    val deviceTrial: MembershipStatus = MembershipStatus.NotSubscribed,
) {
    /**
     * Any other status, such as VipActive or VipPermanent, makes construction throw
     * IllegalArgumentException.
     */
    init {
        // The device trial can only hold trial-related states.
        require(
            deviceTrial is MembershipStatus.TrialActive ||
                deviceTrial == MembershipStatus.TrialExpired ||
                deviceTrial == MembershipStatus.NotSubscribed,
        )
    }

    val visibleMembership: MembershipStatus
        get() = if (account == AccountStatus.Guest) {
            deviceTrial
        } else {
            accountMembership
        }
}

/**
 * For an active trial, the detail arguments are whole days plus leftover hours. For example, 50
 * hours remaining gives 2 days and 50 % 24 = 2 hours, so the hours stay within 0–23.
 */
internal fun membershipText(state: AccountUiState): MembershipText =
    when (val currentMembership = state.visibleMembership) {
        is MembershipStatus.TrialActive -> MembershipText(
            titleRes = R.string.account_trial_active,
            detailRes = R.string.account_trial_remaining,
            detailFormatArgs = listOf(
                currentMembership.trialRemaining.toDays(),
                (currentMembership.trialRemaining.toHours() % 24L),
            ),
        )

        MembershipStatus.TrialExpired -> MembershipText(
            titleRes = R.string.account_vip_inactive,
            detailRes = R.string.account_trial_expired_description,
        )

        // A guest's NotSubscribed device trial reuses the expired-trial text, while signed-in
        // accounts get the open-VIP prompt.
        MembershipStatus.NotSubscribed -> {
            if (state.account == AccountStatus.Guest) {
                MembershipText(
                    titleRes = R.string.account_vip_inactive,
                    detailRes = R.string.account_trial_expired_description,
                )
            } else {
                MembershipText(
                    titleRes = R.string.account_open_vip,
                    detailRes = R.string.account_open_vip_description,
                )
            }
        }

        is MembershipStatus.VipActive -> MembershipText(
            titleRes = R.string.vip_title,
            detailRes = R.string.account_vip_expires,
            detailFormatArgs = listOf(currentMembership.expiresAt.toString()),
        )

        MembershipStatus.VipPermanent -> MembershipText(
            titleRes = R.string.account_vip_permanent,
            detailRes = R.string.vip_duration_lifetime,
        )
    }
