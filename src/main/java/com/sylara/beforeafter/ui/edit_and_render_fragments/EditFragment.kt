/*
 * Shows two photos as a before/after pair, in one of two modes chosen by the ITS_RENDER argument:
 * an edit mode with a bottom sheet of tools, or a render mode that hides the sheet and passes the
 * scaled image views to viewModel.render. All editing state lives in the activity-scoped
 * SharedViewModel. User input from seek bars, list clicks and image buttons is forwarded to it,
 * and the handlers registered in observeViewModel redraw the views from its LiveData. Each photo
 * has a full TouchImageView and a scaled image view stacked in one container, and the *InitState
 * and *ClickState helpers show, hide and reorder them according to isImageChanged, isRender and
 * isTransition. The fragment also opens the photo editor SDK on one image and takes its result in
 * onActivityResult, downloads songs from Firebase storage, and pings the network before opening
 * the music sheet.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylara.beforeafter.MainActivity
import com.sylara.beforeafter.MainActivityCallback
import com.sylara.beforeafter.R
import com.sylara.beforeafter.databinding.FragmentEditBinding
import com.sylara.beforeafter.domain.models.EditItem
import com.sylara.beforeafter.domain.models.EditSubItem
import com.sylara.beforeafter.domain.models.Song
import com.sylara.beforeafter.domain.render.RenderViewState
import com.sylara.beforeafter.ui.BaseFragment
import com.sylara.beforeafter.ui.edit_and_render_fragments.adapters.EditItemsAdapter
import com.sylara.beforeafter.ui.edit_and_render_fragments.adapters.EditSubItemsAdapter
import com.sylara.beforeafter.utils.FileUtils
import com.sylara.beforeafter.utils.extensions.fadeIn
import com.sylara.beforeafter.utils.extensions.fadeOut
import com.sylara.beforeafter.utils.extensions.observe
import com.sylara.beforeafter.utils.extensions.px
import com.sylara.beforeafter.utils.extensions.scaleDown
import com.sylara.beforeafter.utils.extensions.scaleUp
import com.sylara.beforeafter.utils.extensions.setGone
import com.sylara.beforeafter.utils.extensions.setInvisible
import com.sylara.beforeafter.utils.extensions.setMargin
import com.sylara.beforeafter.utils.extensions.setVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.ortiz.touchview.TouchImageView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ly.img.android.pesdk.PhotoEditorSettingsList
import ly.img.android.pesdk.assets.filter.basic.FilterPackBasic
import ly.img.android.pesdk.assets.font.basic.FontPackBasic
import ly.img.android.pesdk.assets.frame.basic.FramePackBasic
import ly.img.android.pesdk.assets.overlay.basic.OverlayPackBasic
import ly.img.android.pesdk.assets.sticker.emoticons.StickerPackEmoticons
import ly.img.android.pesdk.assets.sticker.shapes.StickerPackShapes
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorBuilder
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.utils.PermissionRequest

@AndroidEntryPoint(BaseFragment::class)
class EditFragment : Hilt_EditFragment(), MusicPagerAdapter.OnSongClickListener, EditCallback {

    /**
     * Adapter of the seven-item tool grid; only initRecycler sets it, in edit mode, so in render
     * mode every call on it goes through ?. and does nothing.
     */
    private var adapter: EditItemsAdapter? = null
    /**
     * Adapter of the horizontal sub-item list, which shows formats, transitions or colours
     * depending on the selected tool; like adapter, it stays null in render mode.
     */
    private var subItemsAdapter: EditSubItemsAdapter? = null
    /**
     * Filled by initMenu; the !! in onViewCreated depends on initMenu running before addEditItems.
     */
    private var mainEditItems: ArrayList<EditItem>? = null
    /**
     * Built in initMenu and shown in the sub list when tool 1 is selected.
     */
    private var transitions: ArrayList<EditSubItem>? = null
    /**
     * Shown for tool 0; its order has to match ratioDimensions, because updateFormat uses the same
     * position to index both.
     */
    private var formats: ArrayList<EditSubItem>? = null
    /**
     * Shown for tool 5 and built from the edit_colors array resource by getColors.
     */
    private var colors: ArrayList<EditSubItem>? = null
    /**
     * Set from the ITS_RENDER argument in onViewCreated; observers read it to choose between the
     * render view setup and the edit view setup.
     */
    private var isRender = false
    /**
     * Set only in render mode, by casting the injected dialog, so updateCompleteText can pass
     * percentages to it.
     */
    private var renderDialogCallback: RenderDialogCallback? = null
    /**
     * Stays null when the host activity does not implement MainActivityCallback, and then no rate
     * dialog is shown.
     */
    internal var activityCallback: MainActivityCallback? = null
    /**
     * Follows PlayAnimationState in updateUiWithPlayAnimationState; when the sheet collapses it
     * stops startLongAnimation from being called again while a preview is already running.
     */
    private var animationIsPlaying = false
    /**
     * Set to true by animateWithDirection and cleared by updateImages; in edit mode
     * updateAnimateBitmaps compares it with isImageChanged to choose which scaled view receives
     * the frames.
     */
    private var isTransition = false
    /**
     * Scoped to the activity, so the state outlives this fragment; onDetach resets it or stops its
     * animation for that reason.
     */
    internal val viewModel: SharedViewModel by activityViewModels()
    /**
     * Holds the binding only between initViewBinding and onDestroyView; delayed work checks it for
     * null.
     */
    private var _binding: FragmentEditBinding? = null
    /**
     * Throws if it is read before initViewBinding or after onDestroyView.
     */
    private val binding: FragmentEditBinding get() = _binding!!

    /**
     * Progress dialog shown during render; in render mode it is also cast to RenderDialogCallback
     * to receive percentages.
     */
    @Inject
    lateinit var fullScreenDialog: FullscreenDialog

    /**
     * Ratio strings in ConstraintLayout "W:H" form, indexed by the selected format position; for
     * example, position 3 gives "4:5".
     */
    private val ratioDimensions: List<String> =
        listOf("16:9", "1:1", "4:3", "4:5", "9:16")

    /**
     * Argument keys (ITS_RENDER, PROJECT_ID), the song name that marks "no track" (NO_SONG), and
     * the request code used for the photo editor (PESDK_RESULT).
     */
    companion object {
        const val ITS_RENDER = "with_render"
        const val PROJECT_ID = "project_id"
        const val NO_SONG = "no_song"
        const val PESDK_RESULT = 1
    }

    /**
     * Created only in edit mode from the sheet inside the binding; in render mode the sheet is
     * hidden and this stays null.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    /**
     * BaseFragment hook; the layout is inflated without attaching, and the returned root becomes
     * the fragment's view.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The editor SDK's PermissionRequest helper gets the results first, so permission prompts
        // it starts can complete, and then default handling runs.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast, so a host that is not a MainActivityCallback leaves the field null instead of
        // throwing.
        activityCallback = requireActivity() as? MainActivityCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set; a missing ITS_RENDER key reads as
        // false, which selects edit mode.
        if (requireArguments().getBoolean(ITS_RENDER)) {
            // The cast throws ClassCastException if the injected dialog does not implement
            // RenderDialogCallback.
            renderDialogCallback = fullScreenDialog as RenderDialogCallback
            isRender = true
            // Any preview animation still running is stopped before the render views are set up.
            viewModel.stopLongAnimation()
            // When the images are swapped, the scaled bitmaps are assigned crosswise, so
            // firstScaled goes into secondImageScaled and secondScaled into firstImageScaled.
            if (viewModel.isImageChanged.value == true) {
                binding.secondImageScaled.setImageBitmap(viewModel.firstScaled.value)
                binding.firstImageScaled.setImageBitmap(viewModel.secondScaled.value)
            } else {
                binding.secondImageScaled.setImageBitmap(viewModel.secondScaled.value)
                binding.firstImageScaled.setImageBitmap(viewModel.firstScaled.value)
            }

            binding.apply {
                saveBtn.setVisible(true)
                bottomSheet.root.setGone(true)
                // This bottom margin is smaller than the 227.px used in edit mode, because the
                // bottom sheet is hidden in render mode.
                imageContainer.setMargin(bottomMargin = 100.px)
                playAnimation.setVisible(true)
                substrateBtn.setVisible(true)
                // Radius is the stored value plus 20, with 0 used when none is stored; for
                // example, a stored 10 gives a 30 radius, which getRoundedDrawable converts with
                // px.
                roundedCornerBackground.background =
                    getRoundedDrawable(
                        (viewModel.roundedCornersRadius.value ?: 0) + 20,
                        false
                    )
                roundedCornerBackground.bringToFront()
                // Sets visibility, bitmaps and z-order of the scaled views; the rounded background
                // was already brought to front above, and this brings it forward again last.
                initStateForRender()

                // The render runs on the main thread 300 ms after this setup, so the views
                // configured above are in place when it reads them. A view destroyed in the
                // meantime starts no render.
                Handler(Looper.getMainLooper()).postDelayed({
                    _binding?.let { viewModel.render(it.firstImageScaled, it.secondImageScaled) }
                }, 300)
            }

        } else {
            // Edit mode: the sheet, the tool lists and all input listeners are set up here.
            isRender = false
            bottomSheetBehavior =
                BottomSheetBehavior.from(binding.bottomSheet.editBottomSheet)
            // The sheet starts expanded, which matches the enabled state of the image buttons.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // Read before the 227.px margin below is applied, so onSlide computes from the
            // layout's own margin, with 0 when the params carry no margin.
            val oldMargin =
                (binding.imageContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0

            // getInt returns 0 when the key is missing, so a missing id also loads the two images
            // from the URI arguments, at index 0 for the first and 1 for the second.
            if (arguments?.getInt(PROJECT_ID) == 0) {
                showImage(
                    Uri.parse(arguments?.getString(MainActivity.FIRST_IMAGE_URI)),
                    0
                )
                showImage(
                    Uri.parse(arguments?.getString(MainActivity.SECOND_IMAGE_URI)),
                    1
                )
            }
            // Called in every edit case with the raw argument value, including 0, after any URI
            // images have been set.
            viewModel.fetchProject(arguments?.getInt(PROJECT_ID))
            binding.imageContainer.setMargin(bottomMargin = 227.px)
            // Shows one change button according to the current swap state, plus the edit and play
            // buttons.
            initImageUiVisibility()

            bottomSheetBehavior?.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    // Only the fully expanded and fully collapsed states act; dragging and
                    // settling states are ignored. Collapsing disables editing and starts the
                    // preview unless one is already playing.
                    override fun onStateChanged(bottomSheetView: View, newState: Int) {
                        when (newState) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                scaleUpAndEnableEdit()
                            }
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                scaleDownAndDisableEdit()
                                if (!animationIsPlaying) {
                                    viewModel.startLongAnimation()
                                }
                            }
                        }
                    }

                    // Moves the image container's bottom margin along with the sliding sheet
                    override fun onSlide(bottomSheetView: View, slideOffset: Float) {
                        // Margin is oldMargin + sheetHeight × offset + peek × (1 − offset); for
                        // example, with oldMargin 0, height 600 and peek 100, offset 0 gives 100
                        // and offset 1 gives 600.
                        binding.imageContainer.setMargin(
                            bottomMargin = (oldMargin + bottomSheetView.height * slideOffset + bottomSheetBehavior?.peekHeight?.minus(
                                slideOffset * (bottomSheetBehavior?.peekHeight ?: 0)
                            )!!).toInt()
                        )
                    }

                })
            // initMenu must run before addEditItems, because it fills mainEditItems, which is
            // unwrapped with !!.
            initRecycler()
            initSubItemsRecycler()
            initMenu()
            viewModel.addEditItems(mainEditItems!!)

            // The right button scales the first image and marks the pair as swapped; updateImages
            // then reacts through the isImageChanged observer.
            binding.changeImageRight.setOnClickListener {
                viewModel.convertToScaledBitmap(binding.firstImage)
                viewModel.setImageChange(true)
            }
            // Mirror of the right button: it scales the second image and clears the swap flag.
            binding.changeImageLeft.setOnClickListener {
                viewModel.convertToScaledBitmap(binding.secondImage)
                viewModel.setImageChange(false)
            }
            // Opens the editor on secondPhoto when swapped and on firstPhoto otherwise;
            // onActivityResult writes back to the matching index with the same test.
            binding.editImageLeft.setOnClickListener {
                if (viewModel.isImageChanged.value == true) {
                    openEditor(viewModel.secondPhoto.value)
                } else {
                    openEditor(viewModel.firstPhoto.value)
                }
            }


            binding.apply {
                // The corner radius updates continuously while the thumb moves, so the frame
                // follows the drag; seekParams is unwrapped with !!.
                bottomSheet.roundedCornersSeekBar.setOnSeekChangeListener(object :
                    OnSeekChangeListener {
                    override fun onSeeking(seekParams: SeekParams?) {
                        viewModel.setRoundedCornersRadius(seekParams!!.progress)
                    }

                    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                    }
                })
                bottomSheet.speedSeekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
                    override fun onSeeking(seekParams: SeekParams?) {
                    }

                    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
                    }

                    // The selected speed runs opposite to the seek bar progress
                    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                        // For example, with max 10, a progress of 3 gives speed 8 and a progress
                        // of 10 gives speed 1; the value is sent only when the touch ends.
                        viewModel.setSelectedSpeed((bottomSheet.speedSeekBar.max + 1 - (seekBar!!.progress)).toInt())
                    }

                })
                bottomSheet.lineWidthSeekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
                    override fun onSeeking(seekParams: SeekParams?) {
                    }

                    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                        // Line width is sent as the seek bar's float progress, once per touch
                        // release.
                        viewModel.setLineWidth(seekBar!!.progressFloat)
                    }

                })
            }
        }

        // The play and stop buttons are wired in both modes; their visibility follows the
        // playAnimationState observer.
        binding.playAnimation.setOnClickListener {
            viewModel.startLongAnimation()
        }
        binding.stopAnimation.setOnClickListener {
            viewModel.stopLongAnimation()
        }

        // Every touch event restarts the countdown in the view model. Returning false leaves the
        // event unconsumed, so the view's normal handling continues.
        binding.substrateBtn.setOnTouchListener { _, _ ->
            viewModel.startCountdownTimer()
            false
        }

        // SaveClickListener gets the fragment itself and handles saving from there.
        binding.saveBtn.setOnClickListener(SaveClickListener(this))
    }

    /**
     * Each LiveData of the shared view model is bound to one update method, with this fragment
     * passed as the owner to the observe helper.
     */
    override fun observeViewModel() {
        observe(this, viewModel.firstPhoto, ::updateFirstPhoto)
        observe(this, viewModel.secondPhoto, ::updateSecondPhoto)
        observe(this, viewModel.state, ::updateLoading)
        observe(this, viewModel.editItems, ::updateEditList)
        observe(this, viewModel.isImageChanged, ::updateImages)
        observe(this, viewModel.animateBitmap, ::updateAnimateBitmaps)
        observe(this, viewModel.animationEnded, ::updateEndAnimation)
        observe(this, viewModel.roundedCornersRadius, ::updateCornerRadius)
        observe(this, viewModel.selectedEditItem, ::updateEditItemsVisibility)
        observe(this, viewModel.selectedFormatItem, ::updateFormat)
        observe(this, viewModel.selectedTransitionItem, ::animateWithDirection)
        observe(this, viewModel.playAnimationState, ::updateUiWithPlayAnimationState)
        observe(this, viewModel.timerFinished, ::updatePauseButtonVisibility)
        observe(this, viewModel.selectedColorPosition, ::updateColorPosition)
        observe(this, viewModel.completePercent, ::updateCompleteText)
        observe(this, viewModel.selectedSong, ::updateMusicIcon)
    }

    /**
     * The tool grid's music icon reflects whether a real song is chosen. The track button and song
     * menu are updated only while the sub list is hidden, so a visible format, transition or
     * colour list is left alone.
     */
    private fun updateMusicIcon(song: Song) {
        adapter?.changeMusicIcon(song.name != NO_SONG)
        if (song.name == NO_SONG && binding.bottomSheet.editSubList.visibility == View.GONE) {
            binding.bottomSheet.addTrackButton.setVisible(true)
            binding.bottomSheet.songMenu.setGone(true)
        }

        if (song.name != NO_SONG && binding.bottomSheet.editSubList.visibility == View.GONE) {
            binding.bottomSheet.addTrackButton.setGone(true)
            binding.bottomSheet.songMenu.setVisible(true)
            binding.bottomSheet.currentSong.text = viewModel.selectedSong.value?.name
            binding.bottomSheet.currentSongSub.text = viewModel.selectedSong.value?.subName
        }
    }

    /**
     * Percentages are forwarded only in render mode, where renderDialogCallback has been set.
     */
    private fun updateCompleteText(percent: Int) {
        if (isRender) {
            renderDialogCallback?.updatePercent(percent)
        }
    }

    /**
     * A finished timer fades the stop button out, and a restarted one fades it back in.
     */
    private fun updatePauseButtonVisibility(isFinished: Boolean) {
        if (isFinished) {
            binding.stopAnimation.fadeOut()
        } else {
            binding.stopAnimation.fadeIn()
        }
    }

    /**
     * Start swaps play for stop; Stop also halts song playback. Any other state leaves the buttons
     * and the flag unchanged.
     */
    private fun updateUiWithPlayAnimationState(playAnimationState: PlayAnimationState) {
        if (playAnimationState is PlayAnimationState.Start) {
            binding.playAnimation.setGone(true)
            binding.stopAnimation.setVisible(true)
            animationIsPlaying = true
        } else if (playAnimationState is PlayAnimationState.Stop) {
            binding.playAnimation.setVisible(true)
            binding.stopAnimation.setGone(true)
            viewModel.stopPlaySong()
            animationIsPlaying = false
        }
    }

    /**
     * The view converted is firstImage, or secondImage when swapped.
     */
    private fun animateWithDirection(position: Int) {
        var secondImage = binding.firstImage
        if (viewModel.isImageChanged.value == true) {
            secondImage = binding.secondImage
        }
        // A width under 1 means the view has not been laid out yet, so no bitmap can be taken from
        // it and the call is dropped.
        if (secondImage.width < 1) return
        isTransition = true
        // The check mark moves only while the transition tool is open; otherwise the sub adapter
        // holds another list.
        if (viewModel.selectedEditItem.value == 1) {
            subItemsAdapter?.setChecked(position)
        }
        // In render mode the scaled bitmaps are already set, so no new conversion is made.
        if (!isRender) {
            viewModel.convertToScaledBitmap(secondImage)
        }

        if (viewModel.isImageChanged.value == true) {
            secondImageClickState()
        } else {
            firstImageClickState()
        }

    }

    /**
     * position indexes ratioDimensions directly, so anything outside 0..4 throws
     * IndexOutOfBoundsException.
     */
    private fun updateFormat(position: Int) {
        subItemsAdapter?.setChecked(position)
        updateDimensionRatio(ratioDimensions[position])
    }

    private fun updateColorPosition(position: Int) {
        subItemsAdapter?.setChecked(position)
    }

    /**
     * Positions follow the order of mainEditItems in initMenu: 0 format, 1 transition, 2 speed, 3
     * music, 4 line, 5 colour, 6 angle. Each branch shows one control and hides the rest; other
     * positions change only the check mark.
     */
    private fun updateEditItemsVisibility(itemPosition: Int) {
        adapter?.setChecked(itemPosition)
        when (itemPosition) {
            0 -> {
                subItemsAdapter?.addData(formats!!)
                binding.bottomSheet.apply {
                    editSubList.setVisible(true)
                    speedSeekBar.setGone(true)
                    roundedCornersSeekBar.setGone(true)
                    lineWidthSeekBar.setGone(true)
                    addTrackButton.setGone(true)
                    songMenu.setGone(true)
                }
            }
            1 -> {
                subItemsAdapter?.addData(transitions!!)
                binding.bottomSheet.apply {
                    editSubList.setVisible(true)
                    speedSeekBar.setGone(true)
                    roundedCornersSeekBar.setGone(true)
                    lineWidthSeekBar.setGone(true)
                    addTrackButton.setGone(true)
                    songMenu.setGone(true)
                }
            }
            2 -> {
                binding.bottomSheet.apply {
                    editSubList.setGone(true)
                    speedSeekBar.setVisible(true)
                    roundedCornersSeekBar.setGone(true)
                    lineWidthSeekBar.setGone(true)
                    addTrackButton.setGone(true)
                    songMenu.setGone(true)
                }

            }
            3 -> {
                binding.bottomSheet.apply {
                    editSubList.setGone(true)
                    speedSeekBar.setGone(true)
                    roundedCornersSeekBar.setGone(true)
                    lineWidthSeekBar.setGone(true)

                    // A null selection counts the same as NO_SONG, so the add button shows before
                    // any song has loaded.
                    if (viewModel.selectedSong.value?.name == NO_SONG || viewModel.selectedSong.value == null) {
                        addTrackButton.setVisible(true)
                        songMenu.setGone(true)
                    } else {
                        addTrackButton.setGone(true)
                        songMenu.setVisible(true)
                        currentSong.text = viewModel.selectedSong.value?.name
                    }

                    // Both listeners are replaced each time tool 3 is selected, so only the latest
                    // ones stay attached.
                    binding.bottomSheet.deleteSongButton.setOnClickListener(
                        DeleteSongClickListener(binding.bottomSheet, this@EditFragment)
                    )

                    binding.bottomSheet.addTrackButton.setOnClickListener {
                        // The ping runs off the main thread; the sheet or the dialog follows on it.
                        if (!isRender) viewLifecycleOwner.lifecycleScope.launch {
                            if (withContext(Dispatchers.IO) { checkInternetConnection() }) {
                                MusicBottomSheetDialog(
                                    this@EditFragment,
                                    if (viewModel.selectedSong.value?.name != NO_SONG) viewModel.selectedSong.value else null,
                                    viewModel.selectedSongPage.value
                                ).show(
                                    parentFragmentManager,
                                    "music_bottom_sheet"

                                )
                                // The preview is stopped while the music sheet is open; selectSong
                                // restarts it.
                                viewModel.stopLongAnimation()
                            } else {
                                // The back button cannot dismiss the dialog, so the OK listener is
                                // the only way out of it.
                                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                                builder.setMessage(requireContext().getString(R.string.check_connection))
                                    .setCancelable(false)
                                    .setPositiveButton("OK", ConnectionDialogOkListener)


                                val dialog = builder.create()
                                // The window background is replaced with the rounded drawable; a
                                // missing resource passes null.
                                dialog.window?.setBackgroundDrawable(
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.rounded_dialog,
                                        null
                                    )
                                )
                                dialog.setOnShowListener(
                                    DialogShowListener(dialog)
                                )
                                dialog.show()
                            }
                        }
                    }
                }

            }

            4 -> {
                binding.bottomSheet.apply {
                    editSubList.setGone(true)
                    roundedCornersSeekBar.setGone(true)
                    speedSeekBar.setGone(true)
                    lineWidthSeekBar.setVisible(true)
                    addTrackButton.setGone(true)
                    songMenu.setGone(true)
                }

            }
            5 -> {
                subItemsAdapter?.addData(colors!!)
                binding.bottomSheet.apply {
                    editSubList.setVisible(true)
                    speedSeekBar.setGone(true)
                    roundedCornersSeekBar.setGone(true)
                    lineWidthSeekBar.setGone(true)
                    addTrackButton.setGone(true)
                    songMenu.setGone(true)
                }
            }
            6 -> {
                binding.bottomSheet.apply {
                    editSubList.setGone(true)
                    speedSeekBar.setGone(true)
                    roundedCornersSeekBar.setVisible(true)
                    lineWidthSeekBar.setGone(true)
                    addTrackButton.setGone(true)
                    songMenu.setGone(true)
                }

            }
        }
    }

    /**
     * Adds 20 to the radius just as onViewCreated does. The black inner-corner foregrounds are set
     * only on API 23 and above, where View.setForeground is available for all views.
     */
    private fun updateCornerRadius(radius: Int) {
        binding.apply {
            roundedCornerBackground.background = getRoundedDrawable(radius + 20, false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                firstImage.foreground = getRoundedDrawable(radius + 20, true)
                secondImage.foreground = getRoundedDrawable(radius + 20, true)
            }
        }
    }

    /**
     * The isEnd value is not read: every emission sets Stop and then returns the views to their
     * resting state for the current mode.
     */
    private fun updateEndAnimation(isEnd: Boolean) {
        viewModel.setAnimationState(PlayAnimationState.Stop)
        if (!isRender) {
            if (viewModel.isImageChanged.value == true) {
                secondImageInitState()
            } else {
                firstImageInitState()
            }
        } else {
            initStateForRender()
        }

    }

    /**
     * Render mode sends frames to secondImageScaled when swapped. In edit mode, frames go to
     * secondImageScaled when isImageChanged equals isTransition: swapped with isTransition true
     * gives second, and not swapped with isTransition true gives first.
     */
    private fun updateAnimateBitmaps(bitmap: Bitmap) {

        if (viewModel.isImageChanged.value == (if (isRender) true else isTransition)) {
            binding.secondImageScaled.setImageBitmap(bitmap)
        } else {
            binding.firstImageScaled.setImageBitmap(bitmap)
        }
    }

    /**
     * A swap to true moves the scaled first image on top and the change button to the left;
     * isTransition is cleared before changeImage so the following frames are routed as an image
     * change.
     */
    private fun updateImages(isChange: Boolean) {
        if (isChange) {
            firstImageClickState()
            switchEditAndChangeButtonsPosition(false)
        } else {
            secondImageClickState()
            switchEditAndChangeButtonsPosition(true)
        }
        isTransition = false
        viewModel.changeImage()
    }

    private fun updateEditList(items: List<EditItem>) {
        adapter?.addData(items)
    }

    /**
     * Only render mode reacts. The dialog is shown only if it is not already among the child
     * fragments, so repeated in-process emissions do not add it twice.
     */
    private fun updateLoading(renderViewState: RenderViewState) {
        if (!isRender) return
        when (renderViewState) {
            is RenderViewState.RenderInProcess -> {
                fullScreenDialog.setCancelable(false)
                if (!childFragmentManager.fragments.contains(fullScreenDialog)) {
                    fullScreenDialog.show(childFragmentManager, "fullscreen_dialog")
                }
            }
            is RenderViewState.RenderIsComplete -> {
                // On completion the dialog closes, the host is asked for a rate dialog, and the
                // preview restarts.
                fullScreenDialog.dismiss()
                activityCallback?.showRateDialog()

                viewModel.startLongAnimation()
            }
        }
    }

    /**
     * Clones the given layout's constraints, applies them to imagesDimensionContainer, then starts
     * a delayed ChangeBounds transition with an overshoot so the next layout pass animates the
     * resize.
     */
    private fun updateConstraints(constraintLayout: ConstraintLayout) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.applyTo(binding.imagesDimensionContainer)
        val autoTransition = ChangeBounds()
        autoTransition.setInterpolator(OvershootInterpolator())
        TransitionManager.beginDelayedTransition(
            binding.imagesDimensionContainer,
            autoTransition
        )
    }

    /**
     * The cast requires the container's parent to be a ConstraintLayout. Reassigning layoutParams
     * asks for a new layout, and updateConstraints animates it.
     */
    private fun updateDimensionRatio(dRatio: String) {

        val params = (binding.imagesDimensionContainer.layoutParams as ConstraintLayout.LayoutParams)
        params.dimensionRatio = dRatio
        binding.imagesDimensionContainer.layoutParams = params
        updateConstraints(binding.imagesDimensionContainer)
    }

    /**
     * Loads a layer list, black or plain, finds its inner corners layer by id and sets that
     * layer's radius from radius.px. Either cast throws if the resource has a different structure.
     */
    private fun getRoundedDrawable(radius: Int, isBlack: Boolean): Drawable? {
        val shape =
            AppCompatResources.getDrawable(
                requireContext(), if (isBlack) R.drawable.rounded_inner_corners_black_bg
                else R.drawable.rounded_inner_corners_bg
            ) as LayerDrawable
        val innerCorners = shape.findDrawableByLayerId(R.id.rounded_corners_inner) as GradientDrawable
        innerCorners.cornerRadius = radius.px.toFloat()
        return shape
    }

    private fun initSubItemsRecycler() {
        // Only the position is sent; which list it applies to is decided inside the view model.
        subItemsAdapter = EditSubItemsAdapter(requireContext(),
            object : EditSubItemsAdapter.ClickListener {
                override fun onClick(position: Int) {
                    viewModel.setSelectedEditSubItem(position)
                }
            })
        binding.bottomSheet.editSubList.apply {
            // A horizontal list lets the eight transitions, five formats or the colour circles
            // scroll in one row.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            this.hasFixedSize()
            this.adapter = subItemsAdapter
        }
    }

    private fun initRecycler() {
        adapter =
            EditItemsAdapter(requireContext(),
                object : EditItemsAdapter.ClickListener {
                    override fun onClick(editItem: EditItem, position: Int) {
                        viewModel.setSelectedEditItem(position)
                    }
                })
        binding.bottomSheet.editList.apply {
            // Seven columns match the seven entries of mainEditItems, so the whole tool set fits
            // in one row.
            layoutManager = GridLayoutManager(requireContext(), 7)
            this.hasFixedSize()
            this.adapter = this@EditFragment.adapter
        }
    }

    /**
     * Observer for the first photo URI; loading happens through Glide.
     */
    private fun updateFirstPhoto(uri: Uri) {
        showResizedImage(binding.firstImage, uri)
    }

    private fun updateSecondPhoto(uri: Uri) {
        showResizedImage(binding.secondImage, uri)
    }

    /**
     * Glide decodes a bitmap sized for a 1024 by 768 target instead of the view's size and
     * delivers it to ResizedImageTarget, which puts it into the given view.
     */
    private fun showResizedImage(imageView: TouchImageView, uri: Uri) {
        val resizedTarget = ResizedImageTarget(imageView)

        Glide.with(requireContext())
            .asBitmap()
            .load(uri)
            .apply(RequestOptions().override(1024, 768))
            .into(resizedTarget)
    }

    /**
     * Index 0 is the first photo and 1 the second; the view model resolves the URI and updates
     * firstPhoto or secondPhoto.
     */
    private fun showImage(uri: Uri, position: Int) {
        viewModel.setPathFromUri(uri, position)
    }

    /**
     * Only one change button is shown: the left one when swapped, the right one otherwise. The
     * stop button starts hidden.
     */
    private fun initImageUiVisibility() {
        binding.apply {
            if (viewModel.isImageChanged.value == true) {
                changeImageLeft.setVisible(true)
            } else {
                changeImageRight.setVisible(true)
            }
            editImageLeft.setVisible(true)
            playAnimation.setVisible(true)
            stopAnimation.setGone(true)
        }
    }

    /**
     * A null swap flag counts as not swapped, so before the first emission the right button is the
     * one enabled.
     */
    private fun scaleUpAndEnableEdit() {
        binding.firstImage.isEnabled = true
        binding.secondImage.isEnabled = true
        binding.editImageLeft.isEnabled = true
        binding.editImageLeft.scaleUp()
        if (viewModel.isImageChanged.value == null || viewModel.isImageChanged.value == false) {
            binding.changeImageRight.scaleUp()
            binding.changeImageRight.isEnabled = true
        } else {
            binding.changeImageLeft.scaleUp()
            binding.changeImageLeft.isEnabled = true
        }
    }

    /**
     * true shows the right change button and hides the left; false does the reverse.
     */
    private fun switchEditAndChangeButtonsPosition(isInitPosition: Boolean) {
        binding.apply {
            if (isInitPosition) {
                changeImageRight.setVisible(true)
                changeImageLeft.setGone(true)
            } else {
                changeImageRight.setGone(true)
                changeImageLeft.setVisible(true)
            }
        }
    }

    /**
     * Called after images are reordered, so the buttons stay above the photos and receive taps.
     */
    private fun bringToFrontEditAndChangeButtons() {
        binding.apply {
            editImageLeft.bringToFront()
            changeImageRight.bringToFront()
            changeImageLeft.bringToFront()
        }
    }

    /**
     * Hides the full first image, shows both scaled views and raises the active one by swap state,
     * with the rounded background raised last so it frames both.
     */
    private fun initStateForRender() {
        binding.apply {
            firstImage.setGone(true)
            substrateBtn.setVisible(true)
            firstImageScaled.apply {
                setVisible(true)
            }
            secondImageScaled.apply {
                setVisible(true)
            }
            firstImageScaled.setImageBitmap(viewModel.firstScaled.value)
            secondImageScaled.setImageBitmap(viewModel.secondScaled.value)
            if (viewModel.isImageChanged.value == true) {
                secondImageScaled.bringToFront()
            } else {
                firstImageScaled.bringToFront()
            }
            this.roundedCornerBackground.bringToFront()
        }
    }

    /**
     * Resting edit state when not swapped: only the full first image is visible and interactive.
     * The other views are made invisible, so they keep their layout space.
     */
    private fun firstImageInitState() {
        binding.apply {
            firstImage.setVisible(true)
            firstImage.isEnabled = true
            substrateBtn.setGone(true)
            firstImageScaled.setInvisible(true)
            secondImageScaled.setInvisible(true)
            secondImage.setInvisible(true)
        }
    }

    /**
     * Puts the scaled first image above the full one and shows the full second image, disabled,
     * behind it. The rounded frame and buttons are raised last so they stay on top.
     */
    private fun firstImageClickState() {
        binding.apply {
            firstImage.bringToFront()
            firstImageScaled.bringToFront()
            firstImageScaled.setVisible(true)
            firstImage.setInvisible(true)
            secondImageScaled.setInvisible(true)
            secondImage.setVisible(true)
            secondImage.isEnabled = false
            substrateBtn.setVisible(true)
            this.roundedCornerBackground.bringToFront()
            bringToFrontEditAndChangeButtons()
        }
    }

    /**
     * Mirror of firstImageInitState for the swapped case: only the full second image is visible
     * and enabled.
     */
    private fun secondImageInitState() {
        binding.apply {
            secondImage.setVisible(true)
            secondImage.isEnabled = true
            substrateBtn.setGone(true)
            secondImageScaled.setInvisible(true)
            firstImageScaled.setInvisible(true)
            firstImage.setInvisible(true)
        }
    }

    /**
     * In render mode both scaled views are shown. In edit mode the full first image is shown
     * behind instead, disabled, so touches don't pan it.
     */
    private fun secondImageClickState() {
        binding.apply {
            secondImage.bringToFront()
            secondImageScaled.bringToFront()
            secondImageScaled.setVisible(true)
            secondImage.setInvisible(true)

            if (isRender) {
                firstImageScaled.setVisible(true)
                firstImage.setInvisible(true)
            } else {
                firstImageScaled.setInvisible(true)
                firstImage.setVisible(true)
            }

            firstImage.isEnabled = false
            substrateBtn.setVisible(true)
            this.roundedCornerBackground.bringToFront()
            bringToFrontEditAndChangeButtons()
        }
    }

    /**
     * Mirror of scaleUpAndEnableEdit: both photos and the visible buttons are disabled while the
     * sheet is collapsed.
     */
    private fun scaleDownAndDisableEdit() {
        binding.firstImage.isEnabled = false
        binding.secondImage.isEnabled = false
        binding.editImageLeft.scaleDown()
        binding.editImageLeft.isEnabled = false
        if (viewModel.isImageChanged.value == null || viewModel.isImageChanged.value == false) {
            binding.changeImageRight.scaleDown()
            binding.changeImageRight.isEnabled = false
        } else {
            binding.changeImageLeft.scaleDown()
            binding.changeImageLeft.isEnabled = false
        }
    }

    /**
     * The order of each list defines the positions used by updateEditItemsVisibility, updateFormat
     * and the view model. In every list built here the first entry gets the flag true and the rest
     * false, and each drawable is unwrapped with !!.
     */
    private fun initMenu() {

        transitions = arrayListOf(
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_transition_left
                )!!, true
            ),
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_transition_right
                )!!, false
            ),
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_transition_bottom
                )!!, false
            ),
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_transition_top
                )!!, false
            ),
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_transition_bottom_left
                )!!, false
            ),
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_transition_top_right
                )!!, false
            ),
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_transition_top_left
                )!!, false
            ),
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_transition_bottom_right
                )!!, false
            )
        )

        // Same order as ratioDimensions: 16:9, 1:1, 4:3, 4:5, 9:16.
        formats = arrayListOf(
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_format_16_9
                )!!, true
            ),
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_format_1_1
                )!!, false
            ),
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_format_4_3
                )!!, false
            ),
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_format_4_5
                )!!, false
            ),
            EditSubItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_format_9_16
                )!!, false
            )
        )

        mainEditItems = arrayListOf(
            EditItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_edit_format
                )!!, getString(R.string.format_title), true
            ),
            EditItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_edit_transition
                )!!, getString(R.string.transition_title), false
            ),
            EditItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_edit_speed
                )!!, getString(R.string.speed_title), false
            ),
            EditItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_edit_music
                )!!, getString(R.string.music_title), false
            ),
            EditItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_inside_line
                )!!, getString(R.string.inside_title), false
            ),
            EditItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_edit_color
                )!!, getString(R.string.color_title), false
            ),
            EditItem(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_edit_angle
                )!!, getString(R.string.angle_title), false
            ),
        )

        colors = getColors()
    }

    /**
     * Builds one circle per colour in the edit_colors array, each with a third constructor
     * argument of true; an empty array gives an empty list.
     */
    private fun getColors(): ArrayList<EditSubItem> {
        val colors = arrayListOf<EditSubItem>()
        resources.getIntArray(R.array.edit_colors).forEach {
            // mutate gives each circle its own state, so setColor doesn't recolour the others.
            val drawable = (AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.edit_color_circle_drawable
            )!!.mutate() as GradientDrawable).apply {
                setColor(it)
            }

            colors.add(
                EditSubItem(
                    drawable, false, true
                )
            )
        }
        return colors
    }

    /**
     * Sets the PLAYING_SONG entry in SongsPref to "none". The binding is cleared afterwards, which
     * the delayed render and the view-scoped coroutine both account for.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.getSharedPreferences("SongsPref", Context.MODE_PRIVATE)
            ?.edit()?.putString("PLAYING_SONG", "none")?.apply()
        _binding = null
    }

    /**
     * Edit mode resets the shared view model, since it outlives this fragment. Render mode only
     * stops the animation and keeps the edit state for when editing resumes.
     */
    override fun onDetach() {
        super.onDetach()
        if (!isRender) {
            viewModel.resetAll()
        } else {
            viewModel.stopLongAnimation()
        }
    }

    /**
     * An empty localPath means the song is not stored yet, so it is downloaded first. The
     * selection, page and preview restart happen only in the success listener, so a failed
     * download changes nothing.
     */
    override fun selectSong(song: Song, page: Int) {

        if (song.localPath == "") {
            val storage = Firebase.storage
            val storageRef = storage.reference
            val pathReference = storageRef.child(song.storagePath)
            // Creates an empty temporary .m4a file; the download writes into it and its absolute
            // path becomes the song's localPath.
            val localFile = File.createTempFile("song", ".m4a")
            pathReference.getFile(localFile).addOnSuccessListener {
                song.localPath = localFile.absolutePath
                viewModel.setSelectedSong(song)
                viewModel.setSelectedSongPage(page)
                viewModel.startLongAnimation()
            }
        } else {
            viewModel.setSelectedSong(song)
            viewModel.setSelectedSongPage(page)
            viewModel.startLongAnimation()
        }


    }

    /**
     * Callback for other components: in edit mode it stores scaled bitmaps of both photos and then
     * converts whichever is currently on top. Render mode keeps its existing bitmaps.
     */
    override fun saveCurrentBitmaps() {
        if (!isRender) {
            viewModel.setFirstScaledBitmap(binding.firstImage)
            viewModel.setSecondScaledBitmap(binding.secondImage)

            viewModel.convertToScaledBitmap(
                if (viewModel.isImageChanged.value == true) binding.secondImage
                else binding.firstImage
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for PESDK_RESULT is handled. A null intent is skipped, but
        // resultUri is unwrapped with !!.
        if (resultCode == Activity.RESULT_OK && requestCode == PESDK_RESULT) {
            if (data != null) {
                val result = EditorSDKResult(data)
                // Index 1 when swapped and 0 otherwise, the same choice editImageLeft used to pick
                // the source photo.
                viewModel.setPathFromUri(
                    result.resultUri!!,
                    if (viewModel.isImageChanged.value == true) {
                        1
                    } else {
                        0
                    }
                )
            }
        }
    }

    /**
     * Loads the basic filter, font, frame and overlay packs plus the emoticon and shape sticker
     * sets; results are written to the gallery under DCIM.
     */
    private fun createPESDKSettingsList(): PhotoEditorSettingsList {
        return PhotoEditorSettingsList()
            .configure<UiConfigFilter> { uiConfigFilter ->
                uiConfigFilter.setFilterList(FilterPackBasic.getFilterPack())
            }
            .configure<UiConfigText> { uiConfigText ->
                uiConfigText.setFontList(FontPackBasic.getFontPack())
            }
            .configure<UiConfigFrame> { uiConfigFrame ->
                uiConfigFrame.setFrameList(FramePackBasic.getFramePack())
            }
            .configure<UiConfigOverlay> { uiConfigOverlay ->
                uiConfigOverlay.setOverlayList(OverlayPackBasic.getOverlayPack())
            }
            .configure<UiConfigSticker> { uiConfigSticker ->
                uiConfigSticker.setStickerLists(
                    StickerPackEmoticons.getStickerCategory(),
                    StickerPackShapes.getStickerCategory()
                )

            }
            .configure<PhotoEditorSaveSettings> { saveSettings ->
                saveSettings.setOutputToGallery(Environment.DIRECTORY_DCIM)

            }
    }

    /**
     * inputImage is unwrapped with !!. FileUtils turns it into a File, and the file: URI is set as
     * the LoadSettings source before launching with PESDK_RESULT so the result returns to
     * onActivityResult.
     */
    private fun openEditor(inputImage: Uri?) {
        val fileUtils = FileUtils(requireContext())
        val uri = Uri.fromFile(fileUtils.getFile(inputImage!!))
        createPESDKSettingsList().also {
            (it.getSettingsModel<LoadSettings>())?.source = uri
            it[LoadSettings::class].source = uri
            PhotoEditorBuilder(requireActivity())
                .setSettingsList(it)
                .startActivityForResult(
                    this, PESDK_RESULT
                )
        }
    }

    /**
     * Starts one ping to a host read from a system property with a built-in default, and blocks
     * until it exits, which is why the caller runs it on Dispatchers.IO. Exit code 0 means true;
     * any exception, such as a missing binary, gives false.
     */
    private fun checkInternetConnection(): Boolean {
        val runtime = Runtime.getRuntime()
        return try {
            val ipProcess = runtime.exec("ping -c 1 " + System.getProperty("connection.check.host", "google.com"))
            val exitValue = ipProcess.waitFor()
            exitValue == 0
        } catch (e: Exception) {
            false
        }
    }

}
