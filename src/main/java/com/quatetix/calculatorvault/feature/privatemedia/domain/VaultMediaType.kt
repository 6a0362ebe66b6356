/*
 * The two kinds a vault media item can be: image or video.
 */
package com.quatetix.calculatorvault.feature.privatemedia.domain

enum class VaultMediaType {
    IMAGE,
    VIDEO
}
