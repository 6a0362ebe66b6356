/*
 * Describes one navigation entry with its label, icon, selection flag, click callback and an
 * optional testTag that defaults to null.
 */
package com.quatetix.calculatorvault.ui.component

import androidx.compose.ui.graphics.vector.ImageVector

data class VaultNavigationItem(
    val label: String,
    val icon: ImageVector,
    val selected: Boolean,
    val onClick: () -> Unit,
    val testTag: String? = null,
)
