/*
 * Time helpers: a resend-style countdown shown on a TextView, calendar arithmetic, and conversions
 * between timestamps, date strings and elapsed-time text. The countdown keeps its remaining
 * seconds and its timer in static fields, so one countdown is tracked at a time and
 * countDownCancel acts on the most recently started one. Date parsing and formatting use
 * SimpleDateFormat with the device's default time zone and locale, and the elapsed-time formatters
 * take a count of seconds.
 */
package com.velroza.goldbg.util;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.velroza.goldbg.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

public class BaseTimeUtils {
    /**
     * Seconds left, shared by the timer and both methods; it is restored to 60 on finish and on
     * cancel, and its value when countDown runs sets the timer length.
     */
    private static int second = 60;
    private static CountDownTimer countDownTimer;

    public static void countDown(TextView textView, String buttonName) {
        // Ticks every second; each tick shows the current count and then decrements it, so the
        // first tick shows buttonName(60), and the view stays disabled until onFinish re-enables
        // it.
        countDownTimer = new CountDownTimer(second * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the label from counting below zero if more ticks arrive than seconds
                // remain.
                if (second > 0) {
                    textView.setText(buttonName + "(" + second-- + ")");
                    textView.setTextColor(textView.getContext().getColor(R.color.orange_light1));
                    textView.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                textView.setText(buttonName);
                textView.setTextColor(textView.getContext().getColor(R.color.orange));
                textView.setEnabled(true);
                second = 60;
            }
        }.start();
    }

    /**
     * Cancelling does not run onFinish, so the TextView keeps its last countdown text, color and
     * disabled state; only the counter is reset.
     */
    public static void countDownCancel() {
        second = 60;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取某年某月的天数
     */
    public static int getMonthOfDay(int year, int month) {
        int day = 0;
        boolean leayyear = false;
        // && binds tighter than ||, so a year is leap when divisible by 4 but not 100, or by 400:
        // 2024 and 2000 are leap, 1900 is not.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            leayyear = true;
        } else {
            leayyear = false;
        }
        // Month is 1-based; any value outside 1 to 12 matches no case and returns 0.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            case 2:

                if (leayyear) {
                    day = 29;
                } else {
                    day = 28;
                }
                break;

        }

        return day;

    }

    /**
     * Returns "今天", "明天" or "yyyy.MM.dd". The year and the day of the year are compared.
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        int end_year = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
        int end_day = Integer.parseInt(new SimpleDateFormat("d").format(date));

        Date date2 = new Date(System.currentTimeMillis());
        int start_years = Integer.parseInt(new SimpleDateFormat("yyyy").format(date2));
        int start_day = Integer.parseInt(new SimpleDateFormat("d").format(date2));
        String s = "";

        if ((start_years - end_year) == 1) {
            if (start_day == 1) {
                int year_set_day = 365;
                if ((end_year % 400 == 0) || (end_year % 4 == 0 && end_year % 100 != 0)) {
                    //true 闰年
                    year_set_day = 366;
                }
                int temp = end_day + 2;
                if (temp == year_set_day) {
                    s = "明天";
                }
            }
        } else {
            // Same year only: today's day of the year minus the target's, so target 101 with today
            // 100 gives -1 and 明天, and equal values give 今天; any other year gap gives 1 and falls
            // through to the date.
            int tempSubtract = start_years == end_year
                    ? Integer.parseInt(new SimpleDateFormat("D").format(date2))
                    - Integer.parseInt(new SimpleDateFormat("D").format(date))
                    : 1;
            if (tempSubtract == -1) {
                s = "明天";
            }
            if (tempSubtract == 0) {
                s = "今天";
            }
        }


        if (TextUtils.isEmpty(s)) {
            // With no label chosen, the target is formatted as zero-padded year.month.day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");//年.月.日
            String date_222 = sdf.format(date);//long转string
            return date_222;
        } else {
            return s;
        }


    }

    /**
     * 输入两个时间 都是 yyyy-MM-dd
     *
     * @return true 表示时间1大于或等于时间2
     */
    public static boolean isDateOneBigger(String time1, String time2) {
        boolean isBigger = false;
        // Both strings are parsed with the same pattern; two equal days count as bigger and return
        // true.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(time1);
            dt2 = sdf.parse(time2);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (dt1.getTime() >= dt2.getTime()) {
            isBigger = true;
        } else if (dt1.getTime() < dt2.getTime()) {
            isBigger = false;
        }
        return isBigger;
    }

    /**
     * 将时间转换为时间戳
     */
    public static long dateToTime(String time, String format) throws ParseException {
        // A ParseException from a string not matching format goes to the caller; the result is
        // milliseconds since the epoch, read in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }

    /**
     * 时间戳的格式转换为时间
     */
    public static String timestampToString(long time, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Date date = calendar.getTime();
        // The pattern is applied in the default time zone, so the same timestamp can print
        // differently on devices set to other zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String time1 = simpleDateFormat.format(date);
        return time1;
    }

    /**
     * Input is seconds; minutes are not wrapped into hours, so 3725 gives 62:05.
     */
    public static String stringForTimeMinutes(long time) {
        long rSeconds = time % 60;
        long rMinutes = time / 60;
        return new Formatter().format("%02d:%02d", rMinutes, rSeconds).toString();
    }

    /**
     * 3725 seconds gives 01:02:05; hours are not wrapped into days.
     */
    public static String stringForTimeHours(long time) {
        long rSeconds = time % 60;
        long rMinutes = time / 60 % 60;
        long rHours = time / 3600;
        return new Formatter().format("%02d:%02d:%02d", rHours, rMinutes, rSeconds).toString();
    }

    /**
     * Hours are dropped from the output, so 3725 seconds gives 02分05秒, the same as 125.
     */
    public static String stringForTimeMinutesString(long time) {
        long rSeconds = time % 60;
        long rMinutes = time / 60 % 60;
        long rHours = time / 3600;
        return new Formatter().format("%02d分%02d秒", rMinutes, rSeconds).toString();
    }

    /**
     * 3725 seconds gives 01时02分05秒.
     */
    public static String stringForTimeHoursString(long time) {
        long rSeconds = time % 60;
        long rMinutes = time / 60 % 60;
        long rHours = time / 3600;
        return new Formatter().format("%02d时%02d分%02d秒", rHours, rMinutes, rSeconds).toString();
    }

    /**
     * 90061 seconds is 1 day, 1 hour, 1 minute and 1 second, giving 01 天 01 :01:01.
     */
    public static String stringForTimeDay(long time) {
        long rSeconds = time % 60;
        long rMinutes = time / 60 % 60;
        long rHours = time / 3600;
        long rHours_2 = rHours % 24;
        long Day = rHours / 24;
        return new Formatter().format("%02d 天 %02d :%02d:%02d", Day, rHours_2, rMinutes, rSeconds)
                .toString();
    }
}
