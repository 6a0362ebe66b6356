package com.quatetix.calculatorvault.feature.hiddenapp.domain

/** Why the app picker could not load, scan or save. */
enum class HiddenAppError {
    LoadFailed,
    ScanFailed,
    SaveFailed,
}
