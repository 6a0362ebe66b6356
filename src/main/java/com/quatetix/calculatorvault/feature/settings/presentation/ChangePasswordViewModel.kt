/*
 * Drives the change-password steps from keypad input. addDigit and deleteDigit edit one shared
 * input buffer, and submit acts on it according to the current step. The verified current password
 * and the accepted new one are copied into buffers of their own, so later steps can compare
 * against them, while the screen only ever sees lengths through uiState. Repository calls run in
 * viewModelScope after a busy flag is set, and each buffer that is dropped is overwritten with
 * zero chars first.
 */
package com.quatetix.calculatorvault.feature.settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quatetix.calculatorvault.feature.settings.data.ChangePasswordFailure
import com.quatetix.calculatorvault.feature.settings.data.ChangePasswordRepository
import com.quatetix.calculatorvault.feature.settings.data.ChangePasswordResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Change password on the keypad: verify the current password, enter the new one (a warning when it
 * equals the current one), confirm it, then save it; Completed when saved.
 */
class ChangePasswordViewModel(private val repository: ChangePasswordRepository) : ViewModel() {
    private val mutableUiState = MutableStateFlow(ChangePasswordUiState())
    val uiState: StateFlow<ChangePasswordUiState> = mutableUiState.asStateFlow()
    /**
     * Digits typed for the current step; emptied on every step change and every refused entry.
     */
    private val input = StringBuilder()
    /**
     * Filled only after verifyCurrent succeeds; CreateNew compares against it to spot a new
     * password equal to the current one.
     */
    private val currentPassword = StringBuilder()
    /**
     * Filled by acceptNewPassword and compared with the ConfirmNew entry before saving.
     */
    private val newPassword = StringBuilder()

    /**
     * The digit is expected in 0..9: '0' + 7 gives '7', while a value outside that range would
     * append a non-digit char.
     */
    fun addDigit(digit: Int) = edit { append('0' + digit) }

    /**
     * On an empty buffer nothing is removed, but edit still clears the shown error.
     */
    fun deleteDigit() = edit { if (isNotEmpty()) setLength(length - 1) }

    fun submit() {
        val state = uiState.value
        // While the same-password warning is up, submit waits for acceptSamePassword or
        // resetSamePassword.
        if (!state.canSubmit || state.showSamePasswordWarning) return
        when (state.step) {
            ChangePasswordStep.VerifyCurrent -> verifyCurrent()
            ChangePasswordStep.CreateNew -> {
                // Validation gets a copy that is zeroed right after, so only the input buffer
                // keeps the digits.
                val typed = input.toCharArray()
                val failure = repository.validateNewPassword(typed)
                typed.fill('\u0000')
                when {
                    failure != null -> fail(failure)
                    // Rules are checked before sameness, so an entry that is too short reports
                    // that failure and never raises the warning.
                    input.contentEquals(currentPassword) -> mutableUiState.update { it.copy(showSamePasswordWarning = true) }
                    else -> acceptNewPassword()
                }
            }
            // A mismatch keeps newPassword, so only the confirmation has to be typed again.
            ChangePasswordStep.ConfirmNew -> if (input.contentEquals(newPassword)) save() else fail(ChangePasswordFailure.PasswordMismatch)
            ChangePasswordStep.Completed -> Unit
        }
    }

    /** The warning's "continue": the new password may equal the current one. */
    fun acceptSamePassword() {
        if (!uiState.value.showSamePasswordWarning) return
        acceptNewPassword()
    }

    /** The warning's "reset": the typed password is dropped so another can be entered. */
    fun resetSamePassword() {
        wipe(input)
        mutableUiState.update { it.copy(showSamePasswordWarning = false, inputLength = 0) }
    }

