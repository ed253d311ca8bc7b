/*
 * Builds localized group-ban tip texts from string resources. The plain get*Tip methods fill an
 * operator name and a member text into a resource, and the *More variants also pass a total count.
 * The *TipPair methods join at most MAX_SHOW_MEMBERS names through getSomeone, AND the operator's
 * flag with the members' flags, and pick the More wording when realSize exceeds that limit. Banned
 * texts treat a duration of -1 as forever and otherwise format the time with GroupBanTimeHelper.
 */
package com.nd.sdp.im.group.banned.ui.utils;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.app.factory.yhxy.R;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.im.group.banned.ui.helper.GroupBanTimeHelper;

import java.util.Iterator;
import java.util.List;

/**
 * 系统提示消息工具类
 *
 */
public class TipsMsgUtil {

    /**
     * Most names listed in one tip; a realSize above this switches to the More resource, which
     * carries the full count.
     */
    public static final int MAX_SHOW_MEMBERS = 5;

    /**
     * 关闭全员禁言提示
     */
    public static CharSequence getAllUnBannedTip(Context context, CharSequence who) {
        return context.getString(R.string.im_group_close_all_banned, who);
    }

    /**
     * 开启全员禁言提示
     */
    public static CharSequence getAllBannedTip(Context context, CharSequence who) {
        return context.getString(R.string.im_group_open_all_banned, who);
    }

    public static CharSequence getUnBannedTip(Context context, CharSequence who, CharSequence someone) {
        return context.getString(R.string.im_group_unbanned_uris_by_operator, who, someone);
    }

    public static CharSequence getUnBannedTipMore(Context context, CharSequence who,
                                                  CharSequence someone, int num) {
        return context.getString(R.string.im_group_unbanned_uris_by_operator_more, who, someone, num);
    }

    public static CharSequence getBannedTip(Context context, CharSequence who, CharSequence someone,
                                            long duration) {
        // -1 selects the forever resource, with no time argument; banned texts pass someone before
        // who, while unbanned and remove-speakable texts pass who first.
        if (duration == -1L) {
            return context.getString(R.string.im_group_banned_forever_uris_by_operator, someone, who);
        }
        String time = GroupBanTimeHelper.getTimeString(context, duration);
        return context.getString(R.string.im_group_banned_uris_by_operator, someone, who, time);
    }

    public static CharSequence getBannedTipMore(Context context, CharSequence who, CharSequence someone,
                                                int num, long duration) {
        if (duration == -1L) {
            return context.getString(R.string.im_group_banned_forever_uris_by_operator_more, someone, who, num);
        }
        String time = GroupBanTimeHelper.getTimeString(context, duration);
        return context.getString(R.string.im_group_banned_uris_by_operator_more, someone, who, num, time);
    }

    public static CharSequence getAddSpeakableTip(Context context, CharSequence who, CharSequence someone) {
        // Like the banned texts, add-speakable passes the member text before the operator name.
        return context.getString(R.string.im_group_banned_add_speakable_uris_by_operator, someone, who);
    }

    public static CharSequence getAddSpeakableTipMore(Context context, CharSequence who, CharSequence someone, int num) {
        return context.getString(R.string.im_group_banned_add_speakable_uris_by_operator_more, someone, who, num);
    }

    public static CharSequence getRemoveSpeakableTip(Context context, CharSequence who, CharSequence someone) {
        return context.getString(R.string.im_group_banned_remove_speakable_uris_by_operator, who, someone);
    }

    public static CharSequence getRemoveSpeakableTipMore(Context context, CharSequence who, CharSequence someone, int num) {
        return context.getString(R.string.im_group_banned_remove_speakable_uris_by_operator_more, who, someone, num);
    }

