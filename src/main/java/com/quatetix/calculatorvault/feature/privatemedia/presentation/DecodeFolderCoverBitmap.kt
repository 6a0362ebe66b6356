/*
 * Picks a folder cover bitmap by media type: images go through decodeSampledBitmap with a 512 size
 * cap and videos through decodeVideoFrame, with no else branch in the when.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import android.graphics.Bitmap

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaType
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile

private const val FolderCoverMaxSize = 512

fun decodeFolderCoverBitmap(cover: VaultMediaWithFile): Bitmap? = when (cover.media.mediaType) {
    VaultMediaType.IMAGE -> decodeSampledBitmap(cover.file, FolderCoverMaxSize)
    VaultMediaType.VIDEO -> decodeVideoFrame(cover.file)
}
