package com.quatetix.calculatorvault.feature.disguise.shortcut

/** The outcome of asking the launcher to pin an entry's shortcut. */
sealed interface PinShortcutRequestResult {
    data object RequestSubmitted : PinShortcutRequestResult
    /** The launcher got the request, but the entry's request state could not be written. */
    data object RequestSubmittedStateSaveFailed : PinShortcutRequestResult
    data object Unsupported : PinShortcutRequestResult
    data object AlreadyRequesting : PinShortcutRequestResult
    data object EntryMissing : PinShortcutRequestResult
    data object Failed : PinShortcutRequestResult
}
