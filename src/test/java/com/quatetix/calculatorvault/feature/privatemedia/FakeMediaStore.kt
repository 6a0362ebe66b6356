/*
 * An in-memory ContentProvider registered under the MediaStore authority. Code under test can
 * insert, read, write, update and delete gallery items through the ContentResolver. Each insert
 * gets the next id appended to the insert uri and its own temporary file for bytes. query, update,
 * delete, getType and openFile look rows up by that exact uri and ignore selections. Tests seed
 * items with add and inspect rows directly.
 */
package com.quatetix.calculatorvault.feature.privatemedia

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.BaseColumns
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric

/** The phone's MediaStore (authority "media"), which Robolectric lacks: rows in memory, their bytes in files. */
class FakeMediaStore : ContentProvider() {
    class Row(val values: ContentValues, val file: File)

    /**
     * Keyed by full item uri in insertion order. A test can count rows, then take the ones added
     * afterwards with drop.
     */
    val rows = linkedMapOf<Uri, Row>()
    private var nextId = 1L

    override fun onCreate() = true

    /**
     * Ids start at 1 and only increase. The values are copied, so later changes to the caller's
     * ContentValues do not reach the row.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, nextId++).also {
        rows[it] = Row(ContentValues(values), File.createTempFile("media", null))
    }

    override fun getType(uri: Uri): String? = rows[uri]?.values?.getAsString(MediaStore.MediaColumns.MIME_TYPE)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(rows.getValue(uri).file, ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        rows[uri]?.let { row ->
            MatrixCursor(projection).apply {
                // _ID is not stored among the values, so it is read back from the uri's last
                // segment. Callers must pass a projection.
                addRow(projection!!.map { if (it == BaseColumns._ID) ContentUris.parseId(uri) else row.values.get(it) })
            }
        }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        rows[uri]?.values?.putAll(values)?.let { 1 } ?: 0

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = if (rows.remove(uri) != null) 1 else 0

    /** An item already in the gallery, as the picker hands it over. */
    fun add(name: String, mimeType: String, bytes: ByteArray = byteArrayOf(1, 2, 3)): Uri =
        insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }).also { rows.getValue(it).file.writeBytes(bytes) }

    companion object {
        fun register(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
    }
}
