package com.quatetix.calculatorvault.feature.disguise.presentation

// Default per-item provider: yields no value for any item.
internal fun iconGridNoContentType(): ((Any?) -> Any?) = { null }
