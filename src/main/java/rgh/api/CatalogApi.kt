/*
 * Declares Retrofit suspend endpoints that fetch the containers of a storefront tab or of a
 * collection, both returning CollectionContainersResponseDto. Each call takes the same st, client,
 * reg and dt query values plus paging. The repository fills those in, so its callers give only the
 * ids.
 */
package rgh.api

import com.velnevan.microservice_network.dto.quickplay.response.CollectionContainersResponseDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CatalogApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL. pageSize has no default, so the caller must pass it, and page 1 is fetched
     * unless pageNumber is given.
     */
    @GET("/catalog/storefront/{storefrontId}/{tabId}/containers")
    suspend fun getStorefrontContainers(
        @Path("storefrontId") storefrontId: String,
        @Path("tabId") tabId: String,
        @Query("st") publicationStatus: String,
        @Query("client") client: String,
        @Query("reg") zone: String,
        @Query("dt") deviceType: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int = 1
    ): CollectionContainersResponseDto

    /**
     * The same leading-slash rule applies here, and the defaults ask for page 1 with up to 100
     * containers.
     */
    @GET("/catalog/collection/{collectionId}/containers")
    suspend fun getCollectionContainers(
        @Path("collectionId") collectionId: String,
        @Query("st") publicationStatus: String,
        @Query("client") client: String,
        @Query("reg") zone: String,
        @Query("dt") deviceType: String,
        @Query("pageSize") pageSize: Int = 100,
        @Query("pageNumber") pageNumber: Int = 1
    ): CollectionContainersResponseDto
}
