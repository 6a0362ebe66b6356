package com.quatetix.calculatorvault.feature.disguise.data

/** The saved disguise entries. */
class DisguiseEntryRepository(
    private val dao: DisguiseEntryDao,
)
