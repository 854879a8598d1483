package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.view.View
import com.sylara.beforeafter.utils.PrefManager

/**
 * Save on the render screen. Without a subscription it opens the subscribe screen; with one the
 * rendered video is copied to the public folder once, then opened.
 */
class SaveClickListener(private val fragment: EditFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (PrefManager.customPrefs(fragment.requireContext()).getBoolean("has_subscribe", false)) {
            if (fragment.viewModel.fileAlreadySaved.value != true) {
                fragment.viewModel.copyFileToPublicDir()
            }
            fragment.viewModel.openSavedFile(fragment.requireActivity())
        } else {
            fragment.activityCallback?.showSubscribe()
        }
    }
}
