/*
 * Gives the app one place to pick icons by its own names, each bound to a Material rounded vector
 * from the extended icon set. Screens read these properties instead of importing Material icons
 * directly, so changing a glyph here changes it everywhere it is used.
 */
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
import androidx.compose.material.icons.rounded.Phonelink
import androidx.compose.material.icons.rounded.PlayCircleOutline
import androidx.compose.material.icons.rounded.PrivacyTip
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material.icons.rounded.Storage
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material.icons.rounded.WarningAmber
import androidx.compose.material.icons.rounded.WbSunny
import androidx.compose.material.icons.rounded.WorkspacePremium

/**
 * Kotlin initializes all of these vals together on first access to the object, so that first use
 * reads every listed icon property at once, and later reads return the stored vectors.
 */
object VaultIcons {
  
  val add = Icons.Rounded.Add
  val apps = Icons.Rounded.Apps
  /**
   * AutoMirrored icons flip horizontally in right-to-left layouts, so the backspace and back
   * arrows keep pointing toward the start of the text.
   */
  val backspace = Icons.AutoMirrored.Rounded.Backspace
  val back = Icons.AutoMirrored.Rounded.ArrowBack
  val calculator = Icons.Rounded.Calculate
  val calendar = Icons.Rounded.CalendarMonth
  /**
   * The browser entry uses the Language globe glyph rather than a dedicated browser icon.
   */
  val browser = Icons.Rounded.Language
  val tools = Icons.Rounded.Build
  val music = Icons.Rounded.MusicNote
  val chevron = Icons.Rounded.ChevronRight
  val disguise = Icons.Rounded.GridView

  val files = Icons.Rounded.Folder
  val help = Icons.AutoMirrored.Rounded.HelpOutline
  val hidden = Icons.Rounded.HideSource
  val image = Icons.Rounded.Image
  val info = Icons.Rounded.Info
  val lock = Icons.Rounded.Lock
  val mail = Icons.Rounded.MailOutline
  val more = Icons.Rounded.MoreHoriz
  val photos = Icons.Rounded.PhotoLibrary
  val privacy = Icons.Rounded.PrivacyTip
  val search = Icons.Rounded.Search
  val security = Icons.Rounded.Security
  val settings = Icons.Rounded.Settings
  val storage = Icons.Rounded.Storage
  val timer = Icons.Rounded.Timer
  val video = Icons.Rounded.PlayCircleOutline
  val weather = Icons.Rounded.WbSunny
  /**
   * The list and sort icons are also auto-mirrored, so they flip with the layout direction.
   */
  val list = Icons.AutoMirrored.Rounded.ViewList
  val sort = Icons.AutoMirrored.Rounded.Sort
  /**
   * The selected and success icons point to the same CheckCircle vector, but they are separate
   * properties, so changing one of these lines leaves the other as it is.
   */
  val selected = Icons.Rounded.CheckCircle
  /**
   * Paired with selected, this empty circle is the glyph for the unchecked state.
   */
  val unselected = Icons.Rounded.RadioButtonUnchecked
  val drag = Icons.Rounded.DragHandle
  val close = Icons.Rounded.Close
  val delete = Icons.Rounded.Delete
  val edit = Icons.Rounded.Edit
  val refresh = Icons.Rounded.Refresh
  val success = Icons.Rounded.CheckCircle
  val warning = Icons.Rounded.WarningAmber
  /**
   * The warning and error icons use outlined glyphs (WarningAmber and ErrorOutline), while success
   * uses the filled CheckCircle.
   */
  val error = Icons.Rounded.ErrorOutline
  val phoneLink = Icons.Rounded.Phonelink
  val shield = Icons.Rounded.Shield
  val vipWorkspace = Icons.Rounded.WorkspacePremium
}
