/*
 * Copies a private file into MediaStore: restore moves the work to the IO dispatcher, and write
 * checks the storage, the source file and the MIME type, inserts a row, streams the bytes and then
 * clears the pending flag. Every outcome comes back as a result holding either a uri or a failure.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.quatetix.calculatorvault.feature.privatemedia.domain.SystemMediaRestoreFailure
import com.quatetix.calculatorvault.feature.privatemedia.domain.SystemMediaRestoreRequest
import com.quatetix.calculatorvault.feature.privatemedia.domain.SystemMediaRestoreResult
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes a private copy back into the system gallery as a new MediaStore entry (Pictures or Movies). */
class SystemMediaRestoreManager(private val context: Context) {
    suspend fun restore(request: SystemMediaRestoreRequest): SystemMediaRestoreResult =
        withContext(Dispatchers.IO) { write(request) }

    private fun write(request: SystemMediaRestoreRequest): SystemMediaRestoreResult {
        // This runs first, so a missing source file on unmounted storage still reports
        // StorageUnavailable.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return failed(SystemMediaRestoreFailure.StorageUnavailable)
        }
        if (!request.sourceFile.isFile) return failed(SystemMediaRestoreFailure.SourceMissing)
        // The media type picks the collection, the folder and the MIME prefix: VIDEO gives Movies
        // and "video/".
        val (collection, folder, mimePrefix) = when (request.mediaType) {
            VaultMediaType.IMAGE -> Triple(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, "image/")
            VaultMediaType.VIDEO -> Triple(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, "video/")
        }
        // "image/png" with VIDEO, for example, fails as UnsupportedType before any row is
        // inserted.
        if (!request.mimeType.startsWith(mimePrefix)) return failed(SystemMediaRestoreFailure.UnsupportedType)
        val values = ContentValues().apply {
            // Without a display name, the file's own name is used.
            put(MediaStore.MediaColumns.DISPLAY_NAME, request.displayName ?: request.sourceFile.name)
            put(MediaStore.MediaColumns.MIME_TYPE, request.mimeType)
            // RELATIVE_PATH and IS_PENDING exist only from Android Q on; the pending flag hides
            // the entry from other apps while it is being written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }
        val resolver = context.contentResolver
        val uri = try {
            resolver.insert(collection, values)
        } catch (e: SecurityException) {
            return failed(SystemMediaRestoreFailure.PermissionDenied)
        } ?: return failed(SystemMediaRestoreFailure.WriteFailed)
        return try {
            // A missing stream is thrown, so it takes the same cleanup path as a failed copy.
            val output = resolver.openOutputStream(uri) ?: throw IllegalStateException("No output for $uri")
            output.use { out -> request.sourceFile.inputStream().use { it.copyTo(out) } }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Clearing the pending flag publishes the entry, and it happens only after the
                // whole copy.
                resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
            }
            SystemMediaRestoreResult(restoredUri = uri, failure = null)
        } catch (e: Exception) {
            // A half-written entry is removed so the gallery shows no broken item.
            runCatching { resolver.delete(uri, null, null) }
            // A SecurityException while writing still maps to PermissionDenied; anything else is
            // WriteFailed.
            failed(if (e is SecurityException) SystemMediaRestoreFailure.PermissionDenied else SystemMediaRestoreFailure.WriteFailed)
        }
    }

    private fun failed(failure: SystemMediaRestoreFailure) = SystemMediaRestoreResult(restoredUri = null, failure = failure)
}
