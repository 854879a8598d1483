/*
 * Backs a two-level list of genres (groups) and their songs (children) and drives preview playback
 * through a shared MediaPlayer. Each genre index in genreList is looked up as a key in songsList,
 * and state lives on the Song objects themselves: isChecked, isPlaying and isLoading. setPlaying,
 * setLoading and downloadSong change those flags, and getChildView reads them to pick the icon,
 * the spinner and the text color. downloadSong fetches a song from Firebase Storage into a temp
 * file when it has no local path, then plays it only if it is still checked and playing.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments.adapters

import android.content.Context
import android.media.MediaPlayer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.sylara.beforeafter.R
import com.sylara.beforeafter.domain.models.Song
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import java.io.File

class ExpandableListAdapter(
    val context: Context,
    private val mediaPlayer: MediaPlayer,
    private val clickListener: ClickListener
) : BaseExpandableListAdapter() {

    private val genreList = ArrayList<String>()
    /**
     * Keyed by group position, so key i holds the songs of genreList[i]; the !! lookups throw if a
     * genre index has no entry.
     */
    private val songsList = LinkedHashMap<Int, List<Song>>()
    /**
     * One timestamp for all child rows, so a fast tap on a different song is also dropped.
     */
    private var lastClickTime: Long = 0


    interface ClickListener {
        fun onClick(song: Song, genrePosition: Int, songPosition: Int)
    }

    fun addData(genres: List<String>, songs: Map<Int, List<Song>>) {
        this.genreList.clear()
        this.songsList.clear()
        this.genreList.addAll(genres)
        this.songsList.putAll(songs)
        notifyDataSetChanged()
    }

    /**
     * Tapping the playing song leaves it checked but not playing. Any other tap clears every
     * song's flags, then marks this one checked and playing. Example: (0,2) playing,
     * setPlaying(0,2) gives isPlaying false and isChecked true; setPlaying(1,0) then clears (0,2)
     * and marks (1,0). A bad index or missing genre is caught and printed before any flag changes.
     * The MediaPlayer is not touched here.
     */
    fun setPlaying(genrePosition: Int, songPosition: Int) {
        try {
            if (songsList[genrePosition]!![songPosition].isPlaying) {
                songsList[genrePosition]!![songPosition].isPlaying = false
                songsList[genrePosition]!![songPosition].isChecked = true
            } else {
                resetAllChecks()
                songsList[genrePosition]!![songPosition].isPlaying = true
                songsList[genrePosition]!![songPosition].isChecked = true
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Toggles rather than sets, so each call flips the spinner state and does not redraw the list.
     */
    fun setLoading(genrePosition: Int, songPosition: Int) {
        songsList[genrePosition]!![songPosition].isLoading =
            !songsList[genrePosition]!![songPosition].isLoading
    }


    /**
     * Clears checked and playing on every song but leaves isLoading as it is.
     */
    fun resetAllChecks() {
        for (key in songsList.keys) {
            for (song in songsList[key]!!) {
                song.isChecked = false
                song.isPlaying = false
            }
        }
    }

    fun downloadSong(genrePosition: Int, songPosition: Int) {
        // Stopping and resetting first halts any earlier song, even if the new one never plays,
        // and returns the player to the idle state that setDataSource needs.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.reset()
        val song = songsList[genrePosition]!![songPosition]
        // An empty localPath means no downloaded copy yet; after a success the path is stored, so
        // later calls take the cached branch.
        if (song.localPath == "") {
            val storageRef = Firebase.storage.reference.child(song.storagePath)
            // Each download makes a new temp file.
            val localFile = File.createTempFile("song", ".m4a")
            storageRef.getFile(localFile).addOnSuccessListener {
                song.localPath = localFile.absolutePath
                setLoading(genrePosition, songPosition)
                // The callback runs later, so the flags are checked again; if another song was
                // chosen meanwhile, this one has been cleared and is not played.
                if (song.isChecked && song.isPlaying) {
                    playSong(song)
                }
                notifyDataSetChanged()
            }.addOnFailureListener {
                // A failed download ends the loading, and nothing plays.
                setLoading(genrePosition, songPosition)
                song.isPlaying = false
                notifyDataSetChanged()
            }
        } else {
            // The song is already on disk, so the loading toggle and playback happen at once.
            setLoading(genrePosition, songPosition)
            if (song.isChecked && song.isPlaying) {
                playSong(song)
            }
            notifyDataSetChanged()
        }
    }


    /**
     * Errors from a bad path or an unreadable file are logged, and nothing plays or shows as
     * playing.
     */
    private fun playSong(song: Song) {
        // Relies on downloadSong having reset the player just before; looping is switched on after
        // start.
        try {
            mediaPlayer.setDataSource(song.localPath)
            mediaPlayer.prepare()
            mediaPlayer.start()
            mediaPlayer.isLooping = true
        } catch (e: Exception) {
            e.printStackTrace()
            song.isPlaying = false
        }
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return songsList[groupPosition]!![childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are positions, so they move when a list is replaced.
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return songsList[groupPosition]!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return genreList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return genreList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var view: View? = convertView
        // Group rows reuse convertView and only inflate when none is given.
        if (view == null) {
            val listViewInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = listViewInflater.inflate(R.layout.expanded_genre_item, null, false)
        }
        val genreName = view?.findViewById(R.id.genre_name) as AppCompatTextView?
        val indicatorArrow = view?.findViewById(R.id.indicator_arrow) as AppCompatImageView?
        genreName?.text = getGroup(groupPosition) as String
        // The arrow points up when the genre is expanded and down when it is collapsed.
        if (isExpanded) {
            indicatorArrow?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_baseline_keyboard_arrow_up_24,
                    null
                )
            )
        } else {
            indicatorArrow?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_baseline_keyboard_arrow_down_24,
                    null
                )
            )
        }
        return view!!
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var view = convertView

        // Child rows are always inflated anew, convertView is not reused
        val listViewInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = listViewInflater.inflate(R.layout.music_list_item, null, false)

        val songName = view?.findViewById(R.id.song_name) as AppCompatTextView?
        val songImage = view?.findViewById(R.id.song_image) as AppCompatImageView?
        val circularProgressIndicator =
            view?.findViewById(R.id.song_loader) as CircularProgressIndicator?
        songName?.text = songsList[groupPosition]!![childPosition].name

        val colorChecked: Int =
            ResourcesCompat.getColor(context.resources, R.color.pink_checked, null)
        val colorUnChecked: Int =
            ResourcesCompat.getColor(context.resources, R.color.black, null)


        val song = songsList[groupPosition]!![childPosition]

        when {
            // The spinner shows only while loading with no local file, so once the path is set the
            // spinner hides even if isLoading is still true.
            song.isLoading && song.localPath == "" -> {
                songImage?.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.ic_music_status_border,
                        null
                    )
                )
                circularProgressIndicator?.visibility = View.VISIBLE
            }
            else -> {
                circularProgressIndicator?.visibility = View.INVISIBLE
                // A pause icon marks the playing song; every other song shows the play icon, since
                // both remaining branches set the same drawable.
                when {
                    song.isPlaying -> {
                        songImage?.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_pause_music,
                                null
                            )
                        )
                    }
                    song.isChecked && !song.isPlaying -> {
                        songImage?.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_play_music,
                                null
                            )
                        )
                    }
                    else -> {
                        songImage?.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.ic_play_music,
                                null
                            )
                        )
                    }
                }
            }
        }

        // Checked songs stay pink even when paused, so the last chosen song remains highlighted.
        if (song.isChecked) {
            songName?.setTextColor(colorChecked)
        } else {
            songName?.setTextColor(colorUnChecked)
        }

        view.setOnClickListener {
            // Ignore repeated clicks within 500 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            // Passes the Song object itself, so the listener can read its flags and path along
            // with its indices.
            clickListener.onClick(song, groupPosition, childPosition)
        }

        return view
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
