/*
 * Sets up the root composable: a fixed dark Material colour scheme built from AppColors, the
 * message controller provided to every screen, and a full-screen box that stacks the navigation
 * graph under the message banner.
 */
package com.quatetix.calculatorvault.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.navigation.AppNavHost
import com.quatetix.calculatorvault.ui.message.AppMessageController
import com.quatetix.calculatorvault.ui.message.AppMessageHost
import com.quatetix.calculatorvault.ui.message.LocalAppMessageController

/** The whole program as MainActivity shows it: the dark theme, the message host and the navigation graph. */
@Composable
fun CalculatorVaultApp() {
    // Remembered, so the same controller and any messages still queued in it survive
    // recomposition.
    val messageController = remember { AppMessageController() }
    // The dark scheme is used unconditionally, so the system light or dark setting does not change
    // the colours.
    val colorScheme = darkColorScheme(
        primary = AppColors.accentPrimary,
        primaryContainer = AppColors.accentContainer,
        secondary = AppColors.accentSecondary,
        background = AppColors.backgroundPrimary,
        onBackground = AppColors.textPrimary,
        surface = AppColors.surfacePrimary,
        onSurface = AppColors.textPrimary,
        surfaceVariant = AppColors.surfaceSecondary,
        onSurfaceVariant = AppColors.textSecondary,
        outline = AppColors.borderSubtle,
        error = AppColors.error,
    )
    // Material components read their colours from this scheme; roles left unset keep
    // darkColorScheme's defaults.
    MaterialTheme(colorScheme = colorScheme) {
        // A Text without a colour of its own draws in the theme's text colour.
        CompositionLocalProvider(LocalAppMessageController provides messageController, LocalContentColor provides AppColors.textPrimary) {
            // The box paints the background colour behind every screen, including any area a
            // screen leaves uncovered.
            Box(Modifier.fillMaxSize().background(AppColors.backgroundPrimary)) {
                // The nav controller is created here and handed to AppNavHost alone.
                AppNavHost(rememberNavController())
                // Composed after the graph, so messages draw above every screen.
                AppMessageHost(
                    messageController,
                    Modifier.align(Alignment.TopCenter).windowInsetsPadding(WindowInsets.safeDrawing),
                )
            }
        }
    }
}
