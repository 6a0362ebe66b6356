/*
 * Names the two layout choices, Grid or List, for hidden apps.
 */
package com.quatetix.calculatorvault.feature.hiddenapp.domain

enum class HiddenAppLayoutMode {
    Grid,
    List,
}
