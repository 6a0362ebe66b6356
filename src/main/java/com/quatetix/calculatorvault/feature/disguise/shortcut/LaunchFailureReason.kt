/*
 * Three failure categories, two of them named like cases of the launch result.
 */
package com.quatetix.calculatorvault.feature.disguise.shortcut

enum class LaunchFailureReason {
    ActivityNotFound,
    SecurityBlocked,
    Unknown,
}
