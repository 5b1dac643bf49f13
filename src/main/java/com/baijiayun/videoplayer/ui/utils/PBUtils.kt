/*
 * Maps a playing second to the entry of a time-sorted list that should be on screen.
 */
package com.baijiayun.videoplayer.ui.utils

import com.baijiayun.videoplayer.bean.TripartiteScreen

/**
 * Index of the timed entry shown at this second: the last one whose time is not after it (0 before the
 * first). The list is sorted by time.
 */
fun List<TripartiteScreen.Content>.findIndexWithTimes(time: Int): Int {
    var index = 0
    for (i in indices) {
        // The loop stops at the first later entry: times 0, 10, 20 and second 15 give 1, and an
        // empty list gives 0.
        if (this[i].time <= time) index = i else break
    }
    return index
}
