/*
 * Lets the user fill two image slots from an image picker, swap which slot shows which image, and
 * hand both URIs to the hosting activity. Tapping a slot records its index and asks for storage
 * permission. Once permission is granted it launches the picker, and the result is stored in the
 * view model and drawn into the tapped slot. The view model keeps the URIs by role (first,
 * second), while the swap flag decides which view shows which, so every read and write maps
 * between the two. Each change of the swap flag redraws both slots.
 */
package com.sylara.beforeafter.ui.pick_image

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylara.beforeafter.MainActivityCallback
import com.sylara.beforeafter.R
import com.sylara.beforeafter.databinding.FragmentPickImageBinding
import com.sylara.beforeafter.ui.BaseFragment
import com.sylara.beforeafter.utils.ImagePicker
import com.sylara.beforeafter.utils.extensions.observe
import com.sylara.beforeafter.utils.extensions.snackbar
import dagger.hilt.android.AndroidEntryPoint
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest

@AndroidEntryPoint(BaseFragment::class)
class PickImageFragment : Hilt_PickImageFragment(), PickImageCallback {

    private var _binding: FragmentPickImageBinding? = null
    /**
     * Valid only between initViewBinding and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val viewModel: PickImageViewModel by viewModels()

    override fun observeViewModel() {
        // Every change of the swap flag reloads both slots from the stored URIs.
        observe(viewModel.swapImages, ::updateImagePositions)
    }

    /**
     * When swapped, firstUri is drawn into secondImage and secondUri into firstImage; otherwise
     * each URI goes to its own view.
     */
    private fun updateImagePositions(isSwapped: Boolean) {
        if (isSwapped) {
            Glide.with(requireContext())
                .load(viewModel.firstUri.value)
                .apply(RequestOptions().centerCrop())
                .into(binding.secondImage)
            Glide.with(requireContext())
                .load(viewModel.secondUri.value)
                .apply(RequestOptions().centerCrop())
                .into(binding.firstImage)
        } else {
            Glide.with(requireContext())
                .load(viewModel.firstUri.value)
                .apply(RequestOptions().centerCrop())
                .into(binding.firstImage)
            Glide.with(requireContext())
                .load(viewModel.secondUri.value)
                .apply(RequestOptions().centerCrop())
                .into(binding.secondImage)
        }
    }

    private lateinit var imagePicker: ImagePicker
    /**
     * Index of the tapped slot, 0 for firstImage and 1 for secondImage; set before the permission
     * request so the picker result knows which slot to fill.
     */
    private var imageNumber: Int = 0

    private var activityCallback: MainActivityCallback? = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentPickImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the activity does not implement MainActivityCallback, and then
        // onClickApply hands nothing on.
        activityCallback = requireActivity() as? MainActivityCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imagePicker = ImagePicker(
            requireActivity().activityResultRegistry,
            this,
        ) { uri ->
            uri ?: return@ImagePicker
            // Maps the tapped view back to its URI role: unswapped, slot 0 holds firstUri;
            // swapped, slot 1 does. Example: swapped and secondImage tapped gives imageNumber 1 ==
            // 1, so firstUri is set. A null swap flag counts as swapped.
            if (imageNumber == if (viewModel.swapImages.value != false) 1 else 0) {
                viewModel.setFirstUri(uri)
            } else {
                viewModel.setSecondUri(uri)
            }
            // Draws into the view that was tapped, whatever the swap state.
            Glide.with(requireContext())
                .load(uri)
                .apply(RequestOptions().centerCrop())
                .into(if (imageNumber == 0) binding.firstImage else binding.secondImage)
        }

        binding.firstImage.setOnClickListener {
            imageNumber = 0
            checkPermissionAndPickImage()
        }
        binding.secondImage.setOnClickListener {
            imageNumber = 1
            checkPermissionAndPickImage()
        }
        binding.swapButton.setOnClickListener {
            // Flips the flag: false becomes true, and true or null becomes false.
            viewModel.setImageSwap(viewModel.swapImages.value == false)
        }
    }

    private fun checkPermissionAndPickImage() {
        constructPermissionsRequest(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            onShowRationale = ::onPermissionRationale,
            onPermissionDenied = ::onPermissionDenied,
            onNeverAskAgain = ::onPermissionNeverAskAgain,
        ) {
            // Runs only after the permission is granted; a denial shows a snackbar instead.
            imagePicker.pickImage()
        }.launch()
    }

    private fun onPermissionDenied() {
        binding.root.snackbar(getString(R.string.need_permission_message))
    }

    private fun onPermissionRationale(request: PermissionRequest) {
        // Continues the request straight away without showing any explanation first.
        request.proceed()
    }

    private fun onPermissionNeverAskAgain() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onClickApply() {
        // A missing URI becomes an empty URI so the check below sends it to the error snackbar.
        val first = viewModel.firstUri.value ?: Uri.parse("")
        val second = viewModel.secondUri.value ?: Uri.parse("")
        if (first.toString().isNotEmpty() && second.toString().isNotEmpty()) {
            // Passes the URIs in on-screen order: when swapped, secondUri sits in firstImage, so
            // it goes first.
            activityCallback?.pickImages(
                if (viewModel.swapImages.value == true) second else first,
                if (viewModel.swapImages.value == true) first else second
            )
        } else {
            binding.root.snackbar(getString(R.string.empty_photos_error))
        }
    }
}
