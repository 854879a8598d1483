package com.sylara.beforeafter.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * itemsCount alone fixes the page count; the fragments list does not affect it.
 */
class OnBoardingAdapter(fragment: Fragment, private val itemsCount: Int) : FragmentStateAdapter(fragment) {

    /**
     * Appended in creation order on every createFragment call, so it can hold duplicates.
     */
    val fragments = arrayListOf<Fragment>()

    override fun getItemCount(): Int {
        return itemsCount
    }

    override fun createFragment(position: Int): Fragment {
        return OnboardingItem.getInstance(position).also {
            fragments.add(it)
        }
    }
}
