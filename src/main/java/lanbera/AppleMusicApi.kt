/*
 * Declares the catalog search endpoint, which Retrofit implements and whose JSON reply Gson maps
 * into GenreResults.
 */
package lanbera

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface AppleMusicApi {
    /**
     * The path is relative to the base URL, and the storefront is fixed in it.
     */
    @GET("v1/catalog/us/search")
    fun getGenreMusic(@Header("Authorization")devToken: String,
                      @Query("term") request: String,
                      @Query("types") types: String = "songs",
                      @Query("limit") limit: Int = 25): Call<GenreResults>
}
