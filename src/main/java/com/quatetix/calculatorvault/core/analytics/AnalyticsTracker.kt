/*
 * Lets callers record an AnalyticsEvent without depending on a specific analytics SDK.
 */
package com.quatetix.calculatorvault.core.analytics

interface AnalyticsTracker {
    fun track(event: AnalyticsEvent)
}
