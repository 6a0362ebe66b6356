/*
 * Decodes a vault item for the full image preview by passing a 1,600 size cap to
 * decodeSampledBitmap and returning its result, null included, as is.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import android.graphics.Bitmap

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile

private const val PrivateImagePreviewMaxSize = 1_600

fun decodePrivateImagePreview(item: VaultMediaWithFile): Bitmap? = decodeSampledBitmap(item.file, PrivateImagePreviewMaxSize)
