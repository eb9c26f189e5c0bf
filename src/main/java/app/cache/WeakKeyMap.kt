/*
 * Maps keys to values by object identity while holding the keys only weakly. put stores a
 * WeakIdentityKey registered with the shared queue, and lookups wrap the key in a strong
 * IdentityKey that matches it through cross-type equals and the same identity hash. Entries whose
 * keys were collected are purged, and Disposable values disposed, only when put or remove next
 * runs.
 */
package app.cache

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class WeakKeyMap<K, V> : MutableMap<K, V> {
    private val map = ConcurrentHashMap<Any, V>()
    private val queue = ReferenceQueue<K>()

    private fun expungeStaleEntries() {
        var ref = queue.poll()
        while (ref != null) {
            // The queued reference is the stored WeakIdentityKey itself, so removal matches by its
            // own identity even though its get() now returns null.
            val value = map.remove(ref)
            if (value is Disposable) value.dispose()
            ref = queue.poll()
        }
    }

    override fun clear() {
        map.clear()
    }

    override fun remove(key: K): V? {
        expungeStaleEntries()
        return map.remove(IdentityKey(key))
    }

    override fun put(key: K, value: V): V? {
        expungeStaleEntries()
        // A null value is not stored and null is returned, since ConcurrentHashMap rejects null
        // values.
        return if (value != null) map.put(WeakIdentityKey(key, queue), value) else null
    }

    override val size: Int get() = map.size

    override fun get(key: K): V? = map[IdentityKey(key)]

    override fun containsValue(value: V): Boolean {
        return map.containsValue(value)
    }

    override fun containsKey(key: K): Boolean {
        // This relies on get, which works because put never stores null values.
        return get(key) != null
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = throw UnsupportedOperationException("entries")

    override val keys: MutableSet<K> get() = throw UnsupportedOperationException("keys")

    override val values: MutableCollection<V> get() = map.values

    override fun putAll(from: Map<out K, V>): Unit = throw UnsupportedOperationException("putAll")

    private class IdentityKey<K>(private val key: K) {
        private val hash = System.identityHashCode(key)
        fun getKey() = key
        override fun hashCode() = hash
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            val value = getKey() ?: return false
            when (other) {
                is WeakIdentityKey<*> -> return value === other.get()
                is IdentityKey<*> -> return value === other.getKey()
            }
            return false
        }
    }

    private class WeakIdentityKey<K>(
        key: K, queue: ReferenceQueue<K>
    ): WeakReference<K>(key, queue) {
        /**
         * The hash is captured at construction so it stays stable after the referent is cleared,
         * which lets the queued reference still be found and removed.
         */
        private val hash = System.identityHashCode(key)
        override fun hashCode(): Int = hash
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            val value = get() ?: return false
            when (other) {
                is WeakIdentityKey<*> -> return value === other.get()
                is IdentityKey<*> -> return value === other.getKey()
            }
            return false
        }
    }
}
