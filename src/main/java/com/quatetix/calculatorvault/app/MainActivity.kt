/*
 * Hosts the Compose UI and calls the application's vault session manager each time the activity
 * resumes.
 */
package com.quatetix.calculatorvault.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.quatetix.calculatorvault.ui.CalculatorVaultApp

class MainActivity : ComponentActivity() {
    /**
     * Resolved on every access; the cast fails unless the application class is CalculatorVaultApp.
     */
    private val calculatorVaultApp: CalculatorVaultApp
        get() = applicationContext as CalculatorVaultApp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            CalculatorVaultApp()
        }
    }

    override fun onResume() {
        super.onResume()
        calculatorVaultApp.vaultSessionManager.onHostActivityResumed()
    }
}
