/*
 * Provides property delegates that read and write single values in one private SharedPreferences
 * file, keyed by the property's name, so renaming a property changes its key. Reads and writes
 * catch exceptions and report them to onError, and a failed read returns the default.
 */
package app.storage

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The app's preferences file; each delegated property is stored under its own name. */
private fun Context.preferences() = getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

/**
 * A generic delegate: the read and write lambdas pick the typed SharedPreferences getter and
 * setter.
 */
private class PreferenceProperty<T>(
    private val context: Context,
    private val defaultValue: T,
    private val onError: (Exception) -> Unit,
    private val read: (android.content.SharedPreferences, String, T) -> T,
    private val write: (android.content.SharedPreferences.Editor, String, T) -> Unit,
) : ReadWriteProperty<Any?, T> {

    // The file is read again on every access; nothing is cached in the delegate.
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        try {
            read(context.preferences(), property.name, defaultValue)
        } catch (e: Exception) {
            onError(e)
            defaultValue
        }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        try {
            // apply commits the change in memory at once and saves it to disk in the background
            // without returning a result.
            context.preferences().edit().also { write(it, property.name, value) }.apply()
        } catch (e: Exception) {
            onError(e)
        }
    }
}

fun Context.string(defaultValue: String, onError: (Exception) -> Unit): ReadWriteProperty<Any?, String> =
    PreferenceProperty(this, defaultValue, onError, { p, k, d -> p.getString(k, d) ?: d }, { e, k, v -> e.putString(k, v) })

fun Context.long(defaultValue: Long, onError: (Exception) -> Unit): ReadWriteProperty<Any?, Long> =
    PreferenceProperty(this, defaultValue, onError, { p, k, d -> p.getLong(k, d) }, { e, k, v -> e.putLong(k, v) })

fun Context.boolean(defaultValue: Boolean, onError: (Exception) -> Unit): ReadWriteProperty<Any?, Boolean> =
    PreferenceProperty(this, defaultValue, onError, { p, k, d -> p.getBoolean(k, d) }, { e, k, v -> e.putBoolean(k, v) })
