package com.quatetix.calculatorvault.feature.privatemedia.data

import android.content.Context
import java.io.File
import java.io.InputStream
import java.util.UUID

/** The album's copies of imported media, kept in the app's own files folder where other apps can't read them. */
class PrivateMediaStorage(context: Context) {
    private val directory = File(context.filesDir, "private_media")

    fun privateFile(name: String): File = File(directory, name)

    /** True once the file is gone, also when it was already missing. */
    fun deletePrivateFile(name: String): Boolean = privateFile(name).let { it.delete() || !it.exists() }

    /** Copies [input] into a new private file under a random name; nothing is left behind when the copy fails. */
    fun copyIntoPrivateFile(input: InputStream): File {
        directory.mkdirs()
        val file = File(directory, UUID.randomUUID().toString())
        try {
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
        } catch (e: Exception) {
            file.delete()
            throw e
        }
        return file
    }
}
