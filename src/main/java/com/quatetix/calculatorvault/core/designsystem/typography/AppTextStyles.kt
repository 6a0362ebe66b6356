package com.quatetix.calculatorvault.core.designsystem.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Plain TextStyle values with no colour, so they can be read outside composition; callers pass
 * the colour from AppColors.
 */
object AppTextStyles {

  val pageTitle = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.SemiBold)
  val sectionTitle = TextStyle(fontSize = 18.sp, lineHeight = 26.sp, fontWeight = FontWeight.SemiBold)
  val cardTitle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)
  val body = TextStyle(fontSize = 15.sp, lineHeight = 22.sp)
  val bodySecondary = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
  val caption = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
  val button = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
  /** Calculator result sizes, from short to long numbers. */
  val numericLarge = TextStyle(fontSize = 56.sp, lineHeight = 64.sp, fontWeight = FontWeight.Light)
  val numericMedium = TextStyle(fontSize = 44.sp, lineHeight = 52.sp, fontWeight = FontWeight.Light)
  val numericCompact = TextStyle(fontSize = 32.sp, lineHeight = 40.sp, fontWeight = FontWeight.Light)
}
