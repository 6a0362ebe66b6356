/*
 * Turns a long-press vertical drag on one item into single-slot reorder calls. Vertical offsets
 * add up in dragAmount until they reach moveThresholdPx, then the item moves one slot toward the
 * drag and the sum resets. isDragging stays true from drag start until end or cancel, and both of
 * those also zero the sum.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.presentation

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

import com.quatetix.calculatorvault.feature.hiddenapp.domain.HiddenApp

import kotlin.math.abs

internal class ManualSortDragGesture(
    private val isDragging: MutableState<Boolean>,
    private val dragAmount: MutableFloatState,
    private val moveThresholdPx: Float,
    private val currentApps: State<List<HiddenApp>>,
    private val app: HiddenApp,
    private val currentOnMove: State<(Int, Int) -> Unit>,
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectDragGesturesAfterLongPress(
            onDragStart = { isDragging.value = true },
            onDragEnd = {
                dragAmount.value = 0f
                isDragging.value = false
            },
            onDragCancel = {
                dragAmount.value = 0f
                isDragging.value = false
            },
            onDrag = { change, offset ->
                change.consume()
                dragAmount.value += offset.y
                // Once the drag passes the threshold, move the item one slot up or down
                if (abs(dragAmount.value) >= moveThresholdPx) {
                    // The index is looked up by package name at each step, because earlier moves
                    // in the same drag shift the item; it is -1 if the item is gone.
                    val fromIndex = currentApps.value.indexOfFirst { it.packageName == app.packageName }
                    val toIndex = when {
                        // Positive y is downward: from index 2, a drag reaching the threshold
                        // targets 3, and one reaching the negative threshold targets 1.
                        dragAmount.value > 0 -> fromIndex + 1
                        else -> fromIndex - 1
                    }
                    // Moves past either end, or for a missing item, are skipped, but the sum still
                    // resets.
                    if (fromIndex >= 0 && toIndex >= 0 && toIndex < currentApps.value.size) {
                        currentOnMove.value(fromIndex, toIndex)
                    }
                    // Resetting instead of subtracting the threshold drops any overshoot, so one
                    // event moves the item at most one slot.
                    dragAmount.value = 0f
                }
            },
        )
    }
}
