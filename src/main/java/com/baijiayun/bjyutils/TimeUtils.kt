/*
 * Reads the span as an instant after the epoch, so a day or more wraps: 90000 seconds with
 * "HH:mm:ss" gives "01:00:00".
 */
package com.baijiayun.bjyutils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A span of seconds written with the pattern as a clock time from 0 (UTC), e.g. 3725 with "HH:mm:ss" gives
 * "01:02:05".
 */
fun getDateFromSecond(pattern: String, seconds: Long): String {
    val format = SimpleDateFormat(pattern, Locale.US)
    // Without UTC the device's zone offset would be added to the hours.
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.format(Date(seconds * 1000))
}
