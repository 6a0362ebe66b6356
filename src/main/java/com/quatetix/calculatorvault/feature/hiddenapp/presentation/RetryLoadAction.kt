package com.quatetix.calculatorvault.feature.hiddenapp.presentation

// Container pour la logique inline du composant HiddenAppScreen (et de ses sous-composables)

internal class RetryLoadAction(
    private val viewModel: HiddenAppViewModel
) : () -> Unit {
    /**
     * Lets the retry handler be passed wherever a no-argument callback is expected.
     */
    override fun invoke() {
        perform()
    }

    fun perform() {
        viewModel.retryLoad()
    }
}
