/*
 * Draws a centered row of eight small round dots: the first filledCount are filled with the accent
 * color and the rest with the elevated surface color. The row as a whole carries one spoken
 * description built from filledCount.
 */
package com.quatetix.calculatorvault.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing

@Composable
fun VaultPasswordDots(filledCount: Int, modifier: Modifier = Modifier) {
    // Formatting the string resource with filledCount lets screen readers announce how many are
    // filled, since the dots themselves carry no text.
    val description = stringResource(R.string.password_dots_description, filledCount)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = AppSpacing.lg)
            .semantics(mergeDescendants = false) { contentDescription = description },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // The row always has eight dots. A filledCount of 3 colors indices 0 to 2 with the accent.
        // Zero or a negative count leaves all eight empty, and 8 or more fills them all. The
        // description still reports the raw count.
        repeat(8) { index ->
            Box(
                modifier = Modifier
                    .padding(horizontal = AppSpacing.xxs, vertical = 0.dp)
                    .size(14.dp)
                    .background(
                        color = if (index < filledCount) {
                            AppColors.accentPrimary
                        } else {
                            AppColors.surfaceElevated
                        },
                        shape = AppShapes.full,
                    ),
            )
        }
    }
}
