/*
 * Shows a vertically paged list of videos and plays one shared video view inside whichever row has
 * snapped into place. onCreate reads the models from the intent as JSON, then wires the player,
 * the snap helper, the scroll listener and the refresh callbacks. When scrolling settles, play()
 * finds the snapped row, resets the player and sets it up from a cached VideoItem or by id and
 * token. It then moves the view into that row and preloads one neighbouring item. Two
 * subscriptions fill videoItemMap and are disposed in onDestroy.
 */
package com.baijiayun.videoplayer.ui.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.BJYPlayerSDK
import com.baijiayun.bjyutils.kt.immersiveStatusBar
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.playback.util.PBJsonUtils
import com.baijiayun.videoplayer.bean.VideoItem
import com.baijiayun.videoplayer.event.BundlePool
import com.baijiayun.videoplayer.render.AspectRatio
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel
import com.baijiayun.videoplayer.ui.databinding.BjyPbActivityVideoListBinding
import com.baijiayun.videoplayer.ui.listener.CallbackManager
import com.baijiayun.videoplayer.ui.videoplayer.adapter.VideoAdapter
import com.baijiayun.videoplayer.ui.videoplayer.adapter.VideoViewHolder
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 视频列表页
 */
class VideoListActivity : BaseActivity() {

    /**
     * Set in onCreate and cleared in onDestroy, so reading binding after destruction throws.
     */
    private var _binding: BjyPbActivityVideoListBinding? = null
    private val binding get() = _binding!!

    /**
     * True when the latest onScrolled delta was negative; play() then preloads the previous item
     * instead of the next one.
     */
    private var isDownScroll = false
    /**
     * -1 means no row has been played yet; play() skips a snapped position equal to this unless
     * forced.
     */
    private var currentPosition = -1

    private var videoInfoModelList: ArrayList<VideoInfoModel> = ArrayList()
    /**
     * Keyed by videoId as a string and filled both by the player's own loads and by
     * preloadNextItem, so play() can skip fetching by id.
     */
    private var videoItemMap = HashMap<String, VideoItem>()

    private val adapter by lazy { VideoAdapter() }
    /**
     * A single view is reused for every row; play() detaches it from its old parent before adding
     * it to the new row.
     */
    private val videoView by lazy {
        BJYVideoView(this).apply {
            setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
            setRenderType(0)
        }
    }

    private val snapHelper by lazy { PagerSnapHelper() }
    private val layoutManager by lazy { LinearLayoutManager(this) }

