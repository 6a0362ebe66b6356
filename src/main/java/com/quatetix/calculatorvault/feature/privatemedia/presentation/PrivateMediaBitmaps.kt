package com.quatetix.calculatorvault.feature.privatemedia.presentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import java.io.File

/** Decodes [file] at the largest power-of-two reduction whose sides stay within [maxSize]; null when it can't. */
fun decodeSampledBitmap(file: File, maxSize: Int): Bitmap? = runCatching {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.path, bounds)
    var sampleSize = 1
    while (bounds.outWidth / sampleSize > maxSize || bounds.outHeight / sampleSize > maxSize) sampleSize *= 2
    BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
}.getOrNull()

/** A frame of the video in [file], or null when none can be read. */
fun decodeVideoFrame(file: File): Bitmap? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(file.path)
        retriever.frameAtTime
    } catch (e: Exception) {
        null
    } finally {
        runCatching { retriever.release() }
    }
}
