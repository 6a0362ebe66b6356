/*
 * Holds composable lambdas for the password reveal dialogs' titles, message and confirm labels.
 * Each one draws a single Text from a string resource with a design-system colour and text style.
 * Titles use textPrimary with sectionTitle, the message uses textSecondary with body, and both
 * confirm labels use accentPrimary with button. Because they are fields of an object, every caller
 * gets the same lambda instance instead of building a new one.
 */
package com.quatetix.calculatorvault.feature.calculator.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles

// Shared dialog contents of the calculator screen's password reveal dialogs.
internal object ComposableSingletonsCalculatorScreenKt {
    // Confirm button label of the password reveal dialog.
    internal val revealConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.got_it),
            color = AppColors.accentPrimary,
            style = AppTextStyles.button,
        )
    }

    /**
     * Title of the reveal dialog. Unlike the confirm labels it has no RowScope receiver, so it
     * fits a plain composable slot.
     */
    internal val revealTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.password_reveal_title),
            color = AppColors.textPrimary,
            style = AppTextStyles.sectionTitle,
        )
    }

    // Confirm button label of the "unavailable" dialog.
    internal val unavailableConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.got_it),
            color = AppColors.accentPrimary,
            style = AppTextStyles.button,
        )
    }

    /**
     * Title of the unavailable dialog, shown together with unavailableMessage below.
     */
    internal val unavailableTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.password_reveal_unavailable_title),
            color = AppColors.textPrimary,
            style = AppTextStyles.sectionTitle,
        )
    }

    /**
     * Body text of the unavailable dialog, in the secondary text colour so it sits visually under
     * the title.
     */
    internal val unavailableMessage: @Composable () -> Unit = {
        Text(
            text = stringResource(
                R.string.password_reveal_unavailable_message,
            ),
            color = AppColors.textSecondary,
            style = AppTextStyles.body,
        )
    }
}
