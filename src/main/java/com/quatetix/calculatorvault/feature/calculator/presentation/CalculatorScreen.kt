/*
 * Draws the calculator screen and sends each key press to the view model as a CalculatorAction.
 * The screen collects two state flows from the view model, the calculator state and the password
 * reveal state, and recomposes when either one changes. A separate stream of one-shot effects is
 * collected in a coroutine and turns OpenVault into a call to the navigation callback. Only the
 * delete key has a long-press action, which asks the view model to reveal the password. The dialog
 * shown depends on the reveal state, and every dismiss path goes back to the view model.
 */
package com.quatetix.calculatorvault.feature.calculator.presentation

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppDimensions
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.calculator.domain.CalculatorAction
import com.quatetix.calculatorvault.feature.calculator.domain.CalculatorError
import com.quatetix.calculatorvault.feature.calculator.domain.CalculatorOperator
import com.quatetix.calculatorvault.feature.calculator.domain.CalculatorState

@Composable
fun CalculatorScreen(
    viewModel: CalculatorViewModel,
    onOpenVault: () -> Unit,
) {
    // collectAsState recomposes on each new state emission, so the display and the dialog always
    // show the latest values without any extra wiring.
    val state by viewModel.uiState.collectAsState()
    val passwordRevealState by viewModel.passwordRevealState.collectAsState()

    // The effect is keyed on the view model, so collection starts once, lasts while the screen is
    // composed and restarts only if a different view model is passed. Effects are consumed as they
    // arrive and are never kept in state, so a recomposition cannot trigger navigation a second
    // time.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { effect ->
            when (effect) {
                CalculatorEffect.OpenVault -> onOpenVault()
            }
        }
    }

    // Long-pressing the delete key reveals the current password.
    CalculatorContent(
        state = state,
        onAction = viewModel::onAction,
        onDeleteLongClick = viewModel::revealCurrentPassword
    )
    // This is composed on every pass, but it draws nothing while the state is Hidden, so the
    // dialog appears and disappears purely from passwordRevealState.
    PasswordRevealDialog(
        state = passwordRevealState,
        onDismiss = viewModel::dismissPasswordReveal
    )
}

@Composable
private fun CalculatorContent(
    state: CalculatorState,
    onAction: (CalculatorAction) -> Unit,
    onDeleteLongClick: () -> Unit
) {
    // An error takes priority over the number. While state.error is set, displayValue is ignored
    // and a localized message is shown in its place.
    val displayText = when (state.error) {
        CalculatorError.DivisionByZero -> stringResource(R.string.calculator_error_division_by_zero)
        CalculatorError.InvalidOperation -> stringResource(R.string.calculator_error_invalid_operation)
        null -> state.displayValue
    }
    // The description is built from displayText, not displayValue, so screen readers announce the
    // error message when one is shown.
    val displayDescription = stringResource(R.string.calculator_display_description, displayText)
    // An empty expression gets an empty description rather than the formatted template with
    // nothing filled in.
    val expressionDescription = if (state.expression.isEmpty()) {
        ""
    } else {
        stringResource(R.string.calculator_expression_description, state.expression)
    }

    // Safe-drawing insets keep the display and the keys clear of system bars and cutouts before
    // the app's own padding is added.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(
                horizontal = AppSpacing.xl,
                vertical = AppSpacing.sm,
            ),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
    ) {
        // weight(1f) gives this column all the height the key grid leaves over. Bottom arrangement
        // keeps the expression and the result just above the keys.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = state.expression,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { contentDescription = expressionDescription },
                style = AppTextStyles.body,
                color = AppColors.textTertiary,
                textAlign = TextAlign.End,
                maxLines = 2,
            )
            // With softWrap off and one line, a long value never wraps. resultTextStyle shrinks
            // the font instead, so "12345678" (8 characters) uses the medium style.
            Text(
                text = displayText,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { contentDescription = displayDescription },
                style = resultTextStyle(displayText.length, hasError = state.error != null),
                color = if (state.error == null) AppColors.textPrimary else AppColors.error,
                textAlign = TextAlign.End,
                softWrap = false,
                maxLines = 1,
            )
        }

        // The 20 keys in four fixed columns make five rows. Scrolling is disabled so the keypad
        // stays a fixed block under the display.
        LazyVerticalGrid(
            modifier = Modifier.fillMaxWidth(),
            columns = GridCells.Fixed(4),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
            userScrollEnabled = false,
        ) {
            // labelRes is used as the lazy item key, so every key must have a distinct label
            // resource, because a lazy grid rejects duplicate keys.
            items(
                items = calculatorKeys,
                key = { key -> key.labelRes },
            ) { key ->
                CalculatorKeyCell(
                    key = key,
                    onClick = { onAction(key.action) },
                    onLongClick = if (key.action == CalculatorAction.Delete) onDeleteLongClick else null
                )
            }
        }
    }
}

