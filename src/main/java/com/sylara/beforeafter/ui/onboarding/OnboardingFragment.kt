package com.sylara.beforeafter.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.sylara.beforeafter.ISplashActivityCallback
import com.sylara.beforeafter.R
import com.sylara.beforeafter.databinding.FragmentOnboardingBinding
import com.sylara.beforeafter.utils.extensions.performHapticFeedback

class OnboardingFragment : Fragment() {

    private var _binding: FragmentOnboardingBinding? = null
    private val binding get() = _binding!!

    private var onBoardingAdapter: OnBoardingAdapter? = null
    private var onBoardingItemCallback: IOnboardingItemCallback? = null
    private var activityCallback: ISplashActivityCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the activity does not implement the callback; the last page's next button then
        // does nothing.
        activityCallback = activity as? ISplashActivityCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page count follows the titles array; OnboardingItem also indexes the subtitles and
        // its three videos by this position.
        val itemsSize = resources.getStringArray(R.array.onboarding_titles).size
        onBoardingAdapter = OnBoardingAdapter(this, itemsSize)

        binding.onBoardingViewPager.apply {
            adapter = onBoardingAdapter
            registerOnPageChangeCallback(onBoardingPageChangeCallback)
            // With three pages, a limit of 2 creates every page once the first is shown, so
            // the third page exists before it is selected.
            offscreenPageLimit = 2
        }

        binding.onboardingNextBtn.setOnClickListener {
            requireContext().apply { performHapticFeedback() }
            binding.onBoardingViewPager.apply {
                // Page 2 is the last of three pages, so next leaves onboarding instead of
                // advancing.
                when (currentItem) {
                    2 -> activityCallback?.showSubscribe()
                    else -> setCurrentItem(currentItem + 1, true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregister before clearing the binding, which throws once null.
        binding.onBoardingViewPager.unregisterOnPageChangeCallback(onBoardingPageChangeCallback)
        _binding = null
    }

    // The third page's video plays only while that page is selected
    private val onBoardingPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (position == 2) {
                // Kept so later page changes can pause this video; stays null until page 2 is
                // first selected. Looked up by the pager's own tag, which also finds a page that
                // was restored rather than created.
                onBoardingItemCallback = childFragmentManager.findFragmentByTag("f$position") as IOnboardingItemCallback
                onBoardingItemCallback?.startPlaying()
            } else {
                onBoardingItemCallback?.stopPlaying()
            }
        }
    }
}
