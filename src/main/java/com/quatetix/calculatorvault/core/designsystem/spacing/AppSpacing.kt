/*
 * Sets the spacing scale in dp: steps of 4 up to 24, then 32 and 40.
 */
package com.quatetix.calculatorvault.core.designsystem.spacing

import androidx.compose.ui.unit.dp

object AppSpacing {

  val xxs = 4.dp
  val xs = 8.dp
  val sm = 12.dp
  val md = 16.dp
  val lg = 20.dp
  val xl = 24.dp
  val xxl = 32.dp
  val xxxl = 40.dp
}
