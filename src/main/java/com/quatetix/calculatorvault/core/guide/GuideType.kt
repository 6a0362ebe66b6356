/*
 * Names five guide kinds as plain constants with no data or behavior.
 */
package com.quatetix.calculatorvault.core.guide

enum class GuideType {
    VAULT_ENTRY,

    APP_LOCK,

    APP_DISGUISE_INTRO,

    APP_DISGUISE_CREATED,

    PRIVATE_ALBUM,
}
