/*
 * Builds a Retrofit client with a Gson converter and returns the AppleMusicApi implementation used
 * for catalog searches.
 */
package lanbera

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SongService {
    /**
     * The music.api.url system property replaces the default host, and Retrofit rejects a base URL
     * without a trailing slash.
     */
    private val BASE_URL = System.getProperty("music.api.url", "https://api.music.apple.com/")

    fun getSongsService() : AppleMusicApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        // create the Apple Music api
        return retrofit.create(AppleMusicApi::class.java)
    }
}
