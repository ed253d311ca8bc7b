/*
 * Replaces each $key$ placeholder in a message with its value from a language map and returns the
 * result as a SpannableStringBuilder, leaving placeholders whose key is not in the map as they
 * are.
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
 * Pattern:$([a-zA-Z|_]+)$
 */
public class DefaultParamReplaceImpl implements IReplace {

    public DefaultParamReplaceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence replace(CharSequence content, Map<String, String> lanRes) {
        // Empty content or an empty or null map returns the original object itself, not a copy.
        if (TextUtils.isEmpty(content) || lanRes == null || lanRes.size() <= 0) {
            return content;
        } else {
            // Replace
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);

            Pattern pattern = Pattern.compile("\\$([a-zA-Z|_]+)\\$");
            Matcher matcher = pattern.matcher(builder);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // Strips the leading and trailing $ to get the lookup key, so "$name$" looks up
                // "name".
                CharSequence str = builder.subSequence(start + 1, end - 1);
                if (lanRes.containsKey(str.toString())) {
                    String keyValue = lanRes.get(str.toString());
                    builder.replace(start, end, keyValue);
                    // Resetting makes the scan start again from the beginning, because the offsets
                    // after the edit have shifted; text produced by a replacement is therefore
                    // scanned again. Example: "Hi $name$" with name→"Ann" gives "Hi Ann".
                    matcher.reset(builder);
                }
            }
            return builder;
        }
    }

}
