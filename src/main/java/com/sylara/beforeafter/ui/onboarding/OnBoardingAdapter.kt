/*
 * Feeds ViewPager2 one OnboardingItem per page, built from its position alone and saved and
 * restored by FragmentStateAdapter.
 */
package com.sylara.beforeafter.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * itemsCount alone fixes the page count.
 */
class OnBoardingAdapter(fragment: Fragment, private val itemsCount: Int) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return itemsCount
    }

    override fun createFragment(position: Int): Fragment {
        // OnboardingItem indexes three videos, so position must stay below three.
        return OnboardingItem.getInstance(position)
    }
}
