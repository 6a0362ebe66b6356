/*
 * Drives onboarding: state flows out through uiState, while the typed digits live only in two
 * private buffers, of which the screens see just the lengths. init reads the start step;
 * acceptPrivacy saves consent and runs the callback; digit edits go through edit;
 * continueToConfirmation validates; confirmPassword compares and saves. The buffers are
 * overwritten on success, on going back and in onCleared, and isSaving keeps acceptPrivacy and
 * confirmPassword from running twice at once.
 */
package com.quatetix.calculatorvault.feature.onboarding.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quatetix.calculatorvault.feature.onboarding.data.OnboardingRepository
import com.quatetix.calculatorvault.feature.onboarding.data.OnboardingResult
import com.quatetix.calculatorvault.feature.onboarding.data.OnboardingStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * First launch: reads where to start, saves consent (then runs onPrivacyConsent, the SDK start),
 * and takes a new numeric password on the create and confirm steps.
 */
class OnboardingViewModel(
    private val repository: OnboardingRepository,
    private val onPrivacyConsent: suspend () -> Unit,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow(OnboardingUiState())
    val uiState: StateFlow<OnboardingUiState> = mutableUiState.asStateFlow()
    /**
     * The plain buffers are changed only through these methods, and wipe zeroes them before
     * emptying them.
     */
    private val password = StringBuilder()
    private val confirmation = StringBuilder()

    init {
        loadStartupDestination()
    }

    fun loadStartupDestination() {
        // Going back to Loading and clearing the error lets this be called again as a retry after
        // StartupReadFailed.
        mutableUiState.update { it.copy(step = OnboardingStep.Loading, error = null) }
        viewModelScope.launch {
            when (val result = repository.readStart()) {
                is OnboardingResult.Success -> mutableUiState.update { it.copy(step = result.value.toStep()) }
                is OnboardingResult.Failure -> mutableUiState.update { it.copy(error = result.failure.toError()) }
            }
        }
    }

    fun acceptPrivacy() {
        // Repeat taps are ignored while the save is running.
        if (uiState.value.isSaving) return
        mutableUiState.update { it.copy(isSaving = true, error = null) }
        viewModelScope.launch {
            when (val result = repository.acceptPrivacy()) {
                is OnboardingResult.Success -> {
                    // The consent callback runs only after consent is saved, and before the step
                    // moves on.
                    onPrivacyConsent()
                    mutableUiState.update { it.copy(isSaving = false, step = result.value.toStep()) }
                }
                is OnboardingResult.Failure -> mutableUiState.update { it.copy(isSaving = false, error = result.failure.toError()) }
            }
        }
    }

    /**
     * '0' + digit turns 7 into '7'. Nothing checks the range here; 10 gives ':', which
     * validatePassword then rejects as PasswordNonNumeric.
     */
    fun addPasswordDigit(digit: Int) = edit(password) { append('0' + digit) }

    fun deletePasswordDigit() = edit(password) { if (isNotEmpty()) setLength(length - 1) }

    fun continueToConfirmation() {
        val typed = password.toCharArray()
        val failure = repository.validatePassword(typed)
        // The copy is zeroed as soon as it has been validated.
        typed.fill('\u0000')
        mutableUiState.update {
            // On failure the step stays at CreatePassword, and only the error changes.
            if (failure != null) it.copy(error = failure.toError()) else it.copy(step = OnboardingStep.ConfirmPassword, error = null)
        }
    }

    fun addConfirmationDigit(digit: Int) = edit(confirmation) { append('0' + digit) }

    fun deleteConfirmationDigit() = edit(confirmation) { if (isNotEmpty()) setLength(length - 1) }

    fun confirmPassword() {
        if (uiState.value.isSaving) return
        // On a mismatch only the confirmation is wiped, so the user retypes just that field.
        if (confirmation.toString() != password.toString()) {
            wipe(confirmation)
            mutableUiState.update { it.copy(error = OnboardingError.PasswordMismatch, confirmPasswordLength = 0) }
            return
        }
        mutableUiState.update { it.copy(isSaving = true, error = null) }
        // The copy is taken before launching, so the save uses the digits as they were at the
        // moment of confirming.
        val typed = password.toCharArray()
        viewModelScope.launch {
            val result = repository.savePassword(typed)
            typed.fill('\u0000')
            // On failure both buffers are kept, so the user can confirm again without retyping.
            if (result is OnboardingResult.Failure) {
                mutableUiState.update { it.copy(isSaving = false, error = result.failure.toError()) }
                return@launch
            }
            // The buffers are wiped only once the save has succeeded.
            wipe(password)
            wipe(confirmation)
            mutableUiState.update {
                it.copy(step = OnboardingStep.Calculator, isSaving = false, passwordLength = 0, confirmPasswordLength = 0, showVaultEntryGuide = true)
            }
        }
    }

    /** Back from the confirm step: the confirmation is dropped, the new password kept. */
    fun returnToCreatePassword() {
        wipe(confirmation)
        mutableUiState.update { it.copy(step = OnboardingStep.CreatePassword, confirmPasswordLength = 0, error = null) }
    }

    fun dismissVaultEntryGuide() = mutableUiState.update { it.copy(showVaultEntryGuide = false) }

    override fun onCleared() {
        wipe(password)
        wipe(confirmation)
    }

    /** Any edit clears the shown error. */
    private fun edit(buffer: StringBuilder, change: StringBuilder.() -> Unit) {
        buffer.change()
        // Both lengths are read again from the buffers, whichever buffer was edited.
        mutableUiState.update { it.copy(passwordLength = password.length, confirmPasswordLength = confirmation.length, error = null) }
    }

    /**
     * getChars copies straight into the array, with no String in between.
     */
    private fun StringBuilder.toCharArray() = CharArray(length).also { getChars(0, length, it, 0) }

    private fun wipe(buffer: StringBuilder) {
        // Shrinking a StringBuilder only moves its length, so without this loop the old digits
        // would remain in its internal array.
        for (index in buffer.indices) buffer.setCharAt(index, '\u0000')
        buffer.setLength(0)
    }

    private fun OnboardingStart.toStep() = when (this) {
        OnboardingStart.PrivacyConsent -> OnboardingStep.PrivacyConsent
        OnboardingStart.CreatePassword -> OnboardingStep.CreatePassword
        // A completed onboarding opens the calculator.
        OnboardingStart.Completed -> OnboardingStep.Calculator
    }

    class Factory(
        private val repository: OnboardingRepository,
        private val onPrivacyConsent: suspend () -> Unit,
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked: it returns an OnboardingViewModel whatever class is asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = OnboardingViewModel(repository, onPrivacyConsent) as T
    }
}
