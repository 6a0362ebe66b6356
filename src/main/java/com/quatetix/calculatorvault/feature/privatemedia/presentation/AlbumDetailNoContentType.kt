package com.quatetix.calculatorvault.feature.privatemedia.presentation

/** Default content type for album detail grid items: none. */
object AlbumDetailNoContentType : (Any?) -> Any? by { null }
