package com.quatetix.calculatorvault.core.privacy

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.app.MainActivity
import java.util.concurrent.CancellationException

/**
 * Returns true when privacy consent is present; otherwise restarts the task at
 * [MainActivity], finishes this Activity and returns false.
 */
suspend fun Activity.requirePrivacyConsent(): Boolean {
    val consented = try {
        (applicationContext as CalculatorVaultApp).hasPrivacyConsent()
    } catch (cause: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine stops rather than being treated as
        // missing consent.
        throw cause
    } catch (_: Exception) {
        // Any other failure counts as no consent and sends the user back to MainActivity.
        false
    }
    if (consented) return true

    startActivity(
        Intent.makeRestartActivityTask(ComponentName(this, MainActivity::class.java)),
    )
    finish()
    return false
}
