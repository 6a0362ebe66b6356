/*
 * Renders one recent app as a compact item for a lazy list index. The launch and details callbacks
 * are bound to that app.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider
import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

/**
 * Lazy item 구성 유틸리티입니다.
 */
internal class RecentAppsItemContent(
    private val items: List<HiddenApp>,
    private val iconProvider: AppIconProvider,
    private val launchingPackageName: String?,
    private val onLaunch: (HiddenApp) -> Unit,
    private val onDetails: (HiddenApp) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws, so the lazy list's item count must not exceed items.size.
        val app = items[index]
        // Items are only interactive while no app is being launched.
        HiddenAppCompactItem(
            app,
            iconProvider,
            launchingPackageName == null,
            { onLaunch(app) },
            { onDetails(app) },
        )
    }
}
