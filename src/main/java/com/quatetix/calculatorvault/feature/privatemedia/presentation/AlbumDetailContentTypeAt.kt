package com.quatetix.calculatorvault.feature.privatemedia.presentation

/** Maps a grid index to the content type of the item at that index. */
class AlbumDetailContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * A null result, as from AlbumDetailNoContentType, gives the item no content type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
