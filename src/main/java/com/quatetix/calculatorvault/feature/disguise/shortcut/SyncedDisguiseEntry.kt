package com.quatetix.calculatorvault.feature.disguise.shortcut

import com.quatetix.calculatorvault.feature.disguise.domain.DisguiseEntry

/** An entry with what the launcher and the package manager say about it now. */
data class SyncedDisguiseEntry(
    val entry: DisguiseEntry,
    val status: DisguiseEntryStatus,
)

/** One status a row shows; the target app's state comes before the shortcut's. */
enum class DisguiseEntryStatus {
    Created,
    NeedRecreate,
    NotCreated,
    TargetDisabled,
    TargetUninstalled,
    ConfigInvalid,
}
