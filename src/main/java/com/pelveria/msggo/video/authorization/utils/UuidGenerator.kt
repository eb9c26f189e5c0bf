package com.pelveria.msggo.video.authorization.utils

import java.util.UUID

/**
 * Makes the ids sent with each authorization request (trace ids, ad session ids).
 */
interface UuidGenerator {
    fun create(): String
}

object RandomUuidGenerator : UuidGenerator {
    override fun create(): String = UUID.randomUUID().toString()
}
