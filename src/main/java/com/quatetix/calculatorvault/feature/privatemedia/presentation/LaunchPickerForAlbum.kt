package com.quatetix.calculatorvault.feature.privatemedia.presentation

import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import com.quatetix.calculatorvault.core.security.session.VaultSessionManager

/**
 * Opens the system photo picker for images and videos to go into [albumId], or the document picker where there is
 * no photo picker. The vault stays unlocked while the picker is in front.
 */
fun launchPickerForAlbum(
    sessionManager: VaultSessionManager,
    picker: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    legacyPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    pendingPickerAlbumId: MutableState<Long?>,
    albumId: Long?,
) {
    pendingPickerAlbumId.value = albumId
    sessionManager.keepUnlockedForExternalActivity()
    try {
        picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
    } catch (e: ActivityNotFoundException) {
        legacyPicker.launch(arrayOf("image/*", "video/*"))
    }
}
