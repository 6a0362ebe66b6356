/*
 * Sets the app's corner shapes, rising from 12 to 24 dp.
 */
package com.quatetix.calculatorvault.core.designsystem.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object AppShapes {

  val small = RoundedCornerShape(12.dp)
  val medium = RoundedCornerShape(16.dp)
  val large = RoundedCornerShape(20.dp)
  val extraLarge = RoundedCornerShape(24.dp)
  /**
   * The value 50 is a percent, not dp, so the ends become fully round.
   */
  val full = RoundedCornerShape(50)
}
