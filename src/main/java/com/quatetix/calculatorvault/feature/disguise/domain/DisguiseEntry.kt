package com.quatetix.calculatorvault.feature.disguise.domain

/** A saved disguise: the target app, and the name and icon its home-screen shortcut shows. */
data class DisguiseEntry(
    val id: Long,
    val packageName: String,
    val appName: String,
    val customName: String,
    val iconId: DisguiseIconId,
    val createdAt: Long,
    val updatedAt: Long,
    val shortcutId: String? = null,
    val shortcutRequestState: DisguiseShortcutState = DisguiseShortcutState.NOT_REQUESTED,
)

/** How far the launcher got with the entry's pinned shortcut; stored by name. */
enum class DisguiseShortcutState { NOT_REQUESTED, REQUESTED, LAUNCHER_ACCEPTED, FAILED }
