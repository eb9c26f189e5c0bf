/*
 * Fetches a zone's products from RalnevoApi and maps them to Product values; callers build
 * Arguments first and pass them to process.
 */
package app.ralnevo.processors

import app.billing.Product
import app.di3.RalnevoApi
import app.ralnevo.mapper.ProductsMapper

/** The products (packages) offered in a zone. */
class ChannelLineupRepo(private val ralnevoApi: RalnevoApi) {

    data class Arguments(val zone: String, val requestTvod: Boolean, val requestAppChannels: Boolean)

    fun createArguments(zone: String, requestTvod: Boolean, requestAppChannels: Boolean): Arguments =
        Arguments(zone, requestTvod, requestAppChannels)

    /**
     * Both flags reach the API as the strings "true" or "false". Errors are not caught here, so
     * they propagate to the caller.
     */
    suspend fun process(argument: Arguments): List<Product> = ProductsMapper.toProducts(
        ralnevoApi.getProducts(argument.zone, argument.requestTvod.toString(), argument.requestAppChannels.toString())
    )
}
