/*
 * Pairs a VaultMedia record with a java.io.File in one value.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

import java.io.File

data class VaultMediaWithFile(
    val media: VaultMedia,
    val file: File
)
