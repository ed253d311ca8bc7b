/*
 * Maps ban durations in milliseconds to display strings. It either matches an exact preset or
 * rounds a remaining time down to its largest non-zero unit.
 */
package com.nd.sdp.im.group.banned.ui.helper;

import android.content.Context;

import com.nd.app.factory.yhxy.R;
import com.nd.sdp.imapp.fix.Hack;

public class GroupBanTimeHelper {
    public static final long TEN_MINUTES = 10*60*1000;
    public static final long THIRTY_MINUTES = 30*60*1000;
    public static final long ONE_HOUR = 60*60*1000;
    public static final long ONE_DAY = 24*60*60*1000;
    public static final long SEVEN_DAYS = 7*24*60*60*1000;
    /**
     * The L suffix forces long arithmetic, because 2,592,000,000 ms exceeds the int range; the
     * shorter presets fit in an int.
     */
    public static final long THIRTY_DAYS = 30L*24*60*60*1000;
    public static final long FOREVER = -1;

    /**
     * Parallel arrays: index i of TIME_CHOOSE pairs with index i of TIME_CHOOSE_STRING, so both
     * must keep the same order and length.
     */
    public static final long[] TIME_CHOOSE = {TEN_MINUTES, THIRTY_MINUTES, ONE_HOUR, ONE_DAY, SEVEN_DAYS, THIRTY_DAYS, FOREVER};
    public static final int[] TIME_CHOOSE_STRING = {R.string.im_group_banned_ten_minutes, R.string
            .im_group_banned_thirty_minutes, R.string.im_group_banned_one_hour, R.string.im_group_banned_one_day,
            R.string.im_group_banned_seven_days, R.string.im_group_banned_thirty_days, R.string.im_group_banned_forever};

    public GroupBanTimeHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns an empty string when time matches no preset, for example 5 minutes.
     */
    public static String getTimeString(Context context, long time){
        String res = "";
        int size = TIME_CHOOSE.length;
        for(int i = 0; i < size; i++){
            if(TIME_CHOOSE[i] == time){
                res = context.getString(TIME_CHOOSE_STRING[i]);
                break;
            }
        }
        return res;
    }

    public static String getRestBanTimeString(Context context, long distance) {
        long second = distance / 1000;
        // One second is taken off before splitting (never going below zero), so 60,000 ms reads as
        // 59 seconds and 3,600,000 ms as 59 minutes.
        if (second > 0) {
            second--;
        }
        // Only the largest non-zero unit is shown. For example, 90,061,000 ms gives 90,060
        // seconds, so d=1 and h=1, and the result is the day string with 1. A distance of zero
        // yields the second string with 0.
        int s = (int) (second % 60);
        long minute = second / 60;
        int m = (int) (minute % 60);
        long hour = minute / 60;
        int h = (int) (hour % 24);
        int d = (int) (hour / 24);

        if (d != 0) {
            return context.getString(R.string.im_group_banned_day, d);
        } else if (h != 0) {
            return context.getString(R.string.im_group_banned_hour, h);
        } else if (m != 0) {
            return context.getString(R.string.im_group_banned_minute, m);
        } else {
            return context.getString(R.string.im_group_banned_second, s);
        }
    }
}
