/*
 * Defines a PSP event message with content type event/xml, carrying an event name and an event key
 * under an "event" XML root. The constructor marks it as not saved to the DB and not shown in the
 * conversation, keeps feedback on, and gives it its own DefaultMessageSender. setData fills both
 * values in one call.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * PSP事件消息
 */
@XmlSerializable(root = PspEventMessageBody.ROOT)
public class PspEventMessageBody extends BaseXmlBody {

    static final String ROOT = "event";

    /**
     * Uses parent = ROOT so that name and eventkey sit inside the event element.
     */
    @XmlAttribute(parent = ROOT, tag = NAME)
    private String mName;

    @XmlAttribute(parent = ROOT, tag = EVENT_KEY)
    private String mEventKey;

    private static final String NAME = "name";
    private static final String EVENT_KEY = "eventkey";

    public PspEventMessageBody() {
        mContentType = "event/xml";
        mIsNeedSaveDb = false;
        mIsNeedFeedback = true;
        mIsNeedShowInConversation = false;
        mSender = new DefaultMessageSender();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void setData(String name, String eventKey) {
        mName = name;
        mEventKey = eventKey;
    }

    public String getName() {
        return mName;
    }

    public String getEventKey() {
        return mEventKey;
    }

}
