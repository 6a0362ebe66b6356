package com.quatetix.calculatorvault.feature.disguise.shortcut

/** The outcome of changing or removing a pinned shortcut. */
enum class ShortcutOperationResult {
    Success,
    NotFound,
    Unsupported,
    IconGenerationFailed,
    ManualRemovalRequired,
    Failed,
    SecurityBlocked,
}
