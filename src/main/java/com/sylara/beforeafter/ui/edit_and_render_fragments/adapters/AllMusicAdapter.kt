/*
 * Shows a list of songs with artwork, names and a play/pause state, and downloads and plays the
 * chosen track. Each Song carries isPlaying, isChecked and isLoading flags; setPlaying, setLoading
 * and resetAllChecks change them, and onBindViewHolder turns them into an overlay, a loader, a
 * pause icon and a name color. Row taps go to the ClickListener with the song and its position.
 * downloadSong stops and resets the shared MediaPlayer, then either fetches the track through
 * Retrofit into a temp file and stores its path as localPath, or uses the stored localPath at
 * once. In both cases it plays the track only if the row is still checked and playing.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments.adapters

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.media.MediaPlayer
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sylara.beforeafter.R
import com.sylara.beforeafter.databinding.AllMusicItemBinding
import com.sylara.beforeafter.domain.models.Song
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import lanbera.DownloadSongApi
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The MediaPlayer passed in is the only player used by downloadSong and playSong, and it is reset
 * before each new data source is set.
 */
class AllMusicAdapter(
    private val context: Context,
    private var mediaPlayer: MediaPlayer,
    private val clickListener: ClickListener
) :
    RecyclerView.Adapter<AllMusicAdapter.ViewHolder>() {
    class ViewHolder(var viewBinding: AllMusicItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    interface ClickListener {
        fun onClick(song: Song, index: Int)
    }

    /**
     * Shared by all rows and updated only on accepted taps, so at most one tap on any row gets
     * through in each 500 ms window.
     */
    private var lastClickTime: Long = 0

    private var songs = ArrayList<Song>()

    fun addData(songs: List<Song>) {
        this.songs.clear()
        this.songs.addAll(songs)
        notifyDataSetChanged()
    }

    /**
     * Tapping the row that is playing clears only its playing flag and keeps it checked. Any other
     * row clears every flag first, so at most one row is checked or playing. For example, with row
     * 2 playing, setPlaying(5) leaves only row 5 checked and playing.
     */
    fun setPlaying(position: Int) {
        if (songs[position].isPlaying) {
            songs[position].isPlaying = false
            songs[position].isChecked =true
        } else {
            resetAllChecks()
            songs[position].isPlaying = true
            songs[position].isChecked = true
        }
        notifyDataSetChanged()
    }

    /**
     * Flips the flag instead of setting it. downloadSong calls it once when a download ends or
     * fails, and once when the file is already local, so a flag that was set true before that call
     * returns to false.
     */
    fun setLoading(position: Int) {
        songs[position].isLoading = !songs[position].isLoading
    }


    /**
     * Does not notify the adapter, so callers such as setPlaying must redraw afterwards.
     */
    fun resetAllChecks() {
        for (song in songs) {
            song.isPlaying = false
            song.isChecked = false
        }
    }

    private fun getItem(position: Int): Song {
        return songs[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            AllMusicItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val songItem = getItem(position)
        holder.viewBinding.allMusicSongName.text = songs[position].name
        holder.viewBinding.allMusicSongSubName.text = songs[position].subName

        // Replaces the {w} and {h} placeholders in the artwork template so that an image of 80 by
        // 80 is requested.
        val picUrl = songs[position].imagePath.replace("{w}", "80")
            .replace("{h}", "80")
        Glide.with(context).load(picUrl).into(holder.viewBinding.allMusicSongImage)

        val pinkColor = ResourcesCompat.getColor(
            context.resources, R.color.pink_checked, null
        )
        val blackColor = ResourcesCompat.getColor(
            context.resources, R.color.black, null
        )
        // The blur and the loader show only while a download is pending and no path has been
        // stored yet. Once localPath is set, the loader stays hidden even if isLoading is still
        // true.
        if (songItem.isLoading && songItem.localPath == ""){
            holder.viewBinding.allMusicBlurImage.visibility = View.VISIBLE
            holder.viewBinding.allMusicLoader.visibility = View.VISIBLE
            holder.viewBinding.allMusicPlayer.visibility = View.INVISIBLE
        }else{
            holder.viewBinding.allMusicLoader.visibility = View.INVISIBLE
            holder.viewBinding.allMusicBlurImage.visibility = View.INVISIBLE
            if (songItem.isPlaying) {
                holder.viewBinding.allMusicPlayer.visibility = View.VISIBLE
                holder.viewBinding.allMusicPlayer.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.ic_pause_all_music,
                        null
                    )
                )
            } else if (songItem.isChecked && !songItem.isPlaying){
                // A row that is checked but paused hides the pause icon.
                holder.viewBinding.allMusicPlayer.visibility = View.INVISIBLE
            }
        }


        // Hides all three overlays on unchecked rows, whatever the branch above set, because a
        // recycled view may still show them from an earlier row.
        if (!songItem.isChecked) {
            holder.viewBinding.allMusicBlurImage.visibility = View.INVISIBLE
            holder.viewBinding.allMusicPlayer.visibility = View.INVISIBLE
            holder.viewBinding.allMusicLoader.visibility = View.INVISIBLE
        }
        if (songs[position].isChecked) {
            holder.viewBinding.allMusicSongName.setTextColor(pinkColor)
        } else {
            holder.viewBinding.allMusicSongName.setTextColor(blackColor)
        }

        holder.viewBinding.itemContainer.setOnClickListener {
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val clickTime = SystemClock.elapsedRealtime()
            // ignore repeated clicks within 500 ms
            if ((clickTime - lastClickTime < 500)) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            clickListener.onClick(songItem, position)
        }
    }

    override fun getItemCount() = songs.size

    /**
     * Builds a new Retrofit client on every call. The player is stopped and reset even when
     * nothing will play, because setDataSource in playSong needs an idle player.
     */
    fun downloadSong(index: Int) {
        val retrofitClient =
            Retrofit.Builder().baseUrl("https://audio-ssl.itunes.apple.com/itunes-assets/")
                .addConverterFactory(GsonConverterFactory.create()).build()
        val service = retrofitClient.create(DownloadSongApi::class.java)
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.reset()
        // An empty localPath means the track was never downloaded. Otherwise the stored file is
        // reused without a network request.
        if (songs[index].localPath == "") {
            // Created before the request so that both callbacks can write to it or delete it.
            val tempFile = File.createTempFile("song", ".m4a")
            service.downloadSong(songs[index].storagePath).enqueue(object :Callback<ResponseBody>{
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    // Only a 200 is written to disk; any other status is shown as a failure.
                    if (response.code() != 200) {
                        // Reuses the failure path, so a status other than 200 also ends the
                        // loading, deletes the temp file and shows the HTTP error message.
                        onFailure(call, HttpException(response))
                    } else {
                        var inputStream: InputStream? = null
                        var outputStream: OutputStream? = null
                        try {
                            try {
                                // Copies the body into the temp file in chunks of 4096 bytes until
                                // read returns -1.
                                val fileReader = ByteArray(4096)
                                inputStream = response.body()?.byteStream()
                                outputStream = FileOutputStream(tempFile)
                                while (true) {
                                    val read: Int? = inputStream?.read(fileReader)
                                    if (read == -1) {
                                        break
                                    }
                                    if (read != null) {
                                        outputStream.write(fileReader, 0, read)
                                    }
                                }
                                outputStream.flush()
                                // Storing the path marks the song as downloaded, so later calls
                                // take the cached branch and the row stops showing the loader.
                                songs[index].localPath = tempFile.absolutePath
                                if (songs[index].localPath != "") {
                                    setLoading(index)
                                    // A row that was unchecked or paused during the download stays
                                    // silent.
                                    if (songs[index].isChecked && songs[index].isPlaying){
                                        playSong(songs[index])
                                    }
                                    notifyDataSetChanged()
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                                // An I/O error during the copy also goes through onFailure, which
                                // deletes the partial file and shows the message.
                                onFailure(call, e)
                            } finally {
                                inputStream?.close()
                                outputStream?.close()
                            }
                        } catch (e: Exception) {
                            // Exceptions thrown while closing the streams, or from inside
                            // onFailure, are only logged here.
                            e.printStackTrace()
                        }
                    }
                }

                // A failure ends the loading, drops the temp file and shows the error text in a
                // dialog that only the OK button dismisses.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    setLoading(index)
                    notifyDataSetChanged()
                    tempFile.delete()
                    // The dialog is built on the adapter's context, so that context must be able
                    // to show a dialog window, such as an Activity.
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(t.message)
                        .setCancelable(false)
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.cancel()
                        }
                    val dialog = builder.create()
                    dialog.window?.setBackgroundDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources, R.drawable.rounded_dialog, null
                        )
                    )
                    // The button color is set in the show listener because getButton returns the
                    // button only once the dialog is shown.
                    dialog.setOnShowListener(object : DialogInterface.OnShowListener {
                        override fun onShow(dialogInterface: DialogInterface?) {
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                .setTextColor(Color.parseColor("#000000"))
                        }
                    })
                    dialog.show()
                }
            })

        } else {
            // The file is already local, so the loading flag is flipped and the same
            // checked-and-playing test runs at once.
            setLoading(index)
            if (songs[index].isChecked && songs[index].isPlaying) {
                playSong(songs[index])
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Expects an idle player. Looping makes the track repeat until the next downloadSong call
     * stops it. Bad paths or wrong player states are logged, and the row no longer shows as
     * playing.
     */
    private fun playSong(song: Song) {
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
}