/**
 * Draws one key. Its colours and shape come from its style, and the click callbacks are supplied
 * by the caller.
 */
@Composable
private fun CalculatorKeyCell(
    key: CalculatorKey,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
) {
    val label = stringResource(key.labelRes)
    val contentDescription = stringResource(key.contentDescriptionRes)

    // These when expressions over the style have no else branch, so adding a style fails to
    // compile until it has a background and a content colour.
    val backgroundColor = when (key.style) {
        CalculatorKeyStyle.Number -> AppColors.surfacePrimary
        CalculatorKeyStyle.Utility -> AppColors.surfaceSecondary
        CalculatorKeyStyle.Operator -> AppColors.accentContainer
        CalculatorKeyStyle.Equal -> AppColors.accentPrimary
    }
    val contentColor = when (key.style) {
        CalculatorKeyStyle.Number -> AppColors.textPrimary
        CalculatorKeyStyle.Utility -> AppColors.textSecondary
        CalculatorKeyStyle.Operator -> AppColors.accentPrimary
        // The Equal key inverts the usual scheme, using surfacePrimary text on an accentPrimary
        // fill.
        CalculatorKeyStyle.Equal -> AppColors.surfacePrimary
    }
    // Only Equal gets the large shape; every other style falls through to medium.
    val shape = when (key.style) {
        CalculatorKeyStyle.Equal -> AppShapes.large
        else -> AppShapes.medium
    }

    // When onLongClick is null, combinedClickable registers no long-press action, so only the
    // delete key reacts to a long press.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(AppDimensions.calculatorKey)
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = onClick
            )
            .semantics { this.contentDescription = contentDescription },
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon is read into a local value so the null check covers the exact value passed
            // to Icon. Keys with an icon show it instead of their text label.
            val icon = key.icon
            if (icon != null) {
                // The icon's own description is null because the Surface semantics already
                // announce the key's content description.
                Icon(imageVector = icon, contentDescription = null, tint = contentColor)
            } else {
                Text(text = label, style = AppTextStyles.sectionTitle)
            }
        }
    }
}

@Composable
private fun PasswordRevealDialog(
    state: CalculatorPasswordRevealState,
    onDismiss: () -> Unit,
) {
    // Hidden composes nothing, so the dialog exists only while the view model reports a reveal
    // outcome.
    when (state) {
        CalculatorPasswordRevealState.Hidden -> Unit
        // A failed reveal and an unavailable reveal show the same dialog. The title, message and
        // button label come from ComposableSingletonsCalculatorScreenKt members.
        CalculatorPasswordRevealState.Failed,
        CalculatorPasswordRevealState.Unavailable -> AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss, content = ComposableSingletonsCalculatorScreenKt.unavailableConfirmLabel)
            },
            title = ComposableSingletonsCalculatorScreenKt.unavailableTitle,
            text = ComposableSingletonsCalculatorScreenKt.unavailableMessage,
            shape = AppShapes.extraLarge,
            containerColor = AppColors.surfaceElevated,
        )
        is CalculatorPasswordRevealState.Visible -> AlertDialog(
            onDismissRequest = onDismiss,
            title = ComposableSingletonsCalculatorScreenKt.revealTitle,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
                    // The explanatory text is resolved here because it sits inside a custom text
                    // slot, unlike the prebuilt title and button label.
                    Text(
                        text = stringResource(R.string.password_reveal_message),
                        color = AppColors.textSecondary,
                        style = AppTextStyles.body,
                    )
                    // The password arrives as a character array, and concatToString builds a
                    // String from it on each recomposition just to display it.
                    Text(
                        text = state.password.concatToString(),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.accentPrimary,
                        style = AppTextStyles.numericMedium,
                        textAlign = TextAlign.Center,
                    )
                }
            },
            confirmButton = {
                TextButton(onClick = onDismiss, content = ComposableSingletonsCalculatorScreenKt.revealConfirmLabel)
            },
            shape = AppShapes.extraLarge,
            containerColor = AppColors.surfaceElevated,
        )
    }
}

