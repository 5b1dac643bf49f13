/*
 * Hosts a full-screen, landscape playback screen with three areas: a left container holding the
 * player and its components, a right-top area, and a right-bottom area filled by
 * PPTTripleFragment. Slide images are chosen from the view model's playing time and loaded into an
 * image view, and the switch button swaps that image view and the video view between the left and
 * right-top areas. parseSerializableExtra reads the intent and wires the sign and visitor dialogs.
 * onCreate builds the views and starts observers on player status, playing time and view-model
 * LiveData. onDestroy releases the player views and quiz fragment before clearing the binding.
 */
package com.baijiayun.videoplayer.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.download.DownloadModel
import com.baijiayun.glide.Glide
import com.baijiayun.glide.request.RequestOptions
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.widgets.dialog.CustomUserDialog
import com.baijiayun.videoplayer.event.BundlePool
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.render.AspectRatio
import com.baijiayun.videoplayer.ui.bean.VisitorModel
import com.baijiayun.videoplayer.ui.component.HorseLampComponent
import com.baijiayun.videoplayer.ui.databinding.BjyPbAcitivityVideoPlayTripleBinding
import com.baijiayun.videoplayer.ui.listener.CallbackManager
import com.baijiayun.videoplayer.ui.playback.ppt.PPTTripleFragment
import com.baijiayun.videoplayer.ui.utils.PBUIUtils
import com.baijiayun.videoplayer.ui.utils.findIndexWithTimes
import com.baijiayun.videoplayer.ui.utils.PiPHelper
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import com.baijiayun.videoplayer.ui.widget.DragControllerDialog
import com.baijiayun.videoplayer.ui.widget.SignDialogFragment
import com.baijiayun.videoplayer.ui.widget.VideoQuizDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers

class VideoPlayTripleActivity : BaseActivity() {

    companion object {
        /**
         * Starting value for selectIndex; it differs from every valid list index, so the first
         * non-negative index found always loads a slide image.
         */
        private const val DEFAULT = -1
    }