    /** One step back; false on the first step (and when done), so the caller leaves the flow. */
    fun returnToPreviousStep(): Boolean {
        val state = uiState.value
        // Back is swallowed while a call runs, so the caller neither leaves nor changes step in
        // the middle of a call.
        if (state.isBusy) return true
        val previous = when (state.step) {
            ChangePasswordStep.CreateNew -> ChangePasswordStep.VerifyCurrent
            ChangePasswordStep.ConfirmNew -> ChangePasswordStep.CreateNew
            else -> return false
        }
        // Only a return to VerifyCurrent drops the verified password; going back to CreateNew
        // keeps it for the sameness check.
        if (previous == ChangePasswordStep.VerifyCurrent) wipe(currentPassword)
        wipe(newPassword)
        wipe(input)
        mutableUiState.value = ChangePasswordUiState(step = previous)
        return true
    }

    /** Drops everything typed and starts over at the verify step. */
    fun cancelFlow() {
        wipeAll()
        mutableUiState.value = ChangePasswordUiState()
    }

    override fun onCleared() = wipeAll()

    private fun verifyCurrent() {
        // Busy is set before the launch, so edit and submit reject keys until the result arrives.
        mutableUiState.update { it.copy(isVerifying = true, error = null) }
        val typed = input.toCharArray()
        viewModelScope.launch {
            val result = repository.verifyCurrent(typed)
            if (result is ChangePasswordResult.Failure) {
                mutableUiState.update { it.copy(isVerifying = false) }
                fail(result.error)
            } else {
                // The copy kept is the one just verified, not the input buffer, which is wiped
                // next.
                currentPassword.append(typed)
                wipe(input)
                mutableUiState.update { it.copy(step = ChangePasswordStep.CreateNew, isVerifying = false, inputLength = 0) }
            }
            // Reached on both branches, so the copy is zeroed whether the check passed or failed.
            typed.fill('\u0000')
        }
    }

    private fun acceptNewPassword() {
        // Shared by submit and acceptSamePassword, so both paths reach ConfirmNew the same way and
        // clear the warning.
        newPassword.append(input)
        wipe(input)
        mutableUiState.update { it.copy(step = ChangePasswordStep.ConfirmNew, showSamePasswordWarning = false, inputLength = 0, error = null) }
    }

    private fun save() {
        mutableUiState.update { it.copy(isUpdating = true, error = null) }
        // newPassword stays filled until the save succeeds, so after a failed save the state is
        // still ConfirmNew and the confirmation can be retyped and saved again.
        val typed = newPassword.toCharArray()
        viewModelScope.launch {
            val result = repository.changePassword(typed)
            typed.fill('\u0000')
            if (result is ChangePasswordResult.Failure) {
                mutableUiState.update { it.copy(isUpdating = false) }
                fail(result.error)
            } else {
                wipeAll()
                mutableUiState.value = ChangePasswordUiState(step = ChangePasswordStep.Completed)
            }
        }
    }

    /** A refused entry is cleared and its reason shown. */
    private fun fail(failure: ChangePasswordFailure) {
        wipe(input)
        mutableUiState.update { it.copy(error = failure, inputLength = 0) }
    }

    /** Any edit clears the shown error; the keypad is ignored while a check or save runs. */
    private fun edit(change: StringBuilder.() -> Unit) {
        // Either isVerifying or isUpdating blocks edits; after each change only the length is
        // published, never the chars.
        if (uiState.value.isBusy) return
        input.change()
        mutableUiState.update { it.copy(inputLength = input.length, error = null) }
    }

    /**
     * Copies the chars into a new array without building a String, so the copy can be zeroed
     * later.
     */
    private fun StringBuilder.toCharArray() = CharArray(length).also { getChars(0, length, it, 0) }

    private fun wipeAll() {
        wipe(input)
        wipe(currentPassword)
        wipe(newPassword)
    }

    private fun wipe(buffer: StringBuilder) {
        // Each char is overwritten before the length drops to zero, since setLength(0) alone
        // leaves the old chars in the builder's backing array.
        for (index in buffer.indices) buffer.setCharAt(index, '\u0000')
        buffer.setLength(0)
    }

    /**
     * create returns a ChangePasswordViewModel for any requested class; the cast is unchecked, so
     * this factory should only be asked for this view model.
     */
    class Factory(private val repository: ChangePasswordRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ChangePasswordViewModel(repository) as T
    }
}
