/*
 * Builds a four-row, three-column keypad from a fixed layout table in which each cell is a digit,
 * the delete key or an empty spacer; digit cells look up their visible label and spoken
 * description by the digit itself. Taps go straight to onDigit or onDelete, and enabled only
 * switches clicks off and dims the content, so the keypad keeps no state of its own.
 */
package com.quatetix.calculatorvault.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppDimensions
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles

/**
 * Indexed by digit, so entry 0 is the label for key 0; the order must stay 0 to 9.
 */
private val digitLabels = listOf(
    R.string.password_key_0, R.string.password_key_1, R.string.password_key_2, R.string.password_key_3,
    R.string.password_key_4, R.string.password_key_5, R.string.password_key_6, R.string.password_key_7,
    R.string.password_key_8, R.string.password_key_9,
)
/**
 * Descriptions read by screen readers, indexed the same way as digitLabels.
 */
private val digitDescriptions = listOf(
    R.string.password_cd_0, R.string.password_cd_1, R.string.password_cd_2, R.string.password_cd_3,
    R.string.password_cd_4, R.string.password_cd_5, R.string.password_cd_6, R.string.password_cd_7,
    R.string.password_cd_8, R.string.password_cd_9,
)

/**
 * Both markers lie outside 0..9, so they never clash with a digit used as a list index.
 */
private const val EmptyKey = -1
private const val DeleteKey = 10

/** Rows 1-2-3, 4-5-6, 7-8-9, then an empty cell, 0 and delete. */
private val keypadRows = listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7, 8, 9), listOf(EmptyKey, 0, DeleteKey))

/** Digits 0-9 and delete for entering a numeric password; while disabled no key reacts. */
@Composable
fun VaultNumericKeypad(
    onDigit: (Int) -> Unit,
    onDelete: () -> Unit,
    enabled: Boolean = true,
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(AppSpacing.xs)) {
        keypadRows.forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
                row.forEach { key ->
                    val keyModifier = Modifier.weight(1f).height(AppDimensions.calculatorKey)
                    when (key) {
                        // The spacer keeps 0 in the middle column of the last row.
                        EmptyKey -> Spacer(keyModifier)
                        // Delete is described by its own string on the key, so its icon carries no
                        // description.
                        DeleteKey -> KeypadKey(stringResource(R.string.password_cd_delete), enabled, onDelete, keyModifier) {
                            Icon(VaultIcons.backspace, contentDescription = null)
                        }
                        else -> KeypadKey(stringResource(digitDescriptions[key]), enabled, { onDigit(key) }, keyModifier) {
                            Text(stringResource(digitLabels[key]), style = AppTextStyles.sectionTitle)
                        }
                    }
                }
            }
        }
    }
}

/**
 * One rounded key whose whole cell is the tap target and carries the description as its
 * accessibility label.
 */
@Composable
private fun KeypadKey(
    description: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .clip(AppShapes.medium)
            .background(AppColors.surfacePrimary)
            .clickable(enabled = enabled, onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        // Icon and Text both read LocalContentColor, so this single value colours every kind of
        // key and dims it when disabled.
        CompositionLocalProvider(
            LocalContentColor provides if (enabled) AppColors.textPrimary else AppColors.textDisabled,
            content = content,
        )
    }
}
