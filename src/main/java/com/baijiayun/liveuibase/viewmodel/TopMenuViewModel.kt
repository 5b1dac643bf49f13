/*
 * Drives the top menu's class clock and its upstream and downstream network-quality indicators
 * from live-room event streams. subscribe wires everything: the real start time starts a
 * one-second counter in classStartTime, class start and end events move it between -1, 0 and -2,
 * and class end also stops cloud recording for teachers and assistants. Loss reports become a
 * formatted percentage plus a color resource, and a five-second timer resets either side to 0.00%
 * when that side sent no report since the previous tick. All subscriptions run on the main thread
 * and are bound to this view model through AutoDispose.
 */
package com.baijiayun.liveuibase.viewmodel

import androidx.annotation.ColorRes
import androidx.lifecycle.MutableLiveData
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.base.BaseViewModel
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

class TopMenuViewModel(val liveRoom: LiveRoom) : BaseViewModel() {
    /**
     * Holds -1 before class, 0 once started but not yet counting, elapsed seconds while counting,
     * and -2 after class end.
     */
    val classStartTime = MutableLiveData<Int>()
    private var disposableOfTimer: Disposable? = null
    private var disposableOfCount: Disposable? = null
    var upLinkLossRate: MutableLiveData<Pair<String,Int>> = MutableLiveData()
    var downLinkLossRate: MutableLiveData<Pair<String,Int>> = MutableLiveData()
    /**
     * Set by each loss report and cleared by every five-second tick, so a tick can tell whether
     * its side reported during the last period.
     */
    private var isUpLinkChanged=false
    private var isDownLinkChanged=false

    override fun subscribe() {
        liveRoom.observableOfRealStartTime
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe { startCount(it) }

        liveRoom.observableOfClassEnd
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe {
                // Disposing the five-second timer here means loss rates are no longer reset after
                // class ends.
                RxUtils.dispose(disposableOfCount)
                RxUtils.dispose(disposableOfTimer)
                if (liveRoom.currentUser.type == LPConstants.LPUserType.Teacher ||liveRoom.currentUser.type == LPConstants.LPUserType.Assistant) {
                    liveRoom.requestCloudRecord(LPConstants.CloudRecordStatus.Stopped)
                }
                classStartTime.value = -2
            }
        liveRoom.observableOfClassStart
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe {
                val classPerformStatus = classStartTime.value
                if (classPerformStatus != null) {
                    // Only -1 moves to 0, so a running clock or an ended class (-2) is not
                    // overwritten by a start event.
                    if (classPerformStatus == -1) {
                        classStartTime.value = 0
                    }
                }
            }

        // Runs after the observers are registered; an already started class shows 0 until the real
        // start time arrives.
        classStartTime.value = if (liveRoom.isClassStarted) 0 else -1

        liveRoom.recorder.observableOfUpPacketLossRate
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe {
                // Uses the video loss rate while video is attached, otherwise the audio rate.
                val lossRate = if (liveRoom.recorder.isVideoAttached) {
                    it.videoPacketsLostRateSent
                } else {
                    it.audioPacketsLostRateSent
                }
                // A rate of 3.456 becomes "3.46%"; the decimal separator follows the default
                // locale.
                upLinkLossRate.value = Pair(String.format(Locale.getDefault(),"%.2f",lossRate)+"%" ,getNetworkQualityColor(lossRate))
                isUpLinkChanged=true
            }


        liveRoom.player.observableOfDownLinkLossRate
            .buffer(1, TimeUnit.SECONDS)
            .filter { it.isNotEmpty() }
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe {
                // Averages the batch, e.g. rates 2.0 and 4.0 give 3.0.
                val lossRate = it.sumOf{ it.receivedVideoLostRate}/it.size
                downLinkLossRate.value =Pair( String.format(Locale.getDefault(),"%.2f",lossRate)+"%" ,getNetworkQualityColor(lossRate))
                isDownLinkChanged=true
            }
        RxUtils.dispose(disposableOfTimer)
        disposableOfTimer = Observable
            .interval(5,TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe {
                if(!isDownLinkChanged){
                    //5秒内没有检测到下行网络质量变化，则认为没有在播放视频，设置5秒的网络质量为良好
                    downLinkLossRate.value =Pair( String.format(Locale.getDefault(),"%.2f",0.0)+"%" ,getNetworkQualityColor(0.0))
                }
                if(!isUpLinkChanged){
                    //5秒内没有检测到上行网络质量变化，则认为没有在推流视频，设置5秒的网络质量为良好
                    upLinkLossRate.value =Pair( String.format(Locale.getDefault(),"%.2f",0.0)+"%" ,getNetworkQualityColor(0.0))
                }
                isDownLinkChanged=false
                isUpLinkChanged=false
            }
    }

    private fun startCount(startTime: Long) {
        // Integer division truncates, e.g. 65,900 ms elapsed gives 65 seconds.
        val classPassedTime = ((System.currentTimeMillis() - startTime) / 1000)
        RxUtils.dispose(disposableOfCount)
        // Disposing first prevents two counters; interval emits 0 at once, and filtered-out ticks
        // still advance the index, so the value is classPassedTime plus seconds since this call.
        disposableOfCount = Observable
            .interval(0, 1, TimeUnit.SECONDS)
            .filter { liveRoom.isClassStarted }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe { classStartTime.value = (classPassedTime + it).toInt() }
    }

    @ColorRes
    private fun getNetworkQualityColor(lossRate: Double): Int {
        val packetLossRateLevel = liveRoom.partnerConfig.packetLossRate.packetLossRateLevel
        // Fewer than three thresholds always yields the normal color.
        if (packetLossRateLevel.isEmpty() ||packetLossRateLevel.size<3){
            return R.color.bjy_base_class_net_normal
        }
        // With levels [1, 5, 10], 0.5 is good, 3 normal, 7 bad and 12 terrible; a rate equal to a
        // threshold falls into the next level.
        if (lossRate < packetLossRateLevel[0]){
            return R.color.bjy_base_class_net_good
        }
        if (lossRate<packetLossRateLevel[1]){
            return R.color.bjy_base_class_net_normal
        }
        if (lossRate<packetLossRateLevel[2]){
            return R.color.bjy_base_class_net_bad
        }
        return R.color.bjy_base_class_net_terrible
    }
}
