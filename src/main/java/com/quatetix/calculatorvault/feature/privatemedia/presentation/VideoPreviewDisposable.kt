/*
 * Cleanup returned from a DisposableEffect for a video preview: when the effect leaves, it
 * detaches the lifecycle observer and stops the held VideoView.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import android.widget.VideoView

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class VideoPreviewDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val videoView: MutableState<VideoView?>,
) : DisposableEffectResult {
    override fun dispose() {
        // Once removed, the observer gets no more lifecycle events from this owner after the
        // effect is gone.
        lifecycleOwner.lifecycle.removeObserver(observer)
        // A null view is skipped, and runCatching swallows any exception from stopPlayback, so
        // disposal still finishes.
        runCatching { videoView.value?.stopPlayback() }
    }
}
