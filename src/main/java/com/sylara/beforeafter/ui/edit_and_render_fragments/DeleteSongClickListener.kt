package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.view.View
import com.sylara.beforeafter.databinding.EditBottomSheetBinding
import com.sylara.beforeafter.domain.models.Song
import com.sylara.beforeafter.utils.extensions.setGone
import com.sylara.beforeafter.utils.extensions.setVisible

/**
 * Removes the chosen song: the selection goes back to "no song", playback stops and the add
 * track button replaces the song menu.
 */
class DeleteSongClickListener(
    private val bottomSheetBinding: EditBottomSheetBinding,
    private val fragment: EditFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.setSelectedSong(Song(EditFragment.NO_SONG, "", false, "", "", "", false))
        fragment.viewModel.stopPlaySong()
        bottomSheetBinding.addTrackButton.setVisible(true)
        bottomSheetBinding.songMenu.setGone(true)
    }
}