    private var disposableOfLoadVideoInfo: Disposable? = null
    /**
     * Holds only the most recent preload subscription.
     */
    private var loadVideoInfoDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BJYPlayerSDK.isVideoList = true
        _binding = BjyPbActivityVideoListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        immersiveStatusBar(window)
        // initData must run first because initView reads currentPosition and videoInfoModelList.
        initData()
        initView()
    }

    private fun initData() {
        // Defaults to 0, so the start-up play branch in initView runs unless the caller passes -1
        // explicitly.
        currentPosition = intent.getIntExtra("pb_room_video_position", 0)
        val json = intent.getStringExtra("pb_room_video_model_list")
        videoInfoModelList = PBJsonUtils.gson.fromJson(json, object : TypeToken<ArrayList<VideoInfoModel>>() {}.type)
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        videoView.initPlayer(bjyVideoPlayer)
        val bundle = BundlePool.obtain()
        bundle.putSerializable("videoConfig", videoPlayerConfig)
        // Passes the player config to the view through custom event -80049.
        videoView.sendCustomEvent(-80049, bundle)

        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        disposableOfLoadVideoInfo = bjyVideoPlayer.getLoadVideoInfoObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { videoItem ->
                videoItemMap[videoItem.videoId.toString()] = videoItem
            }

        // Hides the cover of whichever row is snapped when the first frame renders; the post waits
        // for pending layout.
        bjyVideoPlayer.addOnFirstFrameListener {
            binding.recyclerView.post {
                val view: View? = snapHelper.findSnapView(layoutManager)
                if (view == null) {
                    return@post
                }
                val videoListHolder = binding.recyclerView.getChildViewHolder(view) as VideoViewHolder
                videoListHolder.setCoverVisibility(View.GONE)
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Playing only on idle means a fling across several pages starts just the page it
                // stops on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    play()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isDownScroll = dy < 0
            }
        })
        // Event -80007 from the view's components closes the activity.
        videoView.setComponentEventListener { eventCode, _ ->
            when (eventCode) {
                -80007 -> finish()
                else -> {}
            }
        }
        if (currentPosition != -1) {
            binding.recyclerView.scrollToPosition(currentPosition)
            // Posted so the snap helper sees the row after layout. It is forced because
            // currentPosition already equals the snapped position.
            binding.recyclerView.post { play(true) }
        }
        adapter.setNewData(videoInfoModelList)

        // Refresh and load-more are handed to an external listener and finished at once; new rows
        // arrive later through onDataChange.
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.setNoMoreData(false)
            CallbackManager.getInstance().onVideoListRefreshListener?.onRefresh()
            binding.refreshLayout.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            CallbackManager.getInstance().onVideoListRefreshListener?.onLoadMore()
            binding.refreshLayout.finishLoadMore()
        }
        // 设置回调接口，刷新视频列表数据源
        CallbackManager.getInstance().setOnVideoListCallback(object :
            CallbackManager.OnVideoListCallback {
            // Replaces the list contents in place, resets currentPosition and forces play() so the
            // newly snapped row starts even if its index is unchanged.
            override fun onDataChange(videoList: List<VideoInfoModel>) {
                if (isDestroyed || isFinishing) return
                videoInfoModelList.clear()
                videoInfoModelList.addAll(videoList)
                adapter.setNewData(videoInfoModelList)
                currentPosition = -1
                binding.recyclerView.post { play(true) }
            }

            override fun onLoadNoMoreData() {
                if (isDestroyed || isFinishing) return
                binding.refreshLayout.setNoMoreData(true)
            }

        })
    }

    /**
     * Builds the source from videoItemMap when the item is cached, otherwise from videoId and
     * token, then preloads a neighbour.
     */
    private fun play(forcePlay: Boolean = false) {
        val view: View? = snapHelper.findSnapView(layoutManager)
        if (view == null) {
            return
        }
        val position = binding.recyclerView.getChildAdapterPosition(view)
        if (!forcePlay && currentPosition == position) {
            return
        }
        currentPosition = position
        // Stopping and resetting clear the previous row's playback before the new source is set.
        if (bjyVideoPlayer.isPlaying()) {
            bjyVideoPlayer.stop()
        }
        videoView.reset()
        val videoModel = videoInfoModelList[position]
        val videoItem = videoItemMap[videoModel.videoId.toString()]
        if (videoItem == null) {
            videoView.setupOnlineVideoWithId(videoModel.videoId, videoModel.token)
        } else {
            videoView.setupOnlineVideoWithVideoItem(videoItem)
        }
        videoView.removeViewFromParent()
        val videoListHolder = binding.recyclerView.getChildViewHolder(view) as VideoViewHolder
        videoListHolder.videoContainer.addView(videoView, FrameLayout.LayoutParams(-1, -1))
        // Example with 5 items: position 0 or 4 preloads index 1; position 2 preloads index 1 when
        // isDownScroll is true, otherwise index 3.
        if (videoInfoModelList.size > 1) {
            val nextVideo: VideoInfoModel
            nextVideo = if (currentPosition == 0 || currentPosition == videoInfoModelList.size - 1) {
                videoInfoModelList[1]
            } else if (isDownScroll) {
                videoInfoModelList[currentPosition - 1]
            } else {
                videoInfoModelList[currentPosition + 1]
            }
            preloadNextItem(nextVideo)
        }
    }

    /**
     * Does nothing if the item is already cached; otherwise fetches its info in the background and
     * stores the result in videoItemMap.
     */
    private fun preloadNextItem(videoInfoModel: VideoInfoModel) {
        if (videoItemMap[videoInfoModel.videoId.toString()] != null) {
            return
        }
        loadVideoInfoDisposable = PlayerDataLoader.getInstance(this)
            .getLoadVideoInfoObservable(
                videoInfoModel.videoId,
                videoInfoModel.token,
                "",
                true
            )
            .subscribe({ videoItem ->
                videoItemMap[videoItem.videoId.toString()] = videoItem
            }, {
                // A failed preload is skipped; play() then loads the item by id and token.
            })
    }

    /**
     * Disposes both subscriptions before destroying the shared view and dropping the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxUtils.dispose(disposableOfLoadVideoInfo)
        RxUtils.dispose(loadVideoInfoDisposable)
        videoView.onDestroy()
        _binding = null
    }

    /**
     * Keeps the page in portrait, following the sensor between the two portrait orientations.
     */
    override fun getScreenOrientationAllow() = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

    override fun supportWifiAnim(): Boolean = false
}
