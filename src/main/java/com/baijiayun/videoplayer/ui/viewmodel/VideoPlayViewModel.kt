/*
 * Bridges an IBJYVideoPlayer and the UI through LiveData, pausing playback at sign-in seconds and
 * at a visitor cutoff second. subscribe wires the player's video-info stream and its status,
 * playing-time and seek callbacks, and starts album loading if albumNo is already set. Sign points
 * sit in a TreeMap keyed by second; playback or seeking reaching one posts showSignDialog and
 * pauses, and onSign removes that key and resumes. Album mode first fetches the album list, then a
 * player token for one entry through getPlayInfoByAlbum. onCleared disposes the three Rx
 * subscriptions.
 */
package com.baijiayun.videoplayer.ui.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.constant.VideoType
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.bean.AlbumInfoModel
import com.baijiayun.videoplayer.bean.TripartiteScreen
import com.baijiayun.videoplayer.bean.VideoItem
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.ui.bean.SignModel
import com.baijiayun.videoplayer.ui.bean.VisitorModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Collections

class VideoPlayViewModel : ViewModel() {
    private var subscriptionOfVideoInfo: Disposable? = null
    private var disposableOfVideoAlbumInfo: Disposable? = null
    private var disposableOfVideoToken: Disposable? = null
    val tripartiteScreenLiveData = MutableLiveData<TripartiteScreen>()
    val playingTimeLiveData = MutableLiveData<Int>()
    val showSignDialog: MutableLiveData<SignModel> = MutableLiveData()
    /**
     * Sorted by second, so the seek listener meets the earliest skipped point first; two models
     * with the same second keep only the last one put.
     */
    private val signModelMap = java.util.TreeMap<Int, SignModel>()
    private var bjyVideoPlayer: IBJYVideoPlayer? = null
    var visitorModel = VisitorModel()
    val showVisitorDialog = MutableLiveData<VisitorModel>()
    /**
     * Starts at -1 so the first tick, even 0, is recorded.
     */
    var cacheTime = -1
    val albumError = MutableLiveData<Unit>()
    val albumInfoModelList = ArrayList<AlbumInfoModel>()
    var albumNo: String? = null
    var defaultAlbumIndex: Int = 0
    val albumReady = MutableLiveData<Unit>()
    val albumUpdate = MutableLiveData<Unit>()
    val videoItemLiveData = MutableLiveData<VideoItem>()
    /**
     * With isVideoPlayTriple true, content videos that have a tripartite screen but an empty video
     * or ppt url never reach tripartiteScreenLiveData.
     */
    fun subscribe(context: Context, bjyVideoPlayer: IBJYVideoPlayer, isVideoPlayTriple: Boolean = true) {
        this.bjyVideoPlayer = bjyVideoPlayer
        subscriptionOfVideoInfo = bjyVideoPlayer.loadVideoInfoObservable.map {
            // Posted before any filter, so videoItemLiveData gets every loaded item, including
            // ones dropped below.
            videoItemLiveData.value = it
            it
        }.filter {
            !isVideoPlayTriple || (it.type != VideoType.ContentVideo || !it.hasTripartiteScreen || (it.tripartiteScreen.video.url.isNotEmpty() && it.tripartiteScreen.ppt.url.isNotEmpty()))
        }.filter {
            // Only items carrying txt content are sorted and published.
            it.tripartiteScreen?.txt?.content != null
        }.map {
            val contents = it.tripartiteScreen.txt.content
            if (contents.isNotEmpty()) {
                // Sorts the content list in place, ascending by time.
                contents.sortWith { o1, o2 ->
                    o1.time - o2.time
                }
            }
            it
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    tripartiteScreenLiveData.value = it.tripartiteScreen
                }
        bjyVideoPlayer.addOnPlayerStatusChangeListener {
            if (it == PlayerStatus.STATE_PREPARED) {
                // sign points before the resume position are already passed
                val time = bjyVideoPlayer.getVideoMemoryPoint()
                if (!signModelMap.isEmpty()) {
                    val iterator = signModelMap.keys.iterator()
                    while (iterator.hasNext()) {
                        val seconds = iterator.next()
                        if (seconds < time) {
                            iterator.remove()
                        }
                    }
                }
            }
        }
        bjyVideoPlayer.addOnPlayingTimeChangeListener { playingTime, _ ->
            run {
                // Only moves forward, so it holds the furthest second reported.
                if (cacheTime < playingTime) {
                    this.cacheTime = playingTime
                }
                // Matches only when a tick lands exactly on a key; the key stays until onSign, so
                // reaching that second again shows the dialog again.
                if (signModelMap.isNotEmpty() && signModelMap.containsKey(playingTime)) {
                    showSignDialog.value = signModelMap[playingTime]
                    bjyVideoPlayer.pause()
                }
                if (visitorModel.seconds == playingTime) {
                    showVisitorDialog.value = visitorModel
                    bjyVideoPlayer.pause()
                    // Moving the cutoff to Int.MAX_VALUE keeps the visitor dialog from firing a
                    // second time.
                    visitorModel.seconds = Int.MAX_VALUE
                }
                playingTimeLiveData.value = playingTime
            }
        }
        bjyVideoPlayer.addOnSeekCompleteListener { fromTime, toTime ->
            playingTimeLiveData.value = toTime
            // stop at the first sign point skipped over by the seek
            if (signModelMap.isNotEmpty()) {
                val iterator = signModelMap.keys.iterator()
                while (iterator.hasNext()) {
                    val pos = iterator.next()
                    // Keeps keys in [fromTime+1, toTime). Example: seek 10→100 with keys 5, 10,
                    // 40, 70 picks 40, seeks back to it and pauses. A backward seek matches
                    // nothing.
                    if (fromTime + 1 > pos || pos >= toTime) {
                        continue
                    }
                    showSignDialog.value = signModelMap[pos]
                    bjyVideoPlayer.seek(pos)
                    bjyVideoPlayer.pause()
                    break
                }
            }
            // Any seek landing on or past the cutoff jumps back to it and pauses.
            if (visitorModel.seconds <= toTime) {
                showVisitorDialog.value = visitorModel
                bjyVideoPlayer.seek(visitorModel.seconds)
                bjyVideoPlayer.pause()
                visitorModel.seconds = Int.MAX_VALUE
            }
        }
        // albumNo has to be set before subscribe, since it is read only here.
        if (albumNo?.isNotEmpty() == true) {
            disposableOfVideoAlbumInfo = PlayerDataLoader.getInstance(context)
                    .getObservableOfAlbumInfoVideoList(albumNo)
                    .subscribe({
                        if (it.isEmpty()) {
                            albumError.value = Unit
                        } else {
                            this@VideoPlayViewModel.albumInfoModelList.clear()
                            albumInfoModelList.addAll(it)
                            // The modulo wraps the index; defaultAlbumIndex 5 with 3 entries picks
                            // entry 2. Passing true makes the result post albumReady.
                            getPlayInfoByAlbum(context, albumNo!!, it[(defaultAlbumIndex % it.size)].videoUnique.toString(), true)
                        }
                    }, {
                        albumError.value = Unit
                    })

        }
    }

