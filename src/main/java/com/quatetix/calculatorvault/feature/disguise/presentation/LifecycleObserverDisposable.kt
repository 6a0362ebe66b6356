/*
 * Serves as the cleanup result of a Compose DisposableEffect. When the effect is disposed, it
 * removes the given observer from the lifecycle of the given owner.
 */
package com.quatetix.calculatorvault.feature.disguise.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
