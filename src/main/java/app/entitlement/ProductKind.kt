/*
 * Ties each product kind to the string code it carries in value.
 */
package app.entitlement

enum class ProductKind(val value: String) {
    SUBSCRIPTION("PRODUCT"),
    InApp("PACKAGE"),
}
