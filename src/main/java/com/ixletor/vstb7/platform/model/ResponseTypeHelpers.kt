/*
 * Builds the reflective types MultiDataResponse<T> and SingleDataResponse<T> for Moshi adapter
 * lookup, and T's own type arguments are erased.
 */
package com.ixletor.vstb7.platform.model

import com.squareup.moshi.Types
import java.lang.reflect.Type

inline fun <reified T> multiValueResponseType(): Type = Types.newParameterizedType(
    MultiDataResponse::class.java, T::class.java)

inline fun <reified T> singleValueResponseType(): Type = Types.newParameterizedType(
    SingleDataResponse::class.java, T::class.java)
