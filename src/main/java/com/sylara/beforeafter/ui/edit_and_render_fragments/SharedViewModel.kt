/*
 * Holds the editing and rendering state that several fragments share as LiveData, and turns user
 * choices into preview animations, music playback, stored projects and a rendered video. Selection
 * setters write their LiveData, and most of them then call startAnimation, which passes the
 * current scaled bitmap, speed, line width and line colour to animaker and streams each frame into
 * animateBitmap, so scaledBitmap must be set before any of them runs. fetchProject loads or
 * creates the BeforeAfterProject that resetAll later overwrites, so it has to finish first. render
 * asks renderer for a video whose path copyFileToPublicDir and openSavedFile then use, and
 * onCleared releases the MediaPlayer that playSong and stopPlaySong share.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.CountDownTimer
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sylara.beforeafter.R
import com.sylara.beforeafter.data.local_storage.entities.BeforeAfterProject
import com.sylara.beforeafter.domain.IProjectsRepository
import com.sylara.beforeafter.domain.models.EditItem
import com.sylara.beforeafter.domain.models.Song
import com.sylara.beforeafter.domain.render.IRenderer
import com.sylara.beforeafter.domain.render.RenderViewState
import com.sylara.beforeafter.utils.IAnimaker
import com.sylara.beforeafter.utils.IFileUtils
import com.sylara.beforeafter.utils.VolatileLiveData
import com.sylara.beforeafter.utils.extensions.addAllItems
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The MutableLiveData fields are private and exposed read-only below. _lineWidth, _lineColor,
 * _currentProjectId, _currentProject and _generatedFilePath have no public getter and are read
 * only by these methods.
 */
