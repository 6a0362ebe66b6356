/*
 * Runs a chained BigDecimal calculator and uses the same keypad as the vault's password entry.
 * Each key becomes a coroutine that takes actionLock and then runs handle. handle keeps a separate
 * record of the digits typed since the last non-digit key, tries them as the password on "=", and
 * otherwise passes the key to calculate. calculate changes the private fields (accumulator,
 * operator, entry, result, expression, error, evaluated), and publish copies them into uiState
 * once per key. Password text is held in char buffers that are overwritten with NUL characters
 * once used.
 */
package com.quatetix.calculatorvault.feature.calculator.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quatetix.calculatorvault.core.security.PasswordRecoveryRepository
import com.quatetix.calculatorvault.core.security.VaultUnlockUseCase
import com.quatetix.calculatorvault.core.security.session.VaultSessionManager
import com.quatetix.calculatorvault.feature.calculator.domain.CalculatorAction
import com.quatetix.calculatorvault.feature.calculator.domain.CalculatorError
import com.quatetix.calculatorvault.feature.calculator.domain.CalculatorOperator
import com.quatetix.calculatorvault.feature.calculator.domain.CalculatorState
import java.math.BigDecimal
import java.math.MathContext
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A chained calculator (each operator applies the pending one). Digits alone followed by "=" are
 * first checked as the vault password: a match unlocks the session and emits OpenVault, anything
 * else is calculated.
 */
