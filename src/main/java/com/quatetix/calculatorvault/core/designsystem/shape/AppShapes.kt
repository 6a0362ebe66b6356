package com.quatetix.calculatorvault.core.designsystem.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object AppShapes {

  val Small = RoundedCornerShape(12.dp)
  val Medium = RoundedCornerShape(16.dp)
  val Large = RoundedCornerShape(20.dp)
  val ExtraLarge = RoundedCornerShape(24.dp)
  /**
   * An integer argument is a percent of the shorter side, so 50 gives a pill or circle at any
   * size.
   */
  val Full = RoundedCornerShape(50)
}
