/*
 * Declares typed reads and writes of simple values by string key, plus removal of one key or of
 * all of them. Each getter takes a fallback of its own type and returns a non-null value of that
 * type, and the nested Factory yields a store for a given name.
 */
package com.ixletor.vstb7.store

/**
 * A persistent store of simple values by key.
 */
interface KeyValueStore {
    fun getInt(key: String, fallbackValue: Int): Int
    fun getLong(key: String, fallbackValue: Long): Long
    fun getFloat(key: String, fallbackValue: Float): Float
    fun getString(key: String, fallbackValue: String): String
    fun getBoolean(key: String, fallbackValue: Boolean): Boolean
    fun getStringSet(key: String, fallbackValue: Set<String>): Set<String>
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putFloat(key: String, value: Float)
    fun putString(key: String, value: String)
    fun putBoolean(key: String, value: Boolean)
    fun putStringSet(key: String, value: Set<String>)
    fun remove(key: String)
    fun clear()

    interface Factory {
        fun keyValueStoreFor(applicationContext: Any?, storeName: String): KeyValueStore
    }
}
