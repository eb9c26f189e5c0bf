/*
 * Enumerates three flow events; declaration order fixes each constant's ordinal.
 */
package app.flow

enum class FlowEvent {
    APP_START,
    BLOCK_PURCHASE,
    BLOCK_REGISTRATION
}
