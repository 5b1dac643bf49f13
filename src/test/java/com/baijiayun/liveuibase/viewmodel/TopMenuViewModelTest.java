/*
 * Replaces RxJava's computation scheduler with a TestScheduler so that the class clock in
 * TopMenuViewModel moves only when the test advances time. The room belongs to a teacher, with
 * cloud recording on and three packet-loss levels configured. Starting class makes the clock count
 * seconds; ending class sets a stop value and leaves recording stopped. The handler must be
 * installed before the view model subscribes, and it is reset after each test.
 */
package com.baijiayun.liveuibase.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.liveuibase.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The room's top bar figures: the class clock from the teacher's start to the end, and the packet loss
 * shown while no loss is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class TopMenuViewModelTest {

    /**
     * Virtual time: nothing scheduled on it runs until advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /**
     * Advances virtual time, then drains the main looper so that anything posted to the main
     * thread is delivered before the values are read.
     */
    private void pass(int seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void classClockRunsFromTheStartUntilTheEndAndLossShowsZero() {
        // Installed before the room and view model exist, so every computation-scheduled timer
        // they create uses this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        LiveRoom room = new LiveRoom(RuntimeEnvironment.getApplication(),
                new LPUserModel("t1", "王老师", LPConstants.LPUserType.Teacher, 0));
        room.getPartnerConfig().packetLossRate.packetLossRateLevel.addAll(Arrays.asList(1.0, 5.0, 10.0));
        room.requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
        TopMenuViewModel viewModel = new TopMenuViewModel(room);
        viewModel.subscribe();
        // Before class starts the clock holds -1.
        assertEquals(-1, (int) viewModel.getClassStartTime().getValue());

        room.requestClassStart();
        // pass(0) runs the work due at time zero before three seconds are counted, so after
        // pass(3) the clock reads 3.
        pass(0);
        pass(3);
        assertEquals(3, (int) viewModel.getClassStartTime().getValue());

        pass(2);
        // No loss has been reported, so the up-link figure reads 0.00% and the down-link gets the
        // good-network colour.
        assertEquals("0.00%", viewModel.getUpLinkLossRate().getValue().getFirst());
        assertEquals(R.color.bjy_base_class_net_good, (int) viewModel.getDownLinkLossRate().getValue().getSecond());

        room.requestClassEnd();
        shadowOf(Looper.getMainLooper()).idle();
        // After the end the clock holds -2, and the recording started above is now stopped.
        assertEquals(-2, (int) viewModel.getClassStartTime().getValue());
        assertEquals(LPConstants.CloudRecordStatus.Stopped, room.getCloudRecordStatus());
    }
}
