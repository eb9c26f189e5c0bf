/*
 * Stores entries in an insertion-ordered LinkedHashMap keyed by the Ref that MockFactory.ref
 * builds for each key, so every lookup, insert and removal passes through wrapKey and key equality
 * follows that Ref. The entries and keys views and putAll throw, while values returns the backing
 * map's live collection.
 */
package app.cache

import rgh.wg.MockFactory
import rgh.wg.Ref

class KeyWrappingMap<K, V> : MutableMap<K, V> {
    private val map = LinkedHashMap<Ref?, V>()
    /**
     * A null key is stored under a null Ref and never reaches MockFactory.ref.
     */
    private fun wrapKey(key: K): Ref? = if (key == null) null else MockFactory.ref(key)
    override fun clear() { map.clear() }
    override fun remove(key: K): V? = map.remove(wrapKey(key))
    override fun put(key: K, value: V): V? = map.put(wrapKey(key), value)
    override val size: Int get() = map.size
    override fun get(key: K): V? = map[wrapKey(key)]
    override fun containsValue(value: V) = map.containsValue(value)
    override fun containsKey(key: K) = map.containsKey(wrapKey(key))
    override fun isEmpty() = map.isEmpty()
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = throw UnsupportedOperationException("entries")
    override val keys: MutableSet<K> get() = throw UnsupportedOperationException("keys")
    override val values: MutableCollection<V> get() = map.values
    override fun putAll(from: Map<out K, V>): Unit = throw UnsupportedOperationException("putAll")
}
