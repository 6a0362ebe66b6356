/*
 * Describes one vault item to restore: its stored file plus type, name and MIME type.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

import java.io.File

data class SystemMediaRestoreRequest(
    val vaultMediaId: Long,
    val mediaType: VaultMediaType,
    val sourceFile: File,
    val displayName: String?,
    val mimeType: String,
)
