/*
 * Draws a horizontal tab bar from a list of VaultNavigationItem values; the caller decides which
 * item is selected and what each click does, and this code only lays the items out and colours
 * them.
 */
package com.quatetix.calculatorvault.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.spacing.AppDimensions
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles

/** The vault's tab bar: one equal-width tab per item, the selected one in the accent colour. */
@Composable
fun VaultBottomNavigation(items: List<VaultNavigationItem>) {
    // The background comes before navigationBarsPadding, so it extends under the system navigation
    // bar, while the fixed height applies to the tab row above it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.surfacePrimary)
            .navigationBarsPadding()
            .height(AppDimensions.bottomNavigation),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty list gives an empty bar of the same height.
        items.forEach { item ->
            val color = if (item.selected) AppColors.accentPrimary else AppColors.textTertiary
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .then(if (item.testTag != null) Modifier.testTag(item.testTag) else Modifier)
                    .selectable(selected = item.selected, onClick = item.onClick, role = Role.Tab),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon has no description because the label below it already names the tab.
                Icon(imageVector = item.icon, contentDescription = null, tint = color)
                Text(text = item.label, color = color, style = AppTextStyles.caption, textAlign = TextAlign.Center)
            }
        }
    }
}