    /**
     * Only the first five pairs are named, while realSize alone decides the wording: seven pairs
     * with realSize 7 list five names and use the More text with 7.
     */
    public static Pair<Boolean, CharSequence> getUnBannedTipPair(Context context, NameValue who,
                                               List<Pair<String, NameValue>> pairs, int realSize) {
        Pair<Boolean, CharSequence> someone;
        if (pairs.size() > MAX_SHOW_MEMBERS) {
            someone = getSomeone(pairs.subList(0, MAX_SHOW_MEMBERS));
        } else {
            someone = getSomeone(pairs);
        }
        // Non-short-circuit AND on booleans; the result is true only when the operator and every
        // listed name carry true.
        boolean isFinal = who.first & someone.first;
        if (realSize > MAX_SHOW_MEMBERS) {
            return Pair.create(isFinal, getUnBannedTipMore(context, who.second, someone.second, realSize));
        }
        return Pair.create(isFinal, getUnBannedTip(context, who.second, someone.second));
    }

    public static Pair<Boolean, CharSequence> getRemoveSpeakableTipPair(Context context, NameValue who,
                                                 List<Pair<String, NameValue>> pairs, int realSize) {
        Pair<Boolean, CharSequence> someone;
        if (pairs.size() > MAX_SHOW_MEMBERS) {
            someone = getSomeone(pairs.subList(0, MAX_SHOW_MEMBERS));
        } else {
            someone = getSomeone(pairs);
        }
        boolean isFinal = who.first & someone.first;
        if (realSize > MAX_SHOW_MEMBERS) {
            return Pair.create(isFinal, getRemoveSpeakableTipMore(context, who.second, someone.second, realSize));
        }
        return Pair.create(isFinal, getRemoveSpeakableTip(context, who.second, someone.second));
    }

    /**
     * Same truncation and flag rule as the unbanned pair; duration is forwarded, so -1 gives the
     * forever wording.
     */
    public static Pair<Boolean, CharSequence> getBannedTipPair(Context context, NameValue who,
                                        List<Pair<String, NameValue>> pairs, int realSize, long duration) {
        Pair<Boolean, CharSequence> someone;
        if (pairs.size() > MAX_SHOW_MEMBERS) {
            someone = getSomeone(pairs.subList(0, MAX_SHOW_MEMBERS));
        } else {
            someone = getSomeone(pairs);
        }
        boolean isFinal = who.first & someone.first;
        if (realSize > MAX_SHOW_MEMBERS) {
            return Pair.create(isFinal, getBannedTipMore(context, who.second, someone.second, realSize, duration));
        }
        return Pair.create(isFinal, getBannedTip(context, who.second, someone.second, duration));
    }

    /**
     * Same truncation and flag rule, with the add-speakable resources.
     */
    public static Pair<Boolean, CharSequence> getAddSpeakableTipPair(Context context, NameValue who,
                                          List<Pair<String, NameValue>> pairs, int realSize) {
        Pair<Boolean, CharSequence> someone;
        if (pairs.size() > MAX_SHOW_MEMBERS) {
            someone = getSomeone(pairs.subList(0, MAX_SHOW_MEMBERS));
        } else {
            someone = getSomeone(pairs);
        }
        boolean isFinal = who.first & someone.first;
        if (realSize > MAX_SHOW_MEMBERS) {
            return Pair.create(isFinal, getAddSpeakableTipMore(context, who.second, someone.second, realSize));
        }
        return Pair.create(isFinal, getAddSpeakableTip(context, who.second, someone.second));
    }



    /**
     * Joins the NameValue texts with a bare comma and no space, for example "A,B,C". An empty list
     * gives true with an empty string.
     */
    private static Pair<Boolean, CharSequence> getSomeone(List<Pair<String, NameValue>> pairs) {
        StringBuilder names = new StringBuilder();
        Iterator<Pair<String, NameValue>> iterator = pairs.iterator();
        boolean isFinal = true;
        while (iterator.hasNext()) {
            Pair<String, NameValue> pair = iterator.next();
            names.append(pair.second.second);
            // A single false name makes the whole result false, even though its text is still
            // appended.
            isFinal &= pair.second.first;
            if (iterator.hasNext()) {
                names.append(",");
            }
        }
        return Pair.create(isFinal, names.toString());
    }
}
