package com.quatetix.calculatorvault.core.designsystem.spacing

import androidx.compose.ui.unit.dp

/**
 * Fixed component sizes. Gaps between items come from AppSpacing.
 */
object AppDimensions {

  val Button = 48.dp
  val LargeButton = 56.dp
  val SettingItem = 64.dp
  
  val SearchBar = 52.dp
  /** Bottom navigation row height. */
  val BottomNavigation = 72.dp
  val TopAppBar = 64.dp
  val IconButton = 44.dp
  val CalculatorKey = 60.dp

  /** Top padding of the onboarding create screen. */
  val OnboardingCreateTopPadding = 60.dp
}
