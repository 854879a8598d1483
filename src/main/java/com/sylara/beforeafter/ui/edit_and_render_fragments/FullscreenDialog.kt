/*
 * A full-screen dialog fragment that receives render progress through
 * RenderDialogCallback.updatePercent and shows it as text, for example 42 becomes "42%". The
 * binding lives only between onCreateView and onDestroyView, and updatePercent checks it for null.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.sylara.beforeafter.databinding.FullscreenRenderDialogBinding

/**
 * Covers the whole screen while a video renders and shows the percent done in complete_value.
 */
class FullscreenDialog : DialogFragment(), RenderDialogCallback {

    private var _binding: FullscreenRenderDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FullscreenRenderDialogBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart because the dialog's window exists by then. MATCH_PARENT on
        // both sides fills the screen, and the transparent background lets only the layout's own
        // background show.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // Updates that arrive while no view exists are dropped.
    override fun updatePercent(percent: Int) {
        _binding?.completeValue?.text = "$percent%"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the reference to the destroyed view; updatePercent then does
        // nothing until a new view is created.
        _binding = null
    }
}
