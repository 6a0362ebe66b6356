/*
 * Sealed result of a media move: Moved carries a count, and the other four cases are singletons,
 * so an exhaustive when must handle all five.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

sealed interface VaultMediaMoveResult {
    data class Moved(val count: Int) : VaultMediaMoveResult
    data object SameAlbum : VaultMediaMoveResult
    data object NoSelection : VaultMediaMoveResult
    data object TargetMissing : VaultMediaMoveResult
    data object Failed : VaultMediaMoveResult
}
