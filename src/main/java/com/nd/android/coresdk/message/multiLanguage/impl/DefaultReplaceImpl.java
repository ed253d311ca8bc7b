/*
 * Replaces each #number# placeholder in a message with its value from a language map and returns a
 * SpannableStringBuilder; the number must be a nonzero integer, optionally negative, with no
 * leading zero.
 */
package com.nd.android.coresdk.message.multiLanguage.impl;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.android.coresdk.message.multiLanguage.IReplace;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pattern:#-?[1-9]\d*#
 */
public class DefaultReplaceImpl implements IReplace {

    public DefaultReplaceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence replace(CharSequence content, Map<String, String> lanRes) {
        if (TextUtils.isEmpty(content) || lanRes == null || lanRes.size() <= 0) {
            return content;
        } else {
            // Replace
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);

            // Matches "#12#" and "#-3#", but not "#0#" or "#012#", so such text is never looked
            // up.
            Pattern pattern = Pattern.compile("#-?[1-9]\\d*#");
            Matcher matcher = pattern.matcher(builder);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // The key is the digits without the # marks, so "#12#" looks up "12".
                CharSequence str = builder.subSequence(start + 1, end - 1);
                if (lanRes.containsKey(str.toString())) {
                    String key = lanRes.get(str.toString());
                    builder.replace(start, end, key);
                    // The scan restarts from the beginning after each edit because offsets shift.
                    // Keys missing from the map are left in place, and the search moves past them.
                    matcher.reset(builder);
                }
            }
            return builder;
        }
    }

}
