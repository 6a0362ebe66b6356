package com.quatetix.calculatorvault.feature.hiddenapp.data

import android.content.pm.PackageManager
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads installed apps' launcher icons by package name, keeping each one once loaded. */
class AppIconProvider(private val packageManager: PackageManager) {
    private val icons = ConcurrentHashMap<String, ImageBitmap>()

    /** Null when the package is gone or its icon cannot be drawn. */
    suspend fun loadIcon(packageName: String): ImageBitmap? = icons[packageName] ?: withContext(Dispatchers.IO) {
        runCatching {
            // A fixed size, since adaptive icons may report no intrinsic size.
            packageManager.getApplicationIcon(packageName).toBitmap(IconSizePx, IconSizePx).asImageBitmap()
        }.getOrNull()?.also { icons[packageName] = it }
    }

    private companion object {
        const val IconSizePx = 144
    }
}
