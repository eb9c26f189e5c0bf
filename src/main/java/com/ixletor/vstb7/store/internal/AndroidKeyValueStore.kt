/*
 * Reads and writes typed values in Android SharedPreferences behind the KeyValueStore interface.
 * Each getter reads straight from the preferences and returns the caller's fallback when the key
 * is absent. Each put, remove or clear opens a fresh editor, makes that single change and hands it
 * to Editor.apply(), so changes are never batched across calls. The companion object is the
 * factory: it validates the context and store name, then opens private-mode preferences under that
 * name.
 */
package com.ixletor.vstb7.store.internal

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.ixletor.vstb7.store.KeyValueStore

/**
 * A [KeyValueStore] backed by Android [SharedPreferences].
 */
public class AndroidKeyValueStore(private val sharedPreferences: SharedPreferences) :
    KeyValueStore {
    override fun getInt(key: String, fallbackValue: Int): Int =
        sharedPreferences.getInt(key, fallbackValue)

    override fun getLong(key: String, fallbackValue: Long): Long =
        sharedPreferences.getLong(key, fallbackValue)

    override fun getFloat(key: String, fallbackValue: Float): Float =
        sharedPreferences.getFloat(key, fallbackValue)

    /**
     * The platform call returns a nullable String, and the cast makes it non-null; a missing key
     * yields the non-null fallback.
     */
    override fun getString(key: String, fallbackValue: String): String =
        sharedPreferences.getString(key, fallbackValue) as String

    override fun getBoolean(key: String, fallbackValue: Boolean): Boolean =
        sharedPreferences.getBoolean(key, fallbackValue)

    /**
     * As with getString, the nullable set returned by the platform is cast to a non-null Set, with
     * the fallback covering a missing key.
     */
    override fun getStringSet(key: String, fallbackValue: Set<String>): Set<String> =
        sharedPreferences.getStringSet(key, fallbackValue) as Set<String>

    override fun putInt(key: String, value: Int) = applyTransaction {
        putInt(key, value)
    }

    override fun putLong(key: String, value: Long) = applyTransaction {
        putLong(key, value)
    }

    override fun putFloat(key: String, value: Float) = applyTransaction {
        putFloat(key, value)
    }

    override fun putString(key: String, value: String) = applyTransaction {
        putString(key, value)
    }

    override fun putBoolean(key: String, value: Boolean) = applyTransaction {
        putBoolean(key, value)
    }

    override fun putStringSet(key: String, value: Set<String>) = applyTransaction {
        putStringSet(key, value)
    }

    override fun remove(key: String) = applyTransaction {
        // The block's receiver is the Editor, so this calls Editor.remove and not this store's own
        // remove.
        remove(key)
    }

    override fun clear() = applyTransaction {
        // Resolves to Editor.clear through the receiver, which wipes every key in this preferences
        // file.
        clear()
    }

    /**
     * The first apply is Kotlin's scope function, which runs the block with the Editor as
     * receiver; the second is Editor.apply(), which commits the change.
     */
    private inline fun applyTransaction(editBlock: SharedPreferences.Editor.() -> Unit) {
        sharedPreferences.edit().apply(editBlock).apply()
    }

    public companion object : KeyValueStore.Factory {
        private fun androidPreferencesForName(applicationContext: Application, storeName: String): SharedPreferences =
            applicationContext.getSharedPreferences(storeName, Context.MODE_PRIVATE)

        public const val invalidAppContextMsg = "Android Application Context must be passed"
        public const val invalidStoreNameMsg = "storeName cannot be empty"

        @JvmStatic
        override fun keyValueStoreFor(applicationContext: Any?, storeName: String): KeyValueStore {
            // require throws IllegalArgumentException with the given message, and the check
            // smart-casts the Any? argument to Application for the call below.
            require(applicationContext is Application) { invalidAppContextMsg }
            require(storeName.isNotEmpty()) { invalidStoreNameMsg }

            return AndroidKeyValueStore(
                sharedPreferences = androidPreferencesForName(
                    applicationContext = applicationContext,
                    storeName = storeName
                )
            )
        }
    }
}
