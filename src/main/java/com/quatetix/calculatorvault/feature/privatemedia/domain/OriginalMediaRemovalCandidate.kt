package com.quatetix.calculatorvault.feature.privatemedia.domain

import android.net.Uri

/** An imported media item and the gallery entry it was copied from. */
data class OriginalMediaRemovalCandidate(
    val mediaId: Long,
    val originalUri: Uri,
)
