/*
 * Fixes the setup order for fragments: the subclass builds and returns its view in
 * initViewBinding, and observeViewModel is called only after that view exists.
 */
package com.sylara.beforeafter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The view comes from initViewBinding; observeViewModel runs once it exists.
 */
abstract class BaseFragment : Fragment() {

    protected abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): View

    protected abstract fun observeViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return initViewBinding(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is created again, not once per fragment, so the observers
        // are tied to the current view.
        observeViewModel()
    }
}