// Shrinks the result text as it grows longer; errors always use the compact style.
private fun resultTextStyle(length: Int, hasError: Boolean): TextStyle = when {
    // The error check comes first, so an error message uses the compact style at any length. The
    // length thresholds then give 7 characters the large style, 8 to 10 characters the medium
    // style and 11 or more the compact style.
    hasError -> AppTextStyles.numericCompact
    length <= 7 -> AppTextStyles.numericLarge
    length <= 10 -> AppTextStyles.numericMedium
    else -> AppTextStyles.numericCompact
}

/**
 * The list order is the on-screen order. The grid fills row by row, four keys per row, so each
 * group of four entries forms one keypad row, ending with 0, decimal, delete and equals. Keys
 * without a style argument use CalculatorKey's default style.
 */
private val calculatorKeys = listOf(
    CalculatorKey(
        labelRes = R.string.calculator_key_clear,
        contentDescriptionRes = R.string.calculator_cd_clear,
        action = CalculatorAction.Clear,
        style = CalculatorKeyStyle.Utility,
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_toggle_sign,
        contentDescriptionRes = R.string.calculator_cd_toggle_sign,
        action = CalculatorAction.ToggleSign,
        style = CalculatorKeyStyle.Utility,
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_percent,
        contentDescriptionRes = R.string.calculator_cd_percent,
        action = CalculatorAction.Percent,
        style = CalculatorKeyStyle.Utility,
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_divide,
        contentDescriptionRes = R.string.calculator_cd_divide,
        action = CalculatorAction.Operator(CalculatorOperator.Divide),
        style = CalculatorKeyStyle.Operator,
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_7,
        contentDescriptionRes = R.string.calculator_cd_7,
        action = CalculatorAction.Number(7),
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_8,
        contentDescriptionRes = R.string.calculator_cd_8,
        action = CalculatorAction.Number(8),
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_9,
        contentDescriptionRes = R.string.calculator_cd_9,
        action = CalculatorAction.Number(9),
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_multiply,
        contentDescriptionRes = R.string.calculator_cd_multiply,
        action = CalculatorAction.Operator(CalculatorOperator.Multiply),
        style = CalculatorKeyStyle.Operator,
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_4,
        contentDescriptionRes = R.string.calculator_cd_4,
        action = CalculatorAction.Number(4),
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_5,
        contentDescriptionRes = R.string.calculator_cd_5,
        action = CalculatorAction.Number(5),
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_6,
        contentDescriptionRes = R.string.calculator_cd_6,
        action = CalculatorAction.Number(6),
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_subtract,
        contentDescriptionRes = R.string.calculator_cd_subtract,
        action = CalculatorAction.Operator(CalculatorOperator.Subtract),
        style = CalculatorKeyStyle.Operator,
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_1,
        contentDescriptionRes = R.string.calculator_cd_1,
        action = CalculatorAction.Number(1),
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_2,
        contentDescriptionRes = R.string.calculator_cd_2,
        action = CalculatorAction.Number(2),
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_3,
        contentDescriptionRes = R.string.calculator_cd_3,
        action = CalculatorAction.Number(3),
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_add,
        contentDescriptionRes = R.string.calculator_cd_add,
        action = CalculatorAction.Operator(CalculatorOperator.Add),
        style = CalculatorKeyStyle.Operator,
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_0,
        contentDescriptionRes = R.string.calculator_cd_0,
        action = CalculatorAction.Number(0),
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_decimal,
        contentDescriptionRes = R.string.calculator_cd_decimal,
        action = CalculatorAction.Decimal,
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_delete,
        contentDescriptionRes = R.string.calculator_cd_delete,
        action = CalculatorAction.Delete,
        style = CalculatorKeyStyle.Utility,
        icon = VaultIcons.backspace,
    ),
    CalculatorKey(
        labelRes = R.string.calculator_key_equals,
        contentDescriptionRes = R.string.calculator_cd_equals,
        action = CalculatorAction.Equals,
        style = CalculatorKeyStyle.Equal,
    ),
)
