/*
 * Draws one row of the lockable-app list. It looks up the app at index, disables the row while
 * that app's package is updating, and sends toggles to the view model.
 */
package com.quatetix.calculatorvault.feature.applock.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.quatetix.calculatorvault.feature.applock.domain.LockableApp
import com.quatetix.calculatorvault.feature.hiddenapp.data.AppIconProvider

@Composable
private fun LazyItemScope.AppLockItem(
    items: List<LockableApp>,
    index: Int,
    iconProvider: AppIconProvider,
    viewModel: AppLockViewModel,
    state: State<*>,
) {
    // index must be a valid index into items, or this throws.
    val app = items[index]
    // updatingPackage holds a single name, so only rows whose app has that package name are
    // disabled.
    val isUpdating = appLockScreenState(state).updatingPackage == app.packageName
    // The lambda is kept across recompositions until viewModel or app changes, and it passes the
    // new checked state as locked.
    val onToggle = remember(viewModel, app) { { locked: Boolean -> viewModel.toggleLock(app, locked) } }
    AppLockAppRow(
        app = app,
        iconProvider = iconProvider,
        isDisabled = isUpdating,
        onToggle = onToggle,
    )
}
