/*
 * Five possible states for an item's original media, with UNKNOWN among them.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

enum class VaultOriginalMediaState {
    PRESENT,
    REMOVED,
    UNAVAILABLE,
    DELETE_FAILED,
    UNKNOWN
}
