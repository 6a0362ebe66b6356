package com.quatetix.calculatorvault.feature.privatemedia.presentation

/** Maps a grid index to the key of the item at that index. */
class AlbumDetailKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * The index must lie within items, and keys must be unique across them.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
