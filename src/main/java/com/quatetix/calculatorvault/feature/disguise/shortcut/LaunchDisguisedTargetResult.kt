/*
 * Closed set of outcomes for launching a disguised target, one success and seven failures, so an
 * exhaustive when over it needs no else branch.
 */
package com.quatetix.calculatorvault.feature.disguise.shortcut

sealed interface LaunchDisguisedTargetResult {
    data object Success : LaunchDisguisedTargetResult
    data object EntryMissing : LaunchDisguisedTargetResult
    data object TargetDisabled : LaunchDisguisedTargetResult
    data object TargetNotInstalled : LaunchDisguisedTargetResult
    data object NoLaunchIntent : LaunchDisguisedTargetResult
    data object SecurityBlocked : LaunchDisguisedTargetResult
    data object ActivityNotFound : LaunchDisguisedTargetResult
    data object Failed : LaunchDisguisedTargetResult
}
