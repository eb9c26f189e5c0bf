/*
 * Token types, each paired with the text it carries as value.
 */
package app.auth.model

enum class TokenType(val value: String) {
    BEARER("Bearer"),
    UNDEFINED(""),
}