    /**
     * Obtained through ViewModelProvider, so the same VideoPlayViewModel instance is returned for
     * this activity for as long as its ViewModelStore lives.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { VideoPlayViewModel() })
            .get(VideoPlayViewModel::class.java)
    }
    /**
     * Image view that shows the current slide; it starts in the right-top area and trades places
     * with videoView when the switch button is tapped.
     */
    private val ppt by lazy { AppCompatImageView(this) }
    private var videoId = 0L
    private var selectIndex = DEFAULT
    var videoQuizDialogFragment: VideoQuizDialogFragment? = null
    var token = ""
    private lateinit var videoView: BJYVideoView
    private var signDialogFragment: SignDialogFragment? = null
    private var customUserDialog: CustomUserDialog? = null
    private var dragControllerDialog: DragControllerDialog? = null
    /**
     * True while the slide image sits in the left (large) container and the video sits in the
     * right-top one.
     */
    private var isPPTInMaxScreen = false
    private var _binding: BjyPbAcitivityVideoPlayTripleBinding? = null
    /**
     * Throws if read before inflation in onCreate or after onDestroy has set _binding to null.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Ensures the subtitle event is sent on the first STATE_PREPARED only, not each time the
     * player prepares again.
     */
    private var isSubtitleInit = false
    private var pipHelper: PiPHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        _binding = BjyPbAcitivityVideoPlayTripleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initObserver()
    }

    override fun parseSerializableExtra() {
        super.parseSerializableExtra()
        // Falls back to 0 when the extra is absent; the same id is used for the quiz list request
        // and for online playback.
        videoId = intent.getLongExtra("videoId", 0)
        token = intent.getStringExtra("token") ?: ""
        // Called here rather than in onCreate so the sign and visitor data from videoPlayerConfig
        // are in the view model as soon as the extras are parsed.
        initDataModel()
    }

    private fun initView() {
        videoView = BJYVideoView(this)
        baseVideoView = videoView
        binding.leftContainer.attachVideoPlayer(bjyVideoPlayer)
        binding.leftContainer.apply {
            addDefaultComponent()
            addPPTView(videoView, FrameLayout.LayoutParams(-1, -1))
            // Handles events raised by the container's components; codes not listed here are
            // ignored.
            setComponentEventListener { event, data ->
                when (event) {
                    -80007 -> finish()
                    -80002 -> {
                        // The event's "int_data" holds the requested position; a missing bundle is
                        // treated as position 0.
                        val pos = data?.getInt("int_data") ?: 0
                        // cacheTime of -1 means no reference position yet, so the current playback
                        // position becomes the limit used by checkDragControllerDialog.
                        if (viewModel.cacheTime == -1) {
                            viewModel.cacheTime = bjyVideoPlayer.currentPosition
                        }
                        //拖拽提醒
                        val isShow = checkDragControllerDialog(pos)
                        // When the dialog is shown, the bundle is rewritten so the event carries
                        // cacheTime instead of the requested position, e.g. cacheTime 120 and a
                        // request for 300 leaves 120 in "int_data".
                        if (isShow && data != null) {
                            data.putInt("int_data", viewModel.cacheTime)
                        }
                    }
                    -80048 -> {
                        // A true "bool_data" opens picture-in-picture; anything else, including a
                        // missing bundle, closes it if it exists.
                        if (data?.getBoolean("bool_data") == true) {
                            showPiP()
                        } else pipHelper?.dismiss()
                    }
                    //截图
                    -80053 -> takeScreenshot()
                }
            }
            addCubChangeListener()
        }
        // The title event is sent only when a non-empty title is configured.
        if (!TextUtils.isEmpty(videoPlayerConfig.videoTitle)) {
            binding.leftContainer.sendCustomEvent(
                -80050,
                BundlePool.obtain(videoPlayerConfig.videoTitle)
            )
        }
        videoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
        videoView.setRenderType(1)
        rootContainer = binding.videoRootContainer as ViewGroup
        videoView.initPlayer(bjyVideoPlayer, false)
        initHorseLamp()

        // The quiz dialog is created on the first non-empty result and reused; later results only
        // refill its quiz map.
        bjyVideoPlayer.getVideoQuizList(videoId.toString(),
            videoPlayerConfig.userId,
            token) {
            if (it.isEmpty()) return@getVideoQuizList
            if (videoQuizDialogFragment == null)
                videoQuizDialogFragment = VideoQuizDialogFragment(QuizSubmitClickListener(this))
            checkNotNull(videoQuizDialogFragment).initQuizMap(it)
        }
        // Offline playback takes the DownloadModel from the intent, while online playback needs
        // the video id and token.
        if (intent.getBooleanExtra("isOffline", false)) {
            videoView.setupLocalVideoWithDownloadModel(
                intent.getSerializableExtra("videoDownloadModel") as DownloadModel?
            )
        } else {
            videoView.setupOnlineVideoWithId(videoId, token)
        }
        binding.apply {
            rightTopContainer.addView(ppt, FrameLayout.LayoutParams(-1, -1))
            // Both views are detached before being re-added because an Android view can have only
            // one parent, and adding one that still has a parent throws.
            switchIv.setOnClickListener {
                pipHelper?.dismiss()
                isPPTInMaxScreen = !isPPTInMaxScreen
                ppt.removeViewFromParent()
                videoView.removeViewFromParent()
                val addPPT = if (isPPTInMaxScreen) ppt else videoView
                val addVideo = if (isPPTInMaxScreen) videoView else ppt
                leftContainer.addPPTView(addPPT, FrameLayout.LayoutParams(-1, -1))
                rightTopContainer.addView(addVideo, FrameLayout.LayoutParams(-1, -1))
            }
        }
        // commitAllowingStateLoss lets the fragment transaction commit without throwing if the
        // activity state has already been saved.
        supportFragmentManager.beginTransaction()
            .replace(
                binding.rightBottomContainer.id,
                PPTTripleFragment.newInstance()
            )
            .commitAllowingStateLoss()
        binding.leftContainer.sendCustomEvent(
            -80006,
            BundlePool.obtain(true)
        )
        setToggleScreenEnable(false)
    }

    /**
     * Registers the HorseLampComponent first, then sends it the whole videoPlayerConfig as a
     * serializable extra in a custom event.
     */
    private fun initHorseLamp() {
        binding.leftContainer.addComponent("horse_lamp_component", HorseLampComponent(this))
        val bundle = BundlePool.obtain()
        bundle.putSerializable("videoConfig", videoPlayerConfig)
        binding.leftContainer.sendCustomEvent(
            -80049,
            bundle
        )
    }

    /**
     * Returns true and shows the drag dialog only when drag control is disabled and pos lies ahead
     * of cacheTime; e.g. cacheTime 120 with pos 100 returns false and the request passes through
     * unchanged.
     */
    private fun checkDragControllerDialog(pos: Int): Boolean {
        if (!videoPlayerConfig.enableDragController && pos > viewModel.cacheTime) {
            if (dragControllerDialog == null) dragControllerDialog = DragControllerDialog()
            // The dialog is created once and reused, and its arguments and positive listener are
            // set again on every call.
            checkNotNull(dragControllerDialog).apply {
                arguments = BundlePool.obtain(
                    CustomUserDialog::class.java.simpleName,
                    videoPlayerConfig.dragControllerModel
                )
                show(supportFragmentManager, "DragControllerDialog")
                setOnPositiveClickListener {
                    dismissAllowingStateLoss()
                    CallbackManager.getInstance().dragConsumer.accept(
                        videoPlayerConfig.dragControllerModel
                    )
                }
            }
            return true
        }
        return false
    }

    /**
     * The view-model models fall back to an empty VisitorModel and an empty list when the config
     * has none.
     */
    private fun initDataModel() {
        viewModel.visitorModel = videoPlayerConfig.visitorModel ?: VisitorModel()
        viewModel.setSignModelList(videoPlayerConfig.signModelList ?: ArrayList())
        viewModel.apply {
            // LiveData calls these observers only once the activity is started, so the binding
            // used inside exists by then.
            showSignDialog.observe(this@VideoPlayTripleActivity) { sign ->
                if (sign != null) {
                    if (signDialogFragment == null) signDialogFragment = SignDialogFragment()
                    // The sign's seconds are sent as "int_data" to the left container before the
                    // sign dialog is shown.
                    binding.leftContainer.sendCustomEvent(
                        -80002,
                        BundlePool.obtain("int_data", sign.seconds)
                    )
                    showDialogFragment(signDialogFragment)
                }
            }
            showVisitorDialog.observe(this@VideoPlayTripleActivity) {
                if (it != null) {
                    // Created once and reused; the arguments and both click listeners are set on
                    // every emission before it is shown.
                    if (customUserDialog == null) customUserDialog = CustomUserDialog()
                    binding.leftContainer.sendCustomEvent(
                        -80002,
                        BundlePool.obtain("int_data", it.seconds)
                    )
                    customUserDialog?.apply {
                        arguments = BundlePool.obtain(
                            CustomUserDialog::class.java.simpleName,
                            videoPlayerConfig.visitorModel
                        )
                        setOnNegativeClickListener {
                            // Both buttons hand the dialog and the player to the visitor listener
                            // held by CallbackManager; the activity does not dismiss the dialog
                            // itself.
                            CallbackManager.getInstance().visitorListener.onNavigateClick(
                                customUserDialog,
                                bjyVideoPlayer
                            )
                        }
                        setOnPositiveClickListener {
                            CallbackManager.getInstance().visitorListener.onPositiveClick(
                                customUserDialog,
                                bjyVideoPlayer
                            )
                        }
                        show(
                            supportFragmentManager,
                            "CustomUserDialog"
                        )
                    }
                }

            }

        }
    }

    private fun initObserver() {
        // Subscribes first, then adds each stream to compositeDisposable, with results delivered
        // on the main thread.
        subscribe()
        compositeDisposable.add(
            videoView.observableVideoStatus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it == PlayerStatus.STATE_PREPARED) {
                        // FLAG_SECURE blocks screenshots and screen recording of the window when
                        // PBUIUtils reports recording must be disabled.
                        if (PBUIUtils.disableScreenRecording(bjyVideoPlayer)) {
                            window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                        }

                        if (!isSubtitleInit) {
                            isSubtitleInit = true
                            binding.leftContainer.sendCustomEvent(
                                -80054,
                                BundlePool.obtain(bjyVideoPlayer.subtitleDefaultEnabled())
                            )
                        }

                        // Runs on every STATE_PREPARED, unlike the subtitle event above.
                        viewModel.subscribe(this, bjyVideoPlayer, true)
                    }
                }
        )
        compositeDisposable.add(
            videoView.observablePlayingTime
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { currentTime ->
                    if (videoQuizDialogFragment != null) {
                        // A value other than -1 is the quiz time; playback pauses and seeks there
                        // before the dialog is refreshed and shown.
                        val s = videoQuizDialogFragment!!.isShowTime(currentTime)
                        if (s != -1) {
                            bjyVideoPlayer.pause()
                            bjyVideoPlayer.seek(s)
                            checkNotNull(videoQuizDialogFragment).updateViewBeforeShow()
                            showDialogFragment(videoQuizDialogFragment)
                        }
                    }

                    // Background audio updates are skipped unless supportBackgroundAudio is
                    // enabled.
                    if (!videoPlayerConfig.supportBackgroundAudio) return@subscribe
                    // At the end of the video the reported position resets to 0; otherwise both
                    // times are scaled by 1000, e.g. 30 of 600 becomes 30000 of 600000.
                    if (currentTime == bjyVideoPlayer.duration) {
                        updatePlayTime(0, bjyVideoPlayer.duration * 1000L)
                    } else {
                        updatePlayTime(
                            currentTime * 1000L,
                            bjyVideoPlayer.duration * 1000L
                        )
                    }
                }
        )
        viewModel.playingTimeLiveData.observe(this) {
            if (it != null) {
                val currentAudioTime = it
                // Continues only when the three-screen data and its non-empty text list are
                // present.
                if (viewModel.tripartiteScreenLiveData.value != null
                    && viewModel.tripartiteScreenLiveData.value?.txt?.content != null
                    && viewModel.tripartiteScreenLiveData.value?.txt?.content!!.isNotEmpty()
                ) {
                    val tripartiteScreen = viewModel.tripartiteScreenLiveData.value!!
                    val screenList = viewModel.tripartiteScreenLiveData.value!!.txt.content
                    val index = screenList.findIndexWithTimes(currentAudioTime)
                    // Reloads only when the index changes, so ticks that stay on the same entry do
                    // not trigger a new Glide request.
                    if (index != selectIndex) {
                        selectIndex = index
                        val url =
                            "${tripartiteScreen.ppt.url.baseUrl}/${tripartiteScreen.ppt.fid}_${tripartiteScreen.ppt.sn}_${screenList[selectIndex].page}.png"
                        // The request is sized to the left container so the image matches the
                        // large area.
                        Glide.with(this)
                            .load(url)
                            .apply(
                                RequestOptions().override(
                                    binding.leftContainer.width,
                                    binding.leftContainer.height
                                )
                            )
                            .into(ppt)
                    }
                }
            }
        }

        viewModel.videoItemLiveData.observe(this) {
            // The isInitialized check guards against an emission before initView has assigned
            // videoView.
            if (!it.audioModeCover.isNullOrEmpty() && ::videoView.isInitialized) {
                videoView.setAudioCover(it.audioModeCover)
            }
        }
    }

    /**
     * Packs the enable flag and the maximum watch time into one bundle for the container's
     * components.
     */
    override fun setSeekEnable(isEnable: Boolean, maxWatchTime: Int) {
        val bundle = Bundle()
        bundle.putBoolean("bool_data", isEnable)
        bundle.putInt("int_data", maxWatchTime)
        binding.leftContainer.sendCustomEvent(
            -80035,
            bundle
        )
    }

    override fun setToggleScreenEnable(isEnable: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("bool_data", false)
        binding.leftContainer.sendCustomEvent(
            -80036,
            bundle
        )
    }

    override fun setVideoRateEnable(isEnable: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("bool_data", isEnable)
        binding.leftContainer.sendCustomEvent(
            -80038,
            bundle
        )
    }

    /**
     * Closes the activity directly rather than running the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun notificationSeekTo(pos: Long) {
        // Converts milliseconds to whole seconds, e.g. 65500 becomes 65.
        bjyVideoPlayer.seek(pos.toInt() / 1000)
    }

    override fun getScreenOrientationAllow(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the picture-in-picture helper can handle its own requests.
        pipHelper?.onActivityResult(requestCode, resultCode, data)
    }

    private fun showPiP() {
        // The helper is created and registered as a lifecycle observer once, so later calls reuse
        // it without adding another observer.
        if (pipHelper == null) {
            pipHelper = PiPHelper(this, bjyVideoPlayer)
            lifecycle.addObserver(pipHelper!!)
        }
        pipHelper?.show(videoView)
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.onDestroy()
        binding.leftContainer.onDestroy()
        // The quiz fragment is removed only when it is added, then the reference and binding are
        // cleared last, since the calls above still use the binding.
        videoQuizDialogFragment?.let { fragment ->
            if (fragment.isAdded) removeFragment(fragment)
        }
        videoQuizDialogFragment = null
        _binding = null
    }

}
