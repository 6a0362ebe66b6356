/*
 * Shows a one-time guide as a full-screen overlay: a dimmed scrim, an optional outlined cutout
 * around a target, and a bottom card with an icon, a title, body text and buttons.
 * ProgressiveGuideOverlay holds the visibility, step and closing state. It shifts the caller's
 * target rectangle, treated as root coordinates, into the overlay's own coordinates and hands it
 * to SpotlightScrim. The card's text and icon come from guideContent, or from an organize-step
 * content on the second step of APP_DISGUISE_CREATED. Back, a scrim tap and the primary button all
 * go through one guarded function that hides the overlay, waits for the exit animation and then
 * calls onDismiss.
 */
package com.quatetix.calculatorvault.feature.onboarding.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppDimensions
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.core.guide.GuideType

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry point: targetRect, when given, is cut out of the scrim in targetShape, and
 * useBottomNavigationPadding lifts the card above the bottom navigation height.
 */
@Composable
fun ProgressiveGuideOverlay(
    type: GuideType,
    onDismiss: () -> Unit,
    targetRect: Rect? = null,
    targetShape: GuideTargetShape = GuideTargetShape.RoundedRectangle,
    useBottomNavigationPadding: Boolean = false
) {
    // Starts false and is flipped by the LaunchedEffect below, so AnimatedVisibility sees a
    // false-to-true change and plays the enter animation; keying by type restarts a new guide from
    // hidden.
    var visible by remember(type) { mutableStateOf(false) }
    // Second step, used only by APP_DISGUISE_CREATED; keying by type makes each new guide start on
    // its first step.
    var organizeStep by remember(type) { mutableStateOf(false) }
    // Not keyed by type, so it keeps the last measured position; until the first layout it is
    // Offset.Zero and the target is drawn unshifted.
    var anchorOffset by remember { mutableStateOf(Offset.Zero) }
    // Keyed by type like the flags above, so a guide shown after another one can be dismissed too.
    var isClosing by remember(type) { mutableStateOf(false) }
    // Tied to this composition, so if the overlay leaves composition before the delay ends, the
    // coroutine is cancelled and onDismiss does not run.
    val coroutineScope = rememberCoroutineScope()
    // The organize content replaces the normal content only when both conditions hold; every other
    // type and step uses guideContent.
    val content = if (type == GuideType.APP_DISGUISE_CREATED && organizeStep) {
        GuideContent(
            R.string.guide_disguise_organize_title,
            R.string.guide_disguise_organize_steps,
            R.string.guide_disguise_organize_support,
            VaultIcons.files
        )
    } else {
        guideContent(type)
    }

    // Runs once per type after the first composition, which has already shown visible as false.
    LaunchedEffect(type) { visible = true }
    // Back, tapping the scrim and the primary button all come through here. isClosing makes the
    // later calls return early, so onDismiss runs at most once for each guide type shown.
    fun requestDismiss() {
        if (isClosing) return
        isClosing = true
        visible = false
        // Waits out the exit animation before telling the caller, so the fade and slide can finish
        // before the caller removes the overlay.
        coroutineScope.launch {
            delay(EXIT_ANIMATION_MILLIS.toLong())
            onDismiss()
        }
    }
    // Takes back presses while the overlay is composed; presses during the exit are ignored
    // through isClosing.
    BackHandler { requestDismiss() }

    // Fades the scrim and the card together; the inner AnimatedVisibility adds the card's slide on
    // top of this fade.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(ENTER_ANIMATION_MILLIS)),
        exit = fadeOut(animationSpec = tween(EXIT_ANIMATION_MILLIS))
    ) {
        // BoxWithConstraints supplies maxHeight for the card's height cap, and its root position
        // feeds anchorOffset.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { anchorOffset = it.positionInRoot() }
        ) {
            // Converts root coordinates into this box's coordinates; for example, a target at
            // (100, 300) with the overlay at root (0, 80) is drawn at (100, 220).
            val overlayRect = targetRect?.translate(
                -anchorOffset.x,
                -anchorOffset.y
            )
            // Drawn first, so the card below is layered over the scrim.
            SpotlightScrim(
                targetRect = overlayRect,
                shape = targetShape,
                onOutsideClick = { requestDismiss() }
            )

            // Uses the same visible flag as the outer one. A 300 px card enters from 100 px lower
            // (a third of its height) and leaves toward 75 px lower (a quarter).
            AnimatedVisibility(
                visible = visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(animationSpec = tween(ENTER_ANIMATION_MILLIS)) +
                    slideInVertically(
                        animationSpec = tween(ENTER_ANIMATION_MILLIS),
                        initialOffsetY = { it / 3 }
                    ),
                exit = fadeOut(animationSpec = tween(EXIT_ANIMATION_MILLIS)) +
                    slideOutVertically(
                        animationSpec = tween(EXIT_ANIMATION_MILLIS),
                        targetOffsetY = { it / 4 }
                    )
            ) {
                // The card is capped at 42% of the overlay height; an 800 dp overlay gives 336 dp.
                GuideBottomCard(
                    content = content,
                    isVaultEntryExample = type == GuideType.VAULT_ENTRY,
                    maxCardHeight = maxHeight * 0.42f,
                    bottomPadding = AppSpacing.md +
                        (if (useBottomNavigationPadding) AppDimensions.bottomNavigation else 0.dp) +
                        (if (type == GuideType.APP_DISGUISE_INTRO) 92.dp else 0.dp),
                    onSkip = if (type == GuideType.APP_DISGUISE_CREATED && !organizeStep) {
                        { organizeStep = true }
                    } else {
                        null
                    },
                    onPrimary = { requestDismiss() }
                )
            }
        }
    }
}

