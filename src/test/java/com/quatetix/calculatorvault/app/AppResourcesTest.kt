/*
 * Checks through the Robolectric application that the manifest installs the app's own Application
 * class and launcher activity. It also checks that the app name, background color, launcher icon
 * and disguise drawable resolve to the expected values.
 */
package com.quatetix.calculatorvault.app

import android.app.Application
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun manifestStartsTheAppWithItsLauncherActivityAndCommittedResourceIds() {
        assertEquals(CalculatorVaultApp::class.java, app.javaClass)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertEquals("com.quatetix.calculatorvault.app.MainActivity", launch?.component?.className)
        assertEquals("Calculator", app.getString(R.string.app_name))
        assertEquals(0xFF0C0D12.toInt(), app.getColor(R.color.vault_background))
        assertEquals(R.mipmap.ic_launcher, app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).icon)
        // decodeResource returns null for a drawable it cannot decode as a bitmap, such as vector
        // XML, so this also requires a raster image.
        assertNotNull(BitmapFactory.decodeResource(app.resources, R.drawable.ic_disguise_calculator))
    }
}
