/*
 * Turns a request's data and options into a string cache key.
 */
package app.cache.key

import app.request.RequestOptions

interface CacheKeyFactory<in T : Any> {

    fun buildKey(data: T, options: RequestOptions): String

}
