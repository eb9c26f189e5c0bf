/*
 * Lists the kinds of mock that a StubbedMock can be created as.
 */
package app.mock

enum class MockType {
    REGULAR,
    SPY,
    OBJECT,
    STATIC,
    CONSTRUCTOR,
    TEMPORARY
}
