/*
 * Lists tokens one per line, each after a dash, so two tokens give "- a", a newline, then "- b";
 * an empty list gives only the prefix.
 */
package app.auth.model

import com.velnevan.model.account.Token

internal fun List<Token>.debugName(): String {
    return joinToString(
        prefix = "- ",
        separator = "\n- ",
    )
}
