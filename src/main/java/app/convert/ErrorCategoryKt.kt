package app.convert

import com.ixletor.vstb7.error.Error
import rgh.failure.ErrorCategory

/**
 * Built once on first use and shared by all lookups.
 */
private val categoryMappings by lazy { createCategoryMappings() }

// Bit masks of the error code, checked in order; the first mask fully contained in the code wins
private fun createCategoryMappings(): List<Pair<Int, ErrorCategory>> = listOf(
    -65536 to ErrorCategory.ALL,
    8388608 to ErrorCategory.DOWNLOAD,
    1048576 to ErrorCategory.INTERNAL,
    65536 to ErrorCategory.NETWORK,
    4194304 to ErrorCategory.PLAYBACK,
    2097152 to ErrorCategory.SECURITY,
    131072 to ErrorCategory.SERVER,
    262144 to ErrorCategory.THIRD_PARTY,
    524288 to ErrorCategory.VALIDATION,
    16777216 to ErrorCategory.ANALYTICS,
)

/**
 * Example: 65536 gives NETWORK, and 8388608 + 65536 gives DOWNLOAD because it comes earlier. Zero
 * matches no mask and gives UNKNOWN.
 */
fun Error.toErrorCategory() =
    categoryMappings.find { errorCode and it.first == it.first }?.second
        ?: ErrorCategory.UNKNOWN