/**
 * Paints the dim layer with a transparent hole over the target and an accent outline around it;
 * tapping anywhere on it, inside the hole included, calls onOutsideClick.
 */
@Composable
private fun SpotlightScrim(
    targetRect: Rect?,
    shape: GuideTargetShape,
    onOutsideClick: () -> Unit
) {
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(onOutsideClick) {
                // pointerInput is keyed on the lambda, so a new onOutsideClick restarts the
                // gesture detector and the latest callback is used.
                detectTapGestures(onTap = { onOutsideClick() })
            }
    ) {
        // Offscreen layer so BlendMode.Clear cuts a hole into the scrim only.
        drawContext.canvas.saveLayer(Rect(Offset.Zero, size), Paint())
        // Fills the whole layer at 54% black before the hole is cleared.
        drawRect(color = Color.Black.copy(alpha = 0.54f))
        if (targetRect != null) {
            // Grows the target by 12 dp on each side; at a density of 2, a 40×40 px target becomes
            // 88×88 px.
            val spotlightPadding = 12.dp.toPx()
            val paddedRect = Rect(
                left = targetRect.left - spotlightPadding,
                top = targetRect.top - spotlightPadding,
                right = targetRect.right + spotlightPadding,
                bottom = targetRect.bottom + spotlightPadding
            )
            when (shape) {
                // The radius is half the larger side: a 100×60 padded rect gives radius 50 about
                // its center.
                GuideTargetShape.Circle -> drawCircle(
                    color = Color.Transparent,
                    radius = maxOf(paddedRect.width, paddedRect.height) / 2f,
                    center = paddedRect.center,
                    blendMode = BlendMode.Clear
                )

                // The same padded rectangle is used with 18 dp corners; the outline below must
                // repeat this geometry so it sits on the hole's edge.
                GuideTargetShape.RoundedRectangle -> drawRoundRect(
                    color = Color.Transparent,
                    topLeft = paddedRect.topLeft,
                    size = paddedRect.size,
                    cornerRadius = CornerRadius(18.dp.toPx()),
                    blendMode = BlendMode.Clear
                )
            }
        }
        // Composites the layer onto the canvas; the outline is drawn after this, so the Clear
        // blend does not erase it.
        drawContext.canvas.restore()

        // Same padding and shape as the hole, stroked 2 dp wide and centered on the hole's edge.
        if (targetRect != null) {
            val spotlightPadding = 12.dp.toPx()
            val paddedRect = Rect(
                left = targetRect.left - spotlightPadding,
                top = targetRect.top - spotlightPadding,
                right = targetRect.right + spotlightPadding,
                bottom = targetRect.bottom + spotlightPadding
            )
            when (shape) {
                GuideTargetShape.Circle -> drawCircle(
                    color = AppColors.accentPrimary,
                    radius = maxOf(paddedRect.width, paddedRect.height) / 2f,
                    center = paddedRect.center,
                    style = Stroke(width = 2.dp.toPx())
                )

                GuideTargetShape.RoundedRectangle -> drawRoundRect(
                    color = AppColors.accentPrimary,
                    topLeft = paddedRect.topLeft,
                    size = paddedRect.size,
                    cornerRadius = CornerRadius(18.dp.toPx()),
                    style = Stroke(width = 2.dp.toPx())
                )
            }
        }
    }
}

/**
 * Lays out the icon and title row, a scrollable text block and the action row; taps on the card
 * are consumed so they never dismiss through the scrim.
 */
