/*
 * Shows one onboarding page with a title, subtitle and looping bundled video, all picked by the
 * position stored in the fragment's arguments. stopPlaying and startPlaying let a parent pause and
 * resume that video, and need the view to exist, since binding throws after onDestroyView.
 */
package com.sylara.beforeafter.ui.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.sylara.beforeafter.R
import com.sylara.beforeafter.databinding.OnboardingItemBinding

class OnboardingItem : Fragment(), IOnboardingItemCallback {

    private var _binding: OnboardingItemBinding? = null
    private val binding get() = _binding!!

    companion object {
        private const val ARG_POSITION = "ARG_POSITION"
        fun getInstance(position: Int): OnboardingItem {
            return OnboardingItem().also {
                it.arguments = bundleOf(ARG_POSITION to position)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OnboardingItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val position = requireArguments().getInt(ARG_POSITION)

        val context = requireContext()
        val titles = context.resources.getStringArray(R.array.onboarding_titles)
        val subtitles = context.resources.getStringArray(R.array.onboarding_subtitles)
        val videos = getOnboardingVideos()

        // Builds an android.resource URI from the package name and raw resource id, so VideoView
        // plays the bundled file.
        val uri = Uri.parse("android.resource://" + requireActivity().packageName + "/" + videos[position])
        binding.video.setVideoURI(uri)

        // The third page is started and paused at once, so it loads but waits for startPlaying
        // when its page is selected.
        if (position == 2) {
            binding.video.start()
            binding.video.pause()
        } else {
            binding.video.start()
        }

        // Looping is set on the prepared MediaPlayer, which VideoView hands over in this listener.
        binding.video.setOnPreparedListener {
            it.isLooping = true
        }

        binding.title.text = titles[position]
        binding.subtitle.text = subtitles[position]
    }

    /**
     * The order must match the titles and subtitles arrays, because all three are indexed by the
     * same position.
     */
    private fun getOnboardingVideos(): List<Int> {
        val videos = arrayListOf<Int>()
        videos.add(R.raw.video_1)
        videos.add(R.raw.video_2)
        videos.add(R.raw.video_3)
        return videos
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun stopPlaying() {
        binding.video.pause()
    }

    override fun startPlaying() {
        binding.video.start()
    }
}
