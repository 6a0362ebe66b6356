package com.quatetix.calculatorvault.feature.privatemedia.presentation

/** Default content type for album home grid items: none. */
object AlbumHomeNoContentType : (Any?) -> Any? by { null }
