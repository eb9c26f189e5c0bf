package app.cache

/**
 * Implemented by values of [WeakKeyMap] that release resources once their key
 * has been garbage collected and the entry is removed from the map.
 */
interface Disposable {
    /**
     * Runs on whichever thread makes the next put or remove on the map.
     */
    fun dispose()
}
