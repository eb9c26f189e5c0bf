/*
 * A failed API result that carries only a readable error message.
 */
package com.pelveria.msggo.api

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
