/*
 * Stores a removal state for the distinct media ids and returns the DAO's count.
 */
package com.quatetix.calculatorvault.feature.privatemedia.data

import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultOriginalMediaState

suspend fun VaultMediaRepository.markOriginalRemovalState(mediaIds: List<Long>, state: VaultOriginalMediaState): Int {
    // Empty input skips the DAO.
    if (mediaIds.isEmpty()) {
        return 0
    }
    return mediaDao.updateOriginalRemovalState(
        ids = mediaIds.distinct(),
        state = state.name,
    )
}
