package app.locale

/**
 * Known languages, searched in order by [AppLocale.from].
 *
 * Add a new language to [AppLocale] and then add the instance to this list.
 */
internal val languages =
    listOf(
        AppLocale.English,
        AppLocale.Root,
    )

/* Logic Helpers */

internal val AppLocale.isEnglish get() = this == AppLocale.English
