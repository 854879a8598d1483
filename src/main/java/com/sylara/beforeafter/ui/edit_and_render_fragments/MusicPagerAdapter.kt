/*
 * Builds the pages of a ViewPager that offers music. Position 0 shows songs grouped by genre in an
 * expandable list. Every other position shows a searchable flat list filled from the song API. The
 * two list adapters, the loaders and the search view are kept in public fields, so they belong to
 * the page of each kind that was instantiated last. A tap in either list reports the song and its
 * page to the listener, unchecks the other list, then marks the row and downloads it. Search text
 * feeds getAllMusicFromApi, whose callback converts the results with convertSongs and passes them
 * to the flat list.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.sylara.beforeafter.R
import com.sylara.beforeafter.customs_view.DividerItemDecorationLastExcluded
import com.sylara.beforeafter.domain.models.Song
import com.sylara.beforeafter.lanbera.DeveloperToken
import com.sylara.beforeafter.ui.edit_and_render_fragments.adapters.AllMusicAdapter
import com.sylara.beforeafter.ui.edit_and_render_fragments.adapters.ExpandableListAdapter
import com.google.android.material.progressindicator.CircularProgressIndicator
import lanbera.GenreResults
import lanbera.SongService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MusicPagerAdapter(
    private val context: Context,
    private val tabsTitles: List<String>,
    private val listener: OnClickSongListener,
    private val mediaPlayer: MediaPlayer,
) : PagerAdapter() {
    /**
     * Each adapter stays null until its page is instantiated; the click handlers use safe calls,
     * so a tap before the other page exists skips resetting it.
     */
    var expandableListAdapter: ExpandableListAdapter? = null
    var allMusicAdapter: AllMusicAdapter? = null

    /**
     * Progress indicators of the two pages; the API callbacks hide allMusicLoader on a response or
     * a failure.
     */
    var genreMusicLoader: View? = null
    var allMusicLoader: View? = null

    /**
     * Assigned when a non-zero page is created; its text listener starts the API searches.
     */
    var searchView: SearchView? = null

    /**
     * One page per title, and every position except 0 gets the searchable list, so three titles
     * give genre, all-music, all-music.
     */
    override fun getCount(): Int = tabsTitles.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (position == 0){
            val view: View = LayoutInflater.from(context).inflate(R.layout.music_tab_genre_item, container, false)
            val list = view.findViewById<ExpandableListView>(R.id.music_genre_list)
            genreMusicLoader = view.findViewById<CircularProgressIndicator>(R.id.genre_music_loader)

            expandableListAdapter = ExpandableListAdapter(context, mediaPlayer, object :
                ExpandableListAdapter.ClickListener {
                override fun onClick(song: Song, groupPosition: Int, childPosition: Int) {
                    // position is the page index captured from instantiateItem, so genre taps
                    // always report page 0.
                    listener.onClickSong(song, position)
                    // Unchecking the flat list first keeps a single song selected across both
                    // pages.
                    allMusicAdapter?.resetAllChecks()
                    allMusicAdapter?.notifyDataSetChanged()

                    // The row is marked playing and loading before downloadSong is called with the
                    // same group and child indices.
                    expandableListAdapter?.setPlaying(groupPosition, childPosition)
                    expandableListAdapter?.setLoading(groupPosition, childPosition)
                    expandableListAdapter?.downloadSong(groupPosition, childPosition)
                }
            })
            list.setAdapter(expandableListAdapter)
            // The pager needs the page view added to the container and returned as its key object,
            // which isViewFromObject then matches by equality.
            container.addView(view)

            return view
        }
        else {
            // The adapter is assigned before the view is inflated; its click handler reaches it
            // through the field and reports the captured page position.
            allMusicAdapter = AllMusicAdapter(context, mediaPlayer, object : AllMusicAdapter.ClickListener{
                override fun onClick(song: Song, pos: Int) {
                    listener.onClickSong(song, position)
                    // This mirrors the genre click: the expandable list is unchecked so only this
                    // row stays selected.
                    expandableListAdapter?.resetAllChecks()
                    expandableListAdapter?.notifyDataSetChanged()

                    allMusicAdapter?.setPlaying(pos)
                    allMusicAdapter?.setLoading(pos)
                    allMusicAdapter?.downloadSong(pos)
                }
            })
            val view: View = LayoutInflater.from(context).inflate(R.layout.music_tab_item, container, false)

            searchView = view.findViewById(R.id.all_music_search)
            val list = view.findViewById<RecyclerView>(R.id.all_music_list)
            allMusicLoader = view.findViewById<CircularProgressIndicator>(R.id.all_music_loader)

            list.adapter = allMusicAdapter
            list.layoutManager = LinearLayoutManager(context)
            // The divider drawable is forced non-null, so a missing resource throws while the page
            // is being built.
            list.addItemDecoration(
                DividerItemDecorationLastExcluded(
                    AppCompatResources.getDrawable(context, R.drawable.divider_background)!!
                )
            )

            // Every text change starts a request, and its results replace the list through addData.
            searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Null text starts no request.
                    if (newText != null) {
                        getAllMusicFromApi(newText)
                        // An empty query falls back to a default genre
                        if(newText.isEmpty()){
                            getAllMusicFromApi("electro")
                        }
                    }
                    return true
                }
            })

            // Tells RecyclerView that changes to the adapter's contents do not change the list
            // view's own size.
            list.setHasFixedSize(true)
            container.addView(view)

            return view
        }
    }

    /**
     * A new Retrofit client is built on every call. Only a 200 response with a body updates the
     * list.
     */
    fun getAllMusicFromApi(request: String){
        val service = SongService().getSongsService()

        // The developer token is sent as a bearer header, and request is the search text or the
        // fallback genre.
        val call = service.getGenreMusic("Bearer ${DeveloperToken.developerToken}", request)
        call.enqueue(object: Callback<GenreResults>{
            override fun onResponse(call: Call<GenreResults>, response: Response<GenreResults>) {
                // Only the status code is checked; a 200 with a null body changes nothing and
                // leaves the loader visible.
                when (response.code()) {
                    200 -> {
                        val genreResults = response.body()
                        if (genreResults != null) {
                            // A null songs section still goes through addData, with the empty list
                            // that convertSongs returns, and then a no-results toast is shown.
                            if (genreResults.results.songs != null) {
                                allMusicAdapter?.addData(convertSongs(genreResults))
                                allMusicLoader?.visibility = View.GONE

                            }
                            else {
                                allMusicAdapter?.addData(convertSongs(genreResults))
                                allMusicLoader?.visibility = View.GONE
                                Toast.makeText(context, context.getString(R.string.request_no_results), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // Any other answer only hides the loader: clearing the search also asks for an
                    // empty term, which the API refuses.
                    else -> allMusicLoader?.visibility = View.GONE
                }
            }

            // A failure hides the loader and shows the error text.
            override fun onFailure(call: Call<GenreResults>, t: Throwable) {
                allMusicLoader?.visibility = View.GONE
                // The dialog cannot be cancelled by touching outside it, so only OK closes it.
                val builder = AlertDialog.Builder(context)
                builder.setMessage(t.message)
                    .setCancelable(false)
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.cancel()
                    }
                val alert = builder.create()

                alert.window?.setBackgroundDrawable(
                    ResourcesCompat.getDrawable(context.resources, R.drawable.rounded_dialog, null)
                )

                // The button is styled in the show listener because getButton returns it only once
                // the dialog has been shown.
                alert.setOnShowListener {
                    val positive = alert.getButton(AlertDialog.BUTTON_POSITIVE)
                    positive.setTextColor(Color.parseColor("#000000"))
                }
                alert.show()
            }
        })
    }

    /**
     * Returns an empty list when the songs section or its data is null or empty. A song with a
     * null name, artist, URL or artwork, or no previews, is left out. Only the first preview's URL
     * is used.
     */
    private fun convertSongs(genreResults: GenreResults) : MutableList<Song>{
        val songs = mutableListOf<Song>()
        if (genreResults.results.songs != null) {
            if (genreResults.results.songs?.data?.size == 0) {
                return songs
            }
            genreResults.results.songs?.data?.forEach { itData ->
                val name = itData.attributes.name ?: return@forEach
                val artist = itData.attributes.artistName ?: return@forEach
                val url = itData.attributes.previews?.firstOrNull()?.url ?: return@forEach
                val icon = itData.attributes.artwork?.url ?: return@forEach
                // Every converted song starts unplayed, unchecked and not loading, with an empty
                // localPath and the preview URL as storagePath.
                songs += Song(name = name, subName = artist, isPlaying = false, localPath = "", storagePath = url, imagePath = icon, isChecked = false, isLoading = false)
            }
        }
        return songs
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Removes the view that instantiateItem returned; any other object fails the cast.
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view == item

    override fun getPageTitle(position: Int): CharSequence? {
        // A position outside tabsTitles throws IndexOutOfBoundsException.
        return tabsTitles[position]
    }

    /**
     * Receives the tapped song and the index of the pager page it came from; as a fun interface it
     * accepts a lambda.
     */
    fun interface OnClickSongListener{
        fun onClickSong(song:Song, page: Int)
    }

    /**
     * Has the same shape as OnClickSongListener and also accepts a lambda.
     */
    fun interface OnSongClickListener{
        fun selectSong(song: Song, page: Int)
    }


}
