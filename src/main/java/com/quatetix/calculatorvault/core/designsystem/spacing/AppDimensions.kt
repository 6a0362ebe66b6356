package com.quatetix.calculatorvault.core.designsystem.spacing

import androidx.compose.ui.unit.dp

/**
 * Fixed component sizes. Gaps between items come from AppSpacing.
 */
object AppDimensions {

  val button = 48.dp
  val largeButton = 56.dp
  val settingItem = 64.dp
  
  val searchBar = 52.dp
  /** Bottom navigation row height. */
  val bottomNavigation = 72.dp
  val topAppBar = 64.dp
  val iconButton = 44.dp
  val calculatorKey = 60.dp

  /** Top padding of the onboarding create screen. */
  val onboardingCreateTopPadding = 60.dp
}
