/*
 * Builds read-only property delegates that pick a Dp, Float or TextUnit by device type. Each
 * builder copies its pairs into a map once. On every read it asks the DeviceTypeProvider for the
 * type and returns the matching value, or the default when that type has no entry. For example,
 * `by rememberDeviceDp(DeviceType.Phone to 8.dp, default = 12.dp)` reads 8 dp on a phone and 12 dp
 * on any other type.
 */
package app.ui.controls

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import device.DeviceType2 as DeviceType
import org.koin.core.context.GlobalContext
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun rememberDeviceDp(
    vararg vals: Pair<DeviceType, Dp>,
    default: Dp = 0.dp,
    serviceProvider: DeviceTypeProvider = defaultDeviceTypeProvider()
): ReadOnlyProperty<Any?, Dp> {
    return object : ReadOnlyProperty<Any?, Dp> {
        /**
         * If a device type appears twice among the pairs, the later pair overwrites the earlier
         * one.
         */
        private val values: MutableMap<DeviceType, Dp> = LinkedHashMap()

        init {
            for (pair in vals) {
                values[pair.first] = pair.second
            }
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Dp {
            // The type is looked up on every read, not cached, so a provider that starts returning
            // a different type changes the result.
            return values.getOrDefault(serviceProvider.getDeviceType(), default)
        }
    }
}

fun rememberDeviceFloat(
    vararg vals: Pair<DeviceType, Float>,
    default: Float = 0f,
    serviceProvider: DeviceTypeProvider = defaultDeviceTypeProvider()
): ReadOnlyProperty<Any?, Float> {
    return object : ReadOnlyProperty<Any?, Float> {
        private val values: MutableMap<DeviceType, Float> = LinkedHashMap()

        init {
            for (pair in vals) {
                values[pair.first] = pair.second
            }
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Float {
            return values.getOrDefault(serviceProvider.getDeviceType(), default)
        }
    }
}

fun rememberDeviceSp(
    vararg vals: Pair<DeviceType, TextUnit>,
    default: TextUnit = 0.sp,
    serviceProvider: DeviceTypeProvider = defaultDeviceTypeProvider()
): ReadOnlyProperty<Any?, TextUnit> {
    return object : ReadOnlyProperty<Any?, TextUnit> {
        private val values: MutableMap<DeviceType, TextUnit> = LinkedHashMap()

        init {
            for (pair in vals) {
                values[pair.first] = pair.second
            }
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): TextUnit {
            return values.getOrDefault(serviceProvider.getDeviceType(), default)
        }
    }
}

/** Tells the device type the sizes are chosen for. */
fun interface DeviceTypeProvider {
    fun getDeviceType(): DeviceType
}

/** The device type the app's Koin graph holds; phone sizes before Koin starts. */
fun defaultDeviceTypeProvider() = DeviceTypeProvider {
    GlobalContext.getOrNull()?.getOrNull<DeviceType>() ?: DeviceType.Phone
}
