/*
 * Lists subscription plan kinds, each paired with its hyphenated string code.
 */
package app.subscription

enum class PlanType(val value: String) {
    NONE("NONE"),
    DTC_PPG("DTC-PPG"),
    DTC_MONTHLY("DTC-MONTHLY"),
    DTC_ANNUAL("DTC-ANNUAL"),
    TVE("TVE");
}
