/*
 * Binds one icon id into a callback that passes it to selectIcon each time it is invoked.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseIconId

private fun selectIconAction(
    viewModel: AppDisguiseViewModel,
    iconId: DisguiseIconId,
): () -> Unit = { viewModel.selectIcon(iconId) }
