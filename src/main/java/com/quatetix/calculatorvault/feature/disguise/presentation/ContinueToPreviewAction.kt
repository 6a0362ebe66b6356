/*
 * Wraps continueToPreview in a no-argument callback that runs only when invoked.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

internal fun continueToPreviewAction(viewModel: AppDisguiseViewModel): () -> Unit = { viewModel.continueToPreview() }