@Composable
private fun GuideBottomCard(
    content: GuideContent,
    isVaultEntryExample: Boolean,
    maxCardHeight: Dp,
    bottomPadding: Dp,
    onSkip: (() -> Unit)?,
    onPrimary: () -> Unit
) {
    // Horizontal margins come before widthIn, so the card is at most 560 dp wide inside those
    // margins. The bottom padding and navigation-bar insets sit outside heightIn, so maxCardHeight
    // limits the card itself.
    Card(
        modifier = Modifier
            .padding(horizontal = AppSpacing.md)
            .widthIn(max = 560.dp)
            .fillMaxWidth()
            .padding(bottom = bottomPadding)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .heightIn(max = maxCardHeight)
            // Swallow taps so they don't reach the scrim behind the card.
            .pointerInput(Unit) { detectTapGestures(onTap = {}) },
        shape = AppShapes.extraLarge,
        colors = CardDefaults.cardColors(containerColor = AppColors.surfaceElevated),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(
            modifier = Modifier.padding(AppSpacing.lg),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.md)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.md),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .background(AppColors.accentContainer, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = content.icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = AppColors.accentPrimary
                    )
                }
                Text(
                    text = stringResource(content.title),
                    modifier = Modifier.weight(1f),
                    style = AppTextStyles.sectionTitle,
                    color = AppColors.textPrimary
                )
            }
            // With fill = false this block takes only the height it needs, but when the card
            // reaches maxCardHeight it shrinks and scrolls, while the header and buttons keep
            // their size.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)
            ) {
                Text(
                    text = stringResource(content.body),
                    style = AppTextStyles.body,
                    color = AppColors.textSecondary
                )
                // Only the VAULT_ENTRY guide shows this extra centered line between the body and
                // support text.
                if (isVaultEntryExample) {
                    Text(
                        text = stringResource(R.string.guide_vault_entry_visual),
                        style = AppTextStyles.sectionTitle,
                        color = AppColors.accentPrimary,
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                }
                Text(
                    text = stringResource(content.support),
                    style = AppTextStyles.caption,
                    color = AppColors.textTertiary
                )
            }
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // With a skip button, the Spacer pushes skip to the left and the primary button to
                // the right; without one, Arrangement.End keeps the primary button on the right.
                if (onSkip != null) {
                    TextButton(onClick = onSkip) { Text(stringResource(R.string.guide_disguise_view_organization)) }
                    Spacer(modifier = Modifier.weight(1f))
                }
                // The primary button always ends the guide, including on the organize step.
                Button(
                    onClick = onPrimary,
                    modifier = Modifier.heightIn(min = 46.dp),
                    shape = AppShapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.accentPrimary,
                        contentColor = AppColors.textPrimary
                    )
                ) {
                    Text(stringResource(R.string.guide_acknowledge))
                }
            }
        }
    }
}

/**
 * Maps each guide type to its title, body, support string and icon. The when has no else branch,
 * so any added GuideType value needs a branch here for this to compile.
 */
private fun guideContent(type: GuideType): GuideContent = when (type) {
    GuideType.VAULT_ENTRY -> GuideContent(
        R.string.guide_vault_entry_title,
        R.string.guide_vault_entry_body,
        R.string.guide_vault_entry_support,
        VaultIcons.calculator
    )
    GuideType.APP_LOCK -> GuideContent(
        R.string.guide_app_lock_title,
        R.string.guide_app_lock_body,
        R.string.guide_app_lock_support,
        VaultIcons.lock
    )
    GuideType.APP_DISGUISE_INTRO -> GuideContent(
        R.string.guide_disguise_intro_title,
        R.string.guide_disguise_intro_body,
        R.string.guide_disguise_intro_support,
        VaultIcons.disguise
    )
    // This is the first step of the disguise-created guide; its organize step content is built
    // inline in ProgressiveGuideOverlay.
    GuideType.APP_DISGUISE_CREATED -> GuideContent(
        R.string.guide_disguise_created_title,
        R.string.guide_disguise_created_body,
        R.string.guide_disguise_created_support,
        VaultIcons.success
    )
    GuideType.PRIVATE_ALBUM -> GuideContent(
        R.string.guide_private_album_title,
        R.string.guide_private_album_body,
        R.string.guide_private_album_support,
        VaultIcons.photos
    )
}

/**
 * Shared by the fade and slide specs. EXIT_ANIMATION_MILLIS is also the delay before onDismiss, so
 * changing it moves when the caller is notified.
 */
private const val ENTER_ANIMATION_MILLIS = 220
private const val EXIT_ANIMATION_MILLIS = 170
