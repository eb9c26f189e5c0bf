/*
 * Maps package URN strings to monthly or yearly package types, with UNDEFINED as the fallback.
 */
package app.billing

enum class PackageType(val value: String) {
    UNDEFINED(""),
    MONTHLY_ID("urn:package:dtc:monthly"),
    YEARLY_ID("urn:package:dtc:annual");

    companion object {
        // Null, blank or unknown values map to UNDEFINED
        fun String?.packageTypeFromValue(): PackageType {
            return if (this == null || this.isBlank()) {
                UNDEFINED
            }
            else {
                // The match is exact and case-sensitive, so a value with surrounding whitespace
                // also gives UNDEFINED.
                entries.firstOrNull { this == it.value } ?: UNDEFINED
            }
        }
    }
}