    /**
     * Stores the fetched token on the album entry whose videoUnique equals the returned videoId.
     * isInner picks albumReady for the first load and albumUpdate otherwise. If no entry matches,
     * nothing is posted.
     */
    fun getPlayInfoByAlbum(context: Context, albumNo: String, vid: String, isInner: Boolean = false) {
        disposableOfVideoToken = PlayerDataLoader.getInstance(context)
                .getObservableOfPlayInfoByAlbum(albumNo, vid)
                .subscribe({ playInfo ->
                    for (model in albumInfoModelList) {
                        if (model.videoUnique == playInfo.videoId) {
                            model.playerToken = playInfo.playerToken
                            if (isInner) {
                                albumReady.value = Unit
                            } else {
                                albumUpdate.value = Unit
                            }
                            break
                        }
                    }
                }, {
                    albumError.value = Unit
                })
    }


    /**
     * Adds to the map without clearing it, so repeated calls accumulate; an empty list changes
     * nothing.
     */
    fun setSignModelList(signModelList: List<SignModel>) {
        if (signModelList.isEmpty()) {
            return
        }
        Collections.sort(signModelList) { o1, o2 -> o1.seconds - o2.seconds }
        val iterator: Iterator<*> = signModelList.iterator()
        while (iterator.hasNext()) {
            val model = iterator.next() as SignModel
            this.signModelMap.put(model.seconds, model)
        }
    }

    /**
     * Does nothing before subscribe or for non-content video types.
     */
    fun seek(time: Int) {
        if (bjyVideoPlayer == null) {
            return
        }
        if (bjyVideoPlayer!!.getVideoType() == VideoType.ContentVideo) {
            bjyVideoPlayer!!.seek(time)
        }
    }

    /**
     * With the key gone, that second no longer pauses playback.
     */
    fun onSign(signModel: SignModel) {
        signModelMap.remove(signModel.seconds)
        bjyVideoPlayer?.play()
    }

    /**
     * Disposes the video-info, album-list and latest token subscriptions.
     */
    override fun onCleared() {
        super.onCleared()
        RxUtils.dispose(subscriptionOfVideoInfo)
        RxUtils.dispose(disposableOfVideoAlbumInfo)
        RxUtils.dispose(disposableOfVideoToken)
    }


}
