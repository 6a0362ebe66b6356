package com.quatetix.calculatorvault.core.designsystem.icon

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Backspace
import androidx.compose.material.icons.automirrored.rounded.HelpOutline
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material.icons.automirrored.rounded.ViewList
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.Build
import androidx.compose.material.icons.rounded.Calculate
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.HideSource
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.MailOutline
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.PhotoLibrary
import androidx.compose.material.icons.rounded.PlayCircleOutline
import androidx.compose.material.icons.rounded.PrivacyTip
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Storage
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material.icons.rounded.WarningAmber
import androidx.compose.material.icons.rounded.WbSunny

/**
 * Shared app-level names for Material rounded icons. Swapping an icon here changes every screen
 * that uses the name.
 */
object VaultIcons {
  
  val Add = Icons.Rounded.Add
  val Apps = Icons.Rounded.Apps
  /**
   * AutoMirrored variants flip horizontally in right-to-left layouts, so Backspace, Back, Help,
   * List and Sort point along the reading direction. A plain Rounded variant would not flip.
   */
  val Backspace = Icons.AutoMirrored.Rounded.Backspace
  val Back = Icons.AutoMirrored.Rounded.ArrowBack
  val Calculator = Icons.Rounded.Calculate
  val Calendar = Icons.Rounded.CalendarMonth
  val Browser = Icons.Rounded.Language
  val Tools = Icons.Rounded.Build
  val Music = Icons.Rounded.MusicNote
  val Chevron = Icons.Rounded.ChevronRight
  val Disguise = Icons.Rounded.GridView

  val Files = Icons.Rounded.Folder
  val Help = Icons.AutoMirrored.Rounded.HelpOutline
  val Hidden = Icons.Rounded.HideSource
  val Image = Icons.Rounded.Image
  val Info = Icons.Rounded.Info
  val Lock = Icons.Rounded.Lock
  val Mail = Icons.Rounded.MailOutline
  val More = Icons.Rounded.MoreHoriz
  val Photos = Icons.Rounded.PhotoLibrary
  val Privacy = Icons.Rounded.PrivacyTip
  val Search = Icons.Rounded.Search
  val Security = Icons.Rounded.Security
  val Settings = Icons.Rounded.Settings
  val Storage = Icons.Rounded.Storage
  val Timer = Icons.Rounded.Timer
  val Video = Icons.Rounded.PlayCircleOutline
  val Weather = Icons.Rounded.WbSunny
  val List = Icons.AutoMirrored.Rounded.ViewList
  val Sort = Icons.AutoMirrored.Rounded.Sort
  /**
   * Selected and Success both use CheckCircle but are separate names, so either can be changed
   * without affecting the other.
   */
  val Selected = Icons.Rounded.CheckCircle
  val Unselected = Icons.Rounded.RadioButtonUnchecked
  val Drag = Icons.Rounded.DragHandle
  val Close = Icons.Rounded.Close
  val Delete = Icons.Rounded.Delete
  val Edit = Icons.Rounded.Edit
  val Refresh = Icons.Rounded.Refresh
  val Success = Icons.Rounded.CheckCircle
  val Warning = Icons.Rounded.WarningAmber
  val Error = Icons.Rounded.ErrorOutline
}