class CalculatorViewModel(
    private val unlockUseCase: VaultUnlockUseCase,
    private val sessionManager: VaultSessionManager,
    private val recoveryRepository: PasswordRecoveryRepository,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow(CalculatorState())
    val uiState: StateFlow<CalculatorState> = mutableUiState.asStateFlow()
    private val mutablePasswordRevealState = MutableStateFlow<CalculatorPasswordRevealState>(CalculatorPasswordRevealState.Hidden)
    internal val passwordRevealState: StateFlow<CalculatorPasswordRevealState> = mutablePasswordRevealState.asStateFlow()
    private val effectChannel = Channel<CalculatorEffect>(Channel.BUFFERED)
    internal val effects: Flow<CalculatorEffect> = effectChannel.receiveAsFlow()

    /** Keys are handled one at a time, in order, also while a password check is running. */
    private val actionLock = Mutex()
    /**
     * Holds only the digits typed since the last key that was not a digit. A StringBuilder is used
     * so the digits can be overwritten in place instead of left in an immutable String.
     */
    private val typedDigits = StringBuilder()
    private var accumulator: BigDecimal? = null
    private var operator: CalculatorOperator? = null
    /**
     * entry is the number being typed, possibly "" or "-". result is the last shown value, used
     * when entry is empty. evaluated marks that "=" has just completed.
     */
    private var entry = ""
    private var result = "0"
    private var expression = ""
    private var error: CalculatorError? = null
    private var evaluated = false

    fun onAction(action: CalculatorAction) {
        viewModelScope.launch { actionLock.withLock { handle(action) } }
    }

    fun revealCurrentPassword() {
        viewModelScope.launch {
            mutablePasswordRevealState.value = try {
                // A null read becomes Unavailable and a thrown exception becomes Failed.
                // Cancellation is rethrown so the coroutine still stops.
                recoveryRepository.read()?.let { CalculatorPasswordRevealState.Visible(it) } ?: CalculatorPasswordRevealState.Unavailable
            } catch (cause: CancellationException) {
                throw cause
            } catch (_: Exception) {
                CalculatorPasswordRevealState.Failed
            }
        }
    }

    fun dismissPasswordReveal() {
        val shown = passwordRevealState.value
        // The state is set to Hidden before the revealed characters are overwritten, so observers
        // never see a zeroed password as Visible.
        mutablePasswordRevealState.value = CalculatorPasswordRevealState.Hidden
        if (shown is CalculatorPasswordRevealState.Visible) shown.password.fill('\u0000')
    }

    override fun onCleared() = wipeTypedDigits()

    private suspend fun handle(action: CalculatorAction) {
        // The check runs only on "=" with no pending operator and an all-digit entry. Example: 1,
        // 2, 3, 4, "=" tries "1234". After a point or a sign key, typedDigits is empty or entry
        // fails the digit test, so "=" just calculates.
        if (action == CalculatorAction.Equals && operator == null && typedDigits.isNotEmpty() && entry.all(Char::isDigit)) {
            // The candidate is a fresh copy, so the finally block can zero it whether verify
            // returns or throws.
            val candidate = CharArray(typedDigits.length).also { typedDigits.getChars(0, typedDigits.length, it, 0) }
            val unlocked = try {
                unlockUseCase.verify(candidate)
            } catch (cause: CancellationException) {
                throw cause
            } catch (_: Exception) {
                // Any failure other than cancellation counts as a wrong password, and the key then
                // falls through to normal calculation.
                false
            } finally {
                candidate.fill('\u0000')
            }
            if (unlocked) {
                // The calculator is reset and published before the session unlocks and OpenVault
                // is sent, so the display reads 0 when the vault opens.
                wipeTypedDigits()
                clear()
                publish()
                sessionManager.unlock()
                effectChannel.send(CalculatorEffect.OpenVault)
                return
            }
        }
        when (action) {
            is CalculatorAction.Number -> {
                // A digit right after a result or an error starts a fresh candidate, in step with
                // calculate, which starts a new entry in both cases.
                if (evaluated || error != null) wipeTypedDigits()
                // Adding the digit to '0' gives its character; for example, 7 gives '7'.
                typedDigits.append('0' + action.digit)
            }
            CalculatorAction.Delete -> if (typedDigits.isNotEmpty()) typedDigits.setLength(typedDigits.length - 1)
            else -> wipeTypedDigits()
        }
        calculate(action)
        publish()
    }

    private fun calculate(action: CalculatorAction) {
        // After an error any key starts afresh; only a digit or the point goes on to be typed.
        if (error != null) {
            clear()
            // A point continues into its branch below, which turns the empty entry into "0.".
            if (action !is CalculatorAction.Number && action != CalculatorAction.Decimal) return
        }
        when (action) {
            is CalculatorAction.Number -> {
                if (evaluated) clear()
                // A lone zero is replaced instead of extended: "0" then 5 gives "5", and "-0" then
                // 5 gives "-5".
                entry = when (entry) {
                    "0" -> "${action.digit}"
                    "-0" -> "-${action.digit}"
                    else -> entry + action.digit
                }
            }
            CalculatorAction.Decimal -> {
                if (evaluated) clear()
                // A second point is ignored. On an empty entry, "." gives "0.".
                if ('.' !in entry) entry = entry.ifEmpty { "0" } + "."
            }
            // A bare "-" left by the deletion becomes empty, so the display falls back to result.
            // After "=" the key changes nothing.
            CalculatorAction.Delete -> if (!evaluated) entry = entry.dropLast(1).takeUnless { it == "-" }.orEmpty()
            CalculatorAction.Clear -> clear()
            // With nothing typed, the sign flips the shown result into a new entry. Example: after
            // "= 8", the key gives entry "-8".
            CalculatorAction.ToggleSign -> entry = if (entry.isEmpty()) format(current().negate()) else if (entry.startsWith("-")) entry.drop(1) else "-$entry"
            // Divides the current value by 100 with MATH. Example: 50 becomes "0.5".
            CalculatorAction.Percent -> entry = format(current().divide(BigDecimal(100), MATH))
            is CalculatorAction.Operator -> chooseOperator(action.operator)
            CalculatorAction.Equals -> equals()
        }
    }

    private fun chooseOperator(next: CalculatorOperator) {
        val left = accumulator
        val pending = operator
        // A second operator in a row replaces the first.
        if (entry.isEmpty() && left != null && pending != null) {
            operator = next
            expression = "${format(left)} ${next.symbol}"
            return
        }
        // Chaining: with 2 + 3 typed, pressing × works out 5 and shows "5 ×". If apply fails, it
        // has already set error and nothing else changes.
        val value = if (left != null && pending != null) apply(left, pending, current()) ?: return else current()
        accumulator = value
        operator = next
        entry = ""
        result = format(value)
        expression = "${format(value)} ${next.symbol}"
        evaluated = false
    }

    private fun equals() {
        val left = accumulator
        val pending = operator
        if (left == null || pending == null) {
            // With no operator pending, "=" just repeats the current value. Example: 7 = shows "7
            // =".
            result = format(current())
            expression = "$result ="
        } else {
            // An operator with nothing after it cannot be completed.
            if (entry.isEmpty()) {
                // Returns before the reset below, so the pending operator stays until the next key
                // clears the error.
                error = CalculatorError.InvalidOperation
                return
            }
            val right = current()
            // Example: 6 ÷ 0 = sets DivisionByZero here and skips the reset. The next key then
            // goes through the error branch of calculate.
            val value = apply(left, pending, right) ?: return
            expression = "${format(left)} ${pending.symbol} ${format(right)} ="
            result = format(value)
        }
        accumulator = null
        operator = null
        entry = ""
        evaluated = true
    }

    /**
     * Every operation is rounded to MATH, so 1 ÷ 3 gives 16 significant digits instead of the
     * exception an exact divide would throw. Any ArithmeticException still raised becomes
     * InvalidOperation.
     */
    private fun apply(left: BigDecimal, operator: CalculatorOperator, right: BigDecimal): BigDecimal? = try {
        when (operator) {
            CalculatorOperator.Add -> left.add(right, MATH)
            CalculatorOperator.Subtract -> left.subtract(right, MATH)
            CalculatorOperator.Multiply -> left.multiply(right, MATH)
            CalculatorOperator.Divide -> if (right.signum() == 0) {
                error = CalculatorError.DivisionByZero
                null
            } else {
                left.divide(right, MATH)
            }
        }
    } catch (_: ArithmeticException) {
        error = CalculatorError.InvalidOperation
        null
    }

    /**
     * An empty or bare "-" entry cannot be parsed, so the last result is used in its place.
     */
    private fun current(): BigDecimal = entry.takeUnless { it.isEmpty() || it == "-" }?.toBigDecimal() ?: result.toBigDecimal()

    private fun clear() {
        accumulator = null
        operator = null
        entry = ""
        result = "0"
        expression = ""
        error = null
        evaluated = false
    }

    private fun publish() {
        // The display shows the entry being typed, or the result when nothing is typed.
        mutableUiState.value = CalculatorState(expression = expression, displayValue = entry.ifEmpty { result }, error = error)
    }

    private fun wipeTypedDigits() {
        // The characters are overwritten before the length is reset, so the builder's backing
        // array does not keep the digits.
        for (index in typedDigits.indices) typedDigits.setCharAt(index, '\u0000')
        typedDigits.setLength(0)
    }

    /**
     * Trailing zeros are removed without scientific notation. Examples: 2.50 gives "2.5", and 100
     * stays "100" instead of "1E+2".
     */
    private fun format(value: BigDecimal): String = value.stripTrailingZeros().toPlainString()

    class Factory(
        private val unlockUseCase: VaultUnlockUseCase,
        private val sessionManager: VaultSessionManager,
        private val recoveryRepository: PasswordRecoveryRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CalculatorViewModel(unlockUseCase, sessionManager, recoveryRepository) as T
    }

    private companion object {
        /**
         * DECIMAL64 means 16 significant digits with HALF_EVEN rounding.
         */
        val MATH: MathContext = MathContext.DECIMAL64
    }
}
