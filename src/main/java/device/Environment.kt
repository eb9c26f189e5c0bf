/*
 * Maps each environment to the short name the API expects.
 */
package device

fun Environment2.toApiEnvironment() = when(this) {
    Environment2.PRODUCTION -> "prod"
    Environment2.STAGING -> "qa"
}
