/*
 * Holds the two picked image URIs and a flag saying whether their on-screen slots are swapped.
 * Each is exposed as read-only LiveData and changed only through the setters.
 */
package com.sylara.beforeafter.ui.pick_image

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sylara.beforeafter.utils.VolatileLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
open class PickImageViewModel @Inject constructor(
) : ViewModel() {

    /**
     * Empty until a pick finishes; the fragment treats a missing value as no photo.
     */
    private val _firstUri = MutableLiveData<Uri>()
    val firstUri: LiveData<Uri> = _firstUri

    private val _secondUri = MutableLiveData<Uri>()
    val secondUri: LiveData<Uri> = _secondUri

    /**
     * Starts false, so the slots begin in unswapped order.
     */
    private val _swapImages: VolatileLiveData<Boolean> = VolatileLiveData<Boolean>().apply { value = false }
    val swapImages: LiveData<Boolean> = _swapImages

    fun setFirstUri(uri: Uri) {
        _firstUri.value = uri
    }

    fun setSecondUri(uri: Uri) {
        _secondUri.value = uri
    }

    fun setImageSwap(isSwapped: Boolean) {
        _swapImages.value = isSwapped
    }
}
