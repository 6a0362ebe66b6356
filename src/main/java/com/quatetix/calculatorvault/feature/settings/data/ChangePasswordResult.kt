/*
 * Models a change-password outcome as either a typed success value or a ChangePasswordFailure.
 */
package com.quatetix.calculatorvault.feature.settings.data

sealed interface ChangePasswordResult<out T> {
    data class Success<out T>(val value: T) : ChangePasswordResult<T>
    data class Failure(val error: ChangePasswordFailure) : ChangePasswordResult<Nothing>
}