@HiltViewModel
class SharedViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val fileUtils: IFileUtils,
    private val renderer: IRenderer,
    private val animaker: IAnimaker,
    private val mediaPlayer: MediaPlayer,
    private val projectsRepository: IProjectsRepository
) : ViewModel() {

    private val _firstPhoto = VolatileLiveData<Uri>()
    private val _secondPhoto = VolatileLiveData<Uri>()
    private val _state = MutableLiveData<RenderViewState>()
    private val _editItems = MutableLiveData<List<EditItem>>()
    /**
     * Starts false; changeImage passes the inverse of this value to animaker.
     */
    private val _isImageChanged = VolatileLiveData<Boolean>().apply { value = false }
    private val _scaledBitmap = MutableLiveData<Bitmap>()
    private val _firstScaled = MutableLiveData<Bitmap>()
    private val _secondScaled = MutableLiveData<Bitmap>()
    private val _animateBitmap = VolatileLiveData<Bitmap>()
    private val _animationEnded = MutableLiveData<Boolean>()
    private val _roundedCornersRadius = VolatileLiveData<Int>().apply { value = 0 }
    /**
     * Decides how setSelectedEditSubItem reads its position: 0 means format, 1 means transition, 5
     * means line colour.
     */
    private val _selectedEditItem = MutableLiveData<Int>().apply { value = 0 }
    private val _selectedFormatItem = MutableLiveData<Int>().apply { value = 0 }
    private val _selectedTransitionItem = VolatileLiveData<Int>().apply { value = 0 }
    /**
     * Starts at 3, and resetAll restores 3; the value goes unchanged to animaker and renderer.
     */
    private val _selectedSpeedValue = VolatileLiveData<Int>().apply { value = 3 }
    private val _selectedSong = MutableLiveData<Song>()
    private val _selectedSongPage = MutableLiveData<Int>().apply { value = 0 }
    private val _playAnimationState = MutableLiveData<PlayAnimationState>()
    private val _timerFinished = MutableLiveData<Boolean>()
    private val _selectedColorPosition = MutableLiveData<Int>().apply { value = 0 }
    private val _completePercent = MutableLiveData<Int>()
    /**
     * Width 0 and white are the defaults that resetAll restores. Every animation call and render
     * read them with !!, so they must stay non-null.
     */
    private val _lineWidth = MutableLiveData<Float>().apply { value = 0f }
    private val _lineColor = MutableLiveData<Int>().apply { value = Color.WHITE }
    /**
     * resetAll asserts that both this id and _currentProject are non-null.
     */
    private val _currentProjectId = MutableLiveData<Int>()
    private val _currentProject = MutableLiveData<BeforeAfterProject>()
    /**
     * Path of the latest video: null while a render runs, the cache file once renderer reports it,
     * and the public copy after copyFileToPublicDir.
     */
    private val _generatedFilePath = MutableLiveData<String>()
    /**
     * True only after copyFileToPublicDir; it tells resetAll not to delete the file at
     * _generatedFilePath.
     */
    private val _fileAlreadySaved = MutableLiveData<Boolean>().apply { value = false }

    val firstPhoto: LiveData<Uri> get() = _firstPhoto
    val secondPhoto: LiveData<Uri> get() = _secondPhoto
    val state: LiveData<RenderViewState> get() = _state
    val editItems: LiveData<List<EditItem>> get() = _editItems
    val isImageChanged: LiveData<Boolean> get() = _isImageChanged
    val scaledBitmap: LiveData<Bitmap> get() = _scaledBitmap
    val firstScaled: LiveData<Bitmap> get() = _firstScaled
    val secondScaled: LiveData<Bitmap> get() = _secondScaled
    val animateBitmap: LiveData<Bitmap> get() = _animateBitmap
    val animationEnded: LiveData<Boolean> get() = _animationEnded
    val roundedCornersRadius: LiveData<Int> get() = _roundedCornersRadius
    val selectedEditItem: LiveData<Int> get() = _selectedEditItem
    val selectedFormatItem: LiveData<Int> get() = _selectedFormatItem
    val selectedTransitionItem: LiveData<Int> get() = _selectedTransitionItem
    val selectedSpeedValue: LiveData<Int> get() = _selectedSpeedValue
    val selectedSong: LiveData<Song> get() = _selectedSong
    val selectedSongPage: LiveData<Int> get() = _selectedSongPage
    val playAnimationState: LiveData<PlayAnimationState> get() = _playAnimationState
    val timerFinished: LiveData<Boolean> get() = _timerFinished
    val selectedColorPosition: LiveData<Int> get() = _selectedColorPosition
    val completePercent: LiveData<Int> get() = _completePercent
    val fileAlreadySaved: LiveData<Boolean> get() = _fileAlreadySaved

    /**
     * Runs for 3000 ms with 1000 ms ticks that do nothing. Only onFinish matters: it sets
     * timerFinished to true three seconds after the last startCountdownTimer call.
     */
    private val countDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            _timerFinished.value = true
        }
    }

    /**
     * Set in onCleared after release, so that stopPlaySong, still reachable through resetAll or
     * stopLongAnimation, does not touch a released player.
     */
    var isReleasedMediaPlayer = false

    /**
     * The position is read according to the current edit tab, and tabs other than 0, 1 and 5
     * ignore it. For example, tab 5 with position 2 stores colour position 2, takes element 2 of
     * R.array.edit_colors as the line colour and restarts the preview. A position past the array's
     * end throws ArrayIndexOutOfBoundsException.
     */
    fun setSelectedEditSubItem(position: Int) {
        when (_selectedEditItem.value) {
            0 -> {
                setSelectedFormatItem(position)
            }
            1 -> {
                startAnimation(position)
            }
            5 -> {
                _selectedColorPosition.value = position
                setLineColor(context.resources.getIntArray(R.array.edit_colors)[position])
            }
        }
    }

    fun resetAll() {
        // The argument is built before the fields below are reset, so the stored project keeps the
        // user's settings under the same id and original cache_date. fetchProject must have set
        // both values, or the !! throws.
        saveProject(generateNewProject(_currentProjectId.value!!, _currentProject.value!!.cache_date))
        // The photos stay as they are; only the edit settings return to the defaults the fields
        // start with.
        _isImageChanged.value = false
        _roundedCornersRadius.value = 0
        _selectedEditItem.value = 0
        _selectedFormatItem.value = 0
        _selectedTransitionItem.value = 0
        _selectedSpeedValue.value = 3
        _selectedColorPosition.value = 0
        _lineWidth.value = 0f
        _lineColor.value = Color.WHITE
        _selectedSongPage.value = 0
        _selectedSong.value = Song(EditFragment.NO_SONG, "", false, "", "", "", false)
        // A saved video is the user's copy in the public folder, so it stays; its render was
        // deleted when it was copied.
        if (_generatedFilePath.value != null && _fileAlreadySaved.value != true) {
            val file = File(_generatedFilePath.value!!)
            if (file.exists()) {
                file.delete()
            }
        }
        _fileAlreadySaved.value = false
        stopLongAnimation()
    }

    fun setScaledBitmap(bitmap: Bitmap) {
        _scaledBitmap.value = bitmap
    }

    fun setFirstScaledBitmap(view: View) {
        _firstScaled.value = fileUtils.convertViewToBitmap(view)
    }

    fun setSecondScaledBitmap(view: View) {
        _secondScaled.value = fileUtils.convertViewToBitmap(view)
    }

    /**
     * Each style setter restarts the current transition so the preview redraws with the new value,
     * which needs scaledBitmap to be set.
     */
    fun setLineWidth(width: Float) {
        _lineWidth.value = width
        startAnimation(_selectedTransitionItem.value!!)
    }

    private fun setLineColor(color: Int) {
        _lineColor.value = color
        startAnimation(_selectedTransitionItem.value!!)
    }


    fun setSelectedSong(song: Song) {
       _selectedSong.value= song
    }

    fun setSelectedSongPage(page: Int) {
        _selectedSongPage.value = page
    }

    fun setSelectedSpeed(speed: Int) {
        _selectedSpeedValue.value = speed
        startAnimation(_selectedTransitionItem.value!!)
    }

    /**
     * Unlike the style setters, a format change stops the preview and the music instead of
     * restarting them.
     */
    private fun setSelectedFormatItem(position: Int) {
        _selectedFormatItem.value = position
        stopLongAnimation()
    }

    /**
     * Restarts the preview for the stored transition and plays the selected song from the start.
     */
    fun startLongAnimation() {
        startAnimation(_selectedTransitionItem.value!!)
        playSong()
    }

    fun stopLongAnimation() {
        // Stop is published first, then every animaker animation and the song are halted.
        _playAnimationState.value = PlayAnimationState.Stop
        animaker.stopAllAnimations()
        stopPlaySong()
    }

    fun setAnimationState(state: PlayAnimationState) {
        _playAnimationState.value = state
    }

    fun startCountdownTimer() {
        // Cancelling before start means a countdown that is already running cannot finish early,
        // and each call gives a full three seconds before timerFinished turns true.
        _timerFinished.value = false
        countDownTimer.cancel()
        countDownTimer.start()
    }

    private fun playSong() {
        // stopPlaySong returns the player to idle, the only state in which setDataSource accepts a
        // new song.
        stopPlaySong()
        // Plays nothing when no song is chosen or its localPath is empty; a null localPath returns
        // at the elvis below.
        if (_selectedSong.value != null && _selectedSong.value?.localPath != "") {
            try {
                val sound = selectedSong.value?.localPath ?: return
                mediaPlayer.setDataSource(sound)
                // prepare runs synchronously on the calling thread. An IOException from
                // setDataSource or prepare is only printed, and no song starts.
                mediaPlayer.prepare()
                mediaPlayer.start()
                mediaPlayer.isLooping = true
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun stopPlaySong() {
        try {
            if (!isReleasedMediaPlayer) {
                // stop is called only while playing; reset alone handles the other states.
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                // reset returns the player to the idle state, where playSong can give it a new
                // data source, also after a prepare that failed.
                mediaPlayer.reset()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Records the transition, publishes Start and restarts the three-second timer, then starts the
     * matching animaker effect with repeat 1000. Frames go to animateBitmap, and the end callback
     * sets animationEnded. Positions 0 and 1 use horizontalFrom with true and false, 2 and 3 use
     * verticalFrom with false and true, 4 and 7 use diagonalFromBottom with true and false, and 5
     * and 6 use diagonalFromTop with false and true. Any other position still publishes Start but
     * starts no animation.
     */
    private fun startAnimation(position: Int) {
        _selectedTransitionItem.value = position
        _playAnimationState.value = PlayAnimationState.Start
        startCountdownTimer()
        when (position) {
            0 -> {
                animaker.horizontalFrom(
                    true,
                    _selectedSpeedValue.value!!,
                    _scaledBitmap.value!!,
                    repeat = 1000,
                    _lineColor.value!!,
                    _lineWidth.value!!,
                    { _animateBitmap.value = it },
                    { _animationEnded.value = true })
            }
            1 -> {
                animaker.horizontalFrom(
                    false,
                    _selectedSpeedValue.value!!,
                    _scaledBitmap.value!!,
                    repeat = 1000,
                    _lineColor.value!!,
                    _lineWidth.value!!,
                    { _animateBitmap.value = it },
                    { _animationEnded.value = true })
            }
            2 -> {
                // The fourth argument is passed by position here, but it is the same repeat count
                // of 1000.
                animaker.verticalFrom(false, _selectedSpeedValue.value!!,
                    _scaledBitmap.value!!, 1000,
                    _lineColor.value!!,
                    _lineWidth.value!!,{ _animateBitmap.value = it }, { _animationEnded.value = true })
            }
            3 -> {
                animaker.verticalFrom(true, _selectedSpeedValue.value!!,
                    _scaledBitmap.value!!,
                    repeat = 1000,
                    _lineColor.value!!,
                    _lineWidth.value!!,
                    { _animateBitmap.value = it },
                    { _animationEnded.value = true })
            }
            4 -> {
                animaker.diagonalFromBottom(true, _selectedSpeedValue.value!!,
                    _scaledBitmap.value!!,
                    repeat = 1000,
                    _lineColor.value!!,
                    _lineWidth.value!!,
                    { _animateBitmap.value = it },
                    { _animationEnded.value = true })
            }
            5 -> {
                animaker.diagonalFromTop(false, _selectedSpeedValue.value!!,
                    _scaledBitmap.value!!,
                    repeat = 1000,
                    _lineColor.value!!,
                    _lineWidth.value!!,
                    { _animateBitmap.value = it },
                    { _animationEnded.value = true })
            }
            6 -> {
                animaker.diagonalFromTop(true, _selectedSpeedValue.value!!,
                    _scaledBitmap.value!!,
                    repeat = 1000,
                    _lineColor.value!!,
                    _lineWidth.value!!,
                    { _animateBitmap.value = it },
                    { _animationEnded.value = true })
            }
            7 -> {
                animaker.diagonalFromBottom(false, _selectedSpeedValue.value!!,
                    _scaledBitmap.value!!,
                    repeat = 1000,
                    _lineColor.value!!,
                    _lineWidth.value!!,
                    { _animateBitmap.value = it },
                    { _animationEnded.value = true })
            }
        }
    }

    fun setSelectedEditItem(position: Int) {
        _selectedEditItem.value = position
    }

    /**
     * Passes the inverse of isImageChanged but does not flip it; callers record the new side
     * through setImageChange.
     */
    fun changeImage() {
        animaker.changeImage(
            scaledBitmap.value!!,
            !_isImageChanged.value!!,
            { _animateBitmap.value = it },
            { _animationEnded.value = true })

    }

    fun setRoundedCornersRadius(radius: Int) {
        _roundedCornersRadius.value = radius
    }

    /**
     * Gives the same result as setScaledBitmap but draws the bitmap from the view; startAnimation
     * and changeImage read this bitmap.
     */
    fun convertToScaledBitmap(imageView: View) {
        _scaledBitmap.value = fileUtils.convertViewToBitmap(imageView)
    }

    fun setImageChange(isChange: Boolean) {
        _isImageChanged.value = isChange
    }

    fun addEditItems(listItems: ArrayList<EditItem>) {
        _editItems.addAllItems(listItems)
    }

    /**
     * Index 0 and index 1 select the two photos; any other index only logs an error.
     */
    fun setPathFromUri(uri: Uri, index: Int) {
        when (index) {
            0 -> {
                _firstPhoto.value = uri
            }
            1 -> {
                _secondPhoto.value = uri
            }
            else -> {
                Timber.e("you try add too more photos")
            }
        }
    }

    // An id of 0 creates and stores a new project, any other id loads the stored one.
    fun fetchProject(id: Int?) {
        // A null id skips this branch and fails at id!! below, inside the try, so it is only
        // logged.
        if (id == 0) {
            // toInt keeps the low 32 bits of the clock, so the id can be negative or small; a
            // clock of 4294967301 ms gives id 5.
            val newId = System.currentTimeMillis().toInt()
            // The id is published at once, but the project only after the save finishes, so a
            // resetAll call in between finds _currentProject null.
            _currentProjectId.value = newId
            viewModelScope.launch(Dispatchers.IO) {
                // Photos not yet chosen are stored as the string "null", because toString on a
                // null Uri gives that. cache_date comes from a second clock read.
                val newProject = generateNewProject(newId, System.currentTimeMillis())
                projectsRepository.saveProject(newProject)
                withContext(Dispatchers.Main) {
                    _currentProject.value = newProject
                }
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    projectsRepository.getProjectById(id!!).first().let {
                        // The values are set on Main because LiveData.setValue is only allowed on
                        // the main thread. Any exception while loading is caught below and only
                        // logged.
                        withContext(Dispatchers.Main) {
                            _currentProject.value = it
                            _currentProjectId.value = id!!
                            _firstPhoto.value = it.first_photo_uri.toUri()
                            _secondPhoto.value = it.second_photo_uri.toUri()
                            _roundedCornersRadius.value = it.rounded_corners_radius
                            _selectedFormatItem.value = it.format
                            _selectedSpeedValue.value = it.speed
                            _selectedTransitionItem.value = it.transition
                            _lineWidth.value = it.line_width
                            _lineColor.value = it.line_color
                            // A stored null song keeps whatever song and page are already
                            // selected.
                            if (it.song != null) {
                                _selectedSong.value = it.song
                                _selectedSongPage.value = it.song_page
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.e("Error fetch data: ${e.localizedMessage}")
                }
            }
        }
    }

    /**
     * Takes a snapshot of the current selections. The !! fields all have defaults, while the song
     * and the song page may be null.
     */
    private fun generateNewProject(id: Int, time: Long) = BeforeAfterProject(
        project_id = id,
        first_photo_uri = _firstPhoto.value.toString(),
        second_photo_uri = _secondPhoto.value.toString(),
        rounded_corners_radius = _roundedCornersRadius.value!!,
        format = _selectedFormatItem.value!!,
        speed = _selectedSpeedValue.value!!,
        transition = _selectedTransitionItem.value!!,
        line_width = _lineWidth.value!!,
        line_color = _lineColor.value!!,
        song = _selectedSong.value,
        song_page = _selectedSongPage.value,
        cache_date = time
    )

    private fun saveProject(project: BeforeAfterProject) {
        // The caller does not wait for this write to finish.
        viewModelScope.launch(Dispatchers.IO) {
            projectsRepository.saveProject(project)
        }
    }

    fun render(firstImageView: ImageView, secondImageView: ImageView) {
        _state.value = RenderViewState.RenderInProcess
        // A new render has no video yet, and it is not saved.
        _generatedFilePath.value = null
        _fileAlreadySaved.value = false
        viewModelScope.launch(Dispatchers.IO) {
            renderer.renderVideo(
                firstBitmap = fileUtils.convertViewToBitmap(firstImageView),
                secondBitmap = fileUtils.convertViewToBitmap(secondImageView),
                direction = _selectedTransitionItem.value!!,
                speed = _selectedSpeedValue.value!!,
                lineWidth = _lineWidth.value!!,
                lineColor = _lineColor.value!!,
                song = _selectedSong.value,
                ratioPosition = _selectedFormatItem.value!!,
                completePercent = { percent ->
                    viewModelScope.launch(Dispatchers.Main) {
                        // Callbacks launch on Main instead of setting the value directly, since
                        // renderer may call them from the IO thread.
                        _completePercent.value = percent
                    }
                },
                generatedFilePath = { filePath ->
                    viewModelScope.launch(Dispatchers.Main) {
                        Log.i("MY_LOG", "was generate file with path = $filePath")
                        _generatedFilePath.value = filePath
                    }
                }
            )
            withContext(Dispatchers.Main) {
                // Published once renderVideo returns, whether or not a file path was reported.
                _state.value = RenderViewState.RenderIsComplete
            }
        }
    }

    fun copyFileToPublicDir() {
        // The name is the clock in milliseconds, for example 1234.mp4, inside Pictures/BeforeAfter
        // on external storage.
        val fileName: String = System.currentTimeMillis().toString() + ".mp4"
        val folderPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).toString() + "/BeforeAfter"

        val folder = File(folderPath)

        if (!folder.exists()) {
            folder.mkdirs()
        }

        val filePath = "$folderPath/$fileName"
        val file = File(filePath)
        // Needs a finished render; the !! throws if no path was reported.
        val rendered = File(_generatedFilePath.value!!)
        fileUtils.copy(rendered, file)
        // The render in the cache is not needed once it is copied.
        rendered.delete()

        // From here on openSavedFile uses the public copy's path.
        _generatedFilePath.value = file.absolutePath
        _fileAlreadySaved.value = true
        // Registers the new video with the media store so gallery apps can list it; no MIME type
        // or callback is passed.
        mediaScanner(file)
    }

    private fun mediaScanner(file: File) {
        MediaScannerConnection.scanFile(
            context,
            arrayOf(file.toString()),
            null,
            null)
    }

    fun openSavedFile(activity: Activity) {
        // Opens whichever path is current: the cache render before saving, or the public copy
        // after.
        fileUtils.openFile(_generatedFilePath.value!!, activity)
    }


    override fun onCleared() {
        super.onCleared()
        // The timer is cancelled first so onFinish cannot post to timerFinished after clearing.
        // The flag is set after release, so stopPlaySong skips the player from then on.
        countDownTimer.cancel()
        mediaPlayer.release()
        isReleasedMediaPlayer = true
    }
}
