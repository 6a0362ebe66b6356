/*
 * Passes short, typed banner messages from any code to one on-screen host. The controller queues
 * them in an unbounded channel, and AppMessageHost collects that channel, shows each message for a
 * fixed time, then takes the next. Screens reach the controller through LocalAppMessageController.
 */
package com.quatetix.calculatorvault.ui.message

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The type picks the banner's border colour and icon in AppMessageHost.
 */
enum class AppMessageType { Success, Info, Warning, Error }

data class AppMessage(val text: String, val type: AppMessageType)

/**
 * Queues short messages for the screen. Any code may call it; AppMessageHost shows them one at a
 * time in the order they came.
 */
class AppMessageController {
    /**
     * With unbounded capacity, trySend does not drop messages for lack of room, and messages sent
     * before any host collects wait in the queue.
     */
    private val queue = Channel<AppMessage>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each message to one collector only, so with two hosts collecting, each
     * message appears in just one of them.
     */
    internal val messages = queue.receiveAsFlow()

    fun show(message: AppMessage) {
        // trySend does not suspend, so show can be called from code outside coroutines, such as
        // click handlers.
        queue.trySend(message)
    }

    fun showSuccess(text: String) = show(AppMessage(text, AppMessageType.Success))
    fun showInfo(text: String) = show(AppMessage(text, AppMessageType.Info))
    fun showWarning(text: String) = show(AppMessage(text, AppMessageType.Warning))
    fun showError(text: String) = show(AppMessage(text, AppMessageType.Error))
}

/**
 * Reading this where no controller is provided throws this error instead of returning a silent
 * default.
 */
val LocalAppMessageController = staticCompositionLocalOf<AppMessageController> {
    error("No AppMessageController provided")
}

/** How long each message stays on screen before the next one is shown. */
internal const val AppMessageDurationMillis = 3_000L

/** Shows the controller's messages one after another, each marked in the colour of its type. */
@Composable
fun AppMessageHost(controller: AppMessageController, modifier: Modifier = Modifier) {
    // The message on screen, or null between messages.
    var current by remember { mutableStateOf<AppMessage?>(null) }
    // Keyed by the controller, so collection restarts only when a different controller is passed.
    LaunchedEffect(controller) {
        // collect takes the next message only after the delay ends, so three messages sent at once
        // appear at about 0, 3 and 6 seconds.
        controller.messages.collect { message ->
            current = message
            delay(AppMessageDurationMillis)
            current = null
        }
    }
    // With nothing to show, the host emits no layout at all.
    val message = current ?: return
    val (color, icon) = when (message.type) {
        AppMessageType.Success -> AppColors.success to VaultIcons.success
        AppMessageType.Info -> AppColors.accentPrimary to VaultIcons.info
        AppMessageType.Warning -> AppColors.warning to VaultIcons.warning
        AppMessageType.Error -> AppColors.error to VaultIcons.error
    }
    // The first padding is an outer margin; the background and border sit inside it, and the
    // second padding keeps the content away from the border.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(AppSpacing.md)
            .background(AppColors.surfaceElevated, AppShapes.medium)
            .border(1.dp, color, AppShapes.medium)
            .padding(horizontal = AppSpacing.md, vertical = AppSpacing.sm),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = color)
        Text(text = message.text, color = AppColors.textPrimary, style = AppTextStyles.body)
    }
}
