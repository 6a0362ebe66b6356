/*
 * Drives the login prompt: callers open it with a source, toggle agreement acceptance and request
 * a WeChat login, while the coordinator's status is exposed beside the prompt state. Login starts
 * only when a prompt is open and the agreement is accepted; otherwise agreementRequired is raised.
 * Opening and dismissing both reset agreement fields to defaults.
 */
package com.quatetix.calculatorvault.feature.login.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.quatetix.calculatorvault.feature.login.data.LoginPromptPreferences
import com.quatetix.calculatorvault.feature.login.domain.WeChatAuthorizationCoordinator
import com.quatetix.calculatorvault.feature.login.domain.WeChatAuthorizationStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class LoginPromptViewModel(
    private val preferences: LoginPromptPreferences,
    private val authorization: WeChatAuthorizationCoordinator,
) : ViewModel() {
    private val mutableState = MutableStateFlow(LoginPromptState())
    val state: StateFlow<LoginPromptState> = mutableState.asStateFlow()
    val authorizationState: StateFlow<WeChatAuthorizationStatus> = authorization.status

    /**
     * claimFirstHomePrompt runs before the source check, so it is called even when a prompt is
     * already open, and then nothing opens.
     */
    suspend fun onHomeEntered() {
        if (preferences.claimFirstHomePrompt() && mutableState.value.source == null) {
            open(LoginSource.FirstHome)
        }
    }

    /**
     * Replaces the whole state, so each new source starts with the agreement unaccepted.
     */
    fun open(source: LoginSource) {
        authorization.refresh()
        mutableState.value = LoginPromptState(source = source)
    }

    fun dismiss() {
        authorization.cancel()
        mutableState.value = LoginPromptState()
    }
    fun refreshAuthorization() {
        authorization.refresh()
    }
    /**
     * Unchecking cancels any authorization in progress; either way the agreement warning is
     * cleared.
     */
    fun setAgreementAccepted(accepted: Boolean) {
        if (!accepted) {
            authorization.cancel()
        }
        mutableState.update { it.copy(agreementAccepted = accepted, agreementRequired = false) }
    }

    /**
     * Ignored with no open prompt; e.g. source Settings with agreementAccepted false sets
     * agreementRequired true without starting.
     */
    fun requestWeChatLogin() {
        val current = mutableState.value
        if (current.source != null) {
            if (current.agreementAccepted) {
                mutableState.update { it.copy(agreementRequired = false) }
                authorization.start()
            } else {
                mutableState.update { it.copy(agreementRequired = true) }
            }
        }
    }

    class Factory(
        private val preferences: LoginPromptPreferences,
        private val authorization: WeChatAuthorizationCoordinator,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            require(modelClass.isAssignableFrom(LoginPromptViewModel::class.java))
            return LoginPromptViewModel(preferences, authorization) as T
        }
    }
}
