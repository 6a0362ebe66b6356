/*
 * Lists the fixed set of icons a disguise entry may use, pairing each constant with the drawable
 * that the pinned shortcut shows and the string resource that labels it.
 */
package com.quatetix.calculatorvault.feature.disguise.domain

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quatetix.calculatorvault.R

/** The icons a disguise can wear, each with its drawable and label; stored by name. */
enum class DisguiseIconId(@param:DrawableRes val drawableRes: Int, @param:StringRes val labelRes: Int) {
    /**
     * Calculator comes first, and it is also the icon the wizard starts with and goes back to
     * after resetToList.
     */
    Calculator(R.drawable.ic_disguise_calculator, R.string.app_disguise_icon_calculator),
    Calendar(R.drawable.ic_disguise_calendar, R.string.app_disguise_icon_calendar),
    Weather(R.drawable.ic_disguise_weather, R.string.app_disguise_icon_weather),
    Files(R.drawable.ic_disguise_files, R.string.app_disguise_icon_files),
    Music(R.drawable.ic_disguise_music, R.string.app_disguise_icon_music),
    Photos(R.drawable.ic_disguise_photos, R.string.app_disguise_icon_photos),
    Video(R.drawable.ic_disguise_video, R.string.app_disguise_icon_video),
    Browser(R.drawable.ic_disguise_browser, R.string.app_disguise_icon_browser),
    Settings(R.drawable.ic_disguise_settings, R.string.app_disguise_icon_settings),
    Tools(R.drawable.ic_disguise_tools, R.string.app_disguise_icon_tools),
}
