/*
 * A RuntimeException that is itself an Error, so error details can be thrown and later read back
 * as an Error.
 */
package com.ixletor.vstb7.player.internal.exo.error

import com.ixletor.vstb7.error.Error

/**
 * Runtime exception that carries the details of an [Error].
 */
class ErrorfulException(override val errorCode : Int, override val message : String, override val contextDescription : String? = null) : RuntimeException(), Error {
  override val internalError: Error?
    get() = null

  /**
   * Keeps only the low 16 bits of the code; for example 0x20203 gives 0x203.
   */
  override val componentErrorCode: Int
    get() = errorCode and 0xFFFF

  override val errorMessage: String
    get() = message

  constructor(error: Error) : this(
    errorCode = error.errorCode,
    message = error.errorMessage
  )
}
