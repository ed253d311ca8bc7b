/*
 * Service provider that gives a service loader a fixed list of three extra body-parser classes,
 * RichTipBodyParser, FlexMessageBodyParser and PspEventBodyParser.
 */
package com.nd.android.coresdk.message.parser.interfaces;

import android.support.annotation.Keep;

import com.nd.module_im.im.widget.chat_listitem.flexbox.FlexMessageBodyParser;
import com.nd.module_im.psp.IMRelevant.PspEventBodyParser;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.message_ext.rich_tip.RichTipBodyParser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IBodyParser implements IServiceProvider {

    public Provider_IBodyParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(new Class[] {
            RichTipBodyParser.class,
            FlexMessageBodyParser.class,
            PspEventBodyParser.class
        });
    }
}
