/*
 * Fetches a file as a raw body from the absolute URL passed in, which @Url puts in place of the
 * base URL.
 */
package lanbera

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface DownloadSongApi {
    @GET
    fun downloadSong(@Url fileUrl: String) : Call<ResponseBody>
}
