/*
 * Shows a two-tab bottom sheet where the user picks a song for the editor and hands the choice
 * back through songClickListener. Genre names come from the subfolders of "music" in Firebase
 * Storage. Each folder is then listed in parallel, and the song lists are passed to the pager
 * adapter's expandable list. Tapping a song records it and enables the select button, which
 * reports the song and its page and closes the sheet. One MediaPlayer is created with the pager,
 * shared with its adapter, and released when the view is destroyed.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.app.Dialog
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import biz.laenger.android.vpbs.BottomSheetUtils
import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior
import biz.laenger.android.vpbs.ViewPagerBottomSheetDialog
import biz.laenger.android.vpbs.ViewPagerBottomSheetDialogFragment

import com.sylara.beforeafter.R
import com.sylara.beforeafter.databinding.MusicBottomSheetBinding
import com.sylara.beforeafter.domain.models.Song
import com.sylara.beforeafter.utils.extensions.setGone
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ListResult
import com.google.firebase.storage.ktx.storage

/**
 * The defaults give the framework the no-argument constructor it recreates the sheet with.
 */
class MusicBottomSheetDialog(
    private val songClickListener: MusicPagerAdapter.OnSongClickListener? = null,
    val pastSong: Song? = null,
    private val selectedPage: Int? = null
) : ViewPagerBottomSheetDialogFragment() {

    /**
     * Set in onCreateDialog, which the framework runs before the view exists, so the select button
     * can always use it to close the sheet.
     */
    private lateinit var dialog: ViewPagerBottomSheetDialog
    /**
     * Non-null only between onCreateView and onDestroyView. Storage callbacks can arrive later, so
     * they read _binding with a null check instead of binding.
     */
    private var _binding: MusicBottomSheetBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned only once the dialog is shown.
     */
    private lateinit var behavior: ViewPagerBottomSheetBehavior<View>

    /**
     * Stays null until a song is tapped. Pressing select before that only closes the sheet.
     */
    private var selectedSong: Song? = null
    /**
     * Starts at selectedPage, or 0 when none is given. It is then updated to the page of the last
     * tapped song and returned with it.
     */
    private var currentPage: Int = 0

    private val storage = Firebase.storage
    /**
     * Created in setUpPager and released in onDestroyView.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MusicBottomSheetBinding.inflate(inflater,container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Recreated by the framework, the sheet has no editor to hand a song to, so it closes.
        if (songClickListener == null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, selectedPage = 1 reopens the sheet on the "All music" tab.
        currentPage = selectedPage ?: 0

        binding.tabLayout.setupWithViewPager(binding.pager)

        setUpPager(listOf("By styles", "All music"))

    }

    /**
     * Collects only the direct subfolders (prefixes) of "music" as genre names, keeping their
     * listing order, and then fetches each one's songs.
     */
    private fun getTitlesFromStorage() {
        val genreTitleList = arrayListOf<String>()
        val listRef = storage.reference.child("music")


        // A failed listing leaves the genre tab without data and hides its loader.
        listRef.listAll()
            .addOnSuccessListener(object : OnSuccessListener<ListResult> {
                override fun onSuccess(listResult: ListResult) {
                    listResult.prefixes.forEach { prefix ->
                        genreTitleList.add(prefix.name)
                    }
                    getSongsFromStorage(genreTitleList)
                }
            }).addOnFailureListener { hideGenreLoader() }
    }

    private fun hideGenreLoader() {
        // Does nothing once the view is gone. The cast relies on setUpPager having installed a
        // MusicPagerAdapter.
        _binding?.let { (it.pager.adapter as MusicPagerAdapter).genreMusicLoader?.setGone(true) }
    }

    private fun getSongsFromStorage(genreTitlesList: List<String>) {
        val storagePath = "music/"
        // Keyed by the genre's index, so each song list lines up with its title in genreTitlesList
        // whatever order the callbacks finish in.
        val mapSong = mutableMapOf<Int, List<Song>>()
        var count = 0
        genreTitlesList.forEachIndexed { index, genre ->
            val listRef = storage.reference.child("${storagePath}$genre")
                // Each genre builds its own list, so parallel callbacks never share one.
                val songList = arrayListOf<Song>()
            listRef.listAll()
                .addOnSuccessListener(object : OnSuccessListener<ListResult> {
                    override fun onSuccess(listResult: ListResult) {
                        listResult.items.forEach { item ->
                            // Dashes and underscores become spaces, the file extension is dropped
                            val songName = item.name.replace(Regex("[-_]")) {
                                when (it.value) {
                                    "-" -> " "
                                    "_" -> " "
                                    else -> it.value
                                }
                            }.replace(".m4a", "", true)
                            // The selection check uses the cleaned name, as the picked song stores it.
                            val isSelected = songName == pastSong?.name
                            // Stores the item's full storage path, the genre and whether it
                            // matches the previously picked song.
                            songList.add(Song(
                                songName,
                                genreTitlesList[index],
                                false,
                                "",
                                item.path,
                                "",
                                isSelected
                            ))
                        }
                        mapSong[index] = songList
                        // Each genre is listed in parallel, so the count tells when the last
                        // callback has arrived, in any order. If any listing fails, the count
                        // never reaches the size, and the failure hides the loader.
                        count++
                        if (count == genreTitlesList.size) {
                            // The view may have been destroyed while the listings were running.
                            _binding?.let { binding ->
                                (binding.pager.adapter as MusicPagerAdapter).expandableListAdapter?.addData(
                                    genreTitlesList,
                                    mapSong
                                )
                            }
                            hideGenreLoader()
                        }
                    }
                }).addOnFailureListener { hideGenreLoader() }
        }
    }

    private fun setUpPager(tabTitleList: List<String>) {
        // A new player is created each time the pager is set up, and the adapter receives this
        // same instance.
        mediaPlayer = MediaPlayer()

        binding.pager.adapter = MusicPagerAdapter(
            requireContext(),
            tabTitleList,
            object : MusicPagerAdapter.OnClickSongListener {
                // Called by the adapter with the tapped song and the page it was on.
                override fun onClickSong(song: Song, page: Int) {
                    selectedSong = song
                    currentPage = page
                    enableSelect(isEnable = true)
                }
            },
            mediaPlayer!!
        )

        BottomSheetUtils.setupViewPager(binding.pager)
        // Open the initially selected page
        binding.pager.currentItem = currentPage

        // Passes the remembered song and its page to the editor's listener, then closes the sheet.
        binding.selectMusicBtn.setOnClickListener {
            selectedSong?.let { song ->
                songClickListener?.selectSong(song, currentPage)
            }
            dialog.dismiss()
        }


        // Starts the asynchronous genre loading. The UI stays usable while it runs.
        getTitlesFromStorage()



        (binding.pager.adapter as MusicPagerAdapter).getAllMusicFromApi("electro")

    }

    /**
     * A disabled button is also dimmed to half opacity so it looks inactive.
     */
    private fun enableSelect(isEnable: Boolean) {
        if (isEnable) {
            binding.selectMusicBtn.alpha = 1f
            binding.selectMusicBtn.isEnabled = true
        } else {
            binding.selectMusicBtn.alpha = .5f
            binding.selectMusicBtn.isEnabled = false
        }
    }

    /**
     * Clearing the binding first makes any late storage callback skip its UI work. The player is
     * stopped only if it is playing, then released and dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer?.stop()
            }
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Keeps the dialog for the select button. When the dialog is shown, it looks up the sheet's
     * frame and sets it fully expanded and hideable.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as ViewPagerBottomSheetDialog
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(di: DialogInterface) {
                val d = di as ViewPagerBottomSheetDialog
                val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
                // The sheet view exists only after the dialog is shown, which is why this lookup
                // happens here.
                behavior = ViewPagerBottomSheetBehavior.from(bottomSheet as FrameLayout)
                behavior.isHideable = true
                behavior.state = ViewPagerBottomSheetBehavior.STATE_EXPANDED
            }
        })


        return dialog
    }

}
