/*
 * Defines a closed set of five stateless failure cases, which a when expression can match
 * exhaustively without an else branch.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

sealed interface SystemMediaRestoreFailure {
    data object StorageUnavailable : SystemMediaRestoreFailure
    data object SourceMissing : SystemMediaRestoreFailure
    data object UnsupportedType : SystemMediaRestoreFailure
    data object PermissionDenied : SystemMediaRestoreFailure
    data object WriteFailed : SystemMediaRestoreFailure
}
