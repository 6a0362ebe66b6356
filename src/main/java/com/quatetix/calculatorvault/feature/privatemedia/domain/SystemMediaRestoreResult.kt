package com.quatetix.calculatorvault.feature.privatemedia.domain

import android.net.Uri

/** The gallery entry written for a restore, or why none was written. */
data class SystemMediaRestoreResult(
    val restoredUri: Uri?,
    val failure: SystemMediaRestoreFailure?,
) {
    val isSuccess: Boolean get() = failure == null
}
