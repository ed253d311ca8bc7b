/*
 * Treats a folder as a file body with root element "folder" and content type "folder/xml",
 * changing only how the displayed name is built.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.text.TextUtils;

import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;
import com.nd.sdp.imapp.fix.Hack;

@XmlSerializable(root = "folder")
public class FolderBody extends FileBody {
    public FolderBody() {
        mContentType = "folder/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A name without a dot gets the mime, or else the encoding, as its suffix; for example, "docs"
     * with mime "zip" gives "docs.zip".
     */
    @Override
    public String getName() {
        if (TextUtils.isEmpty(mName) || mName.contains(".")) {
            return super.getName();
        } else if (!TextUtils.isEmpty(mMime)) {
            return mName.concat(".").concat(mMime);
        } else if (!TextUtils.isEmpty(mEncoding)) {
            return mName.concat(".").concat(mEncoding);
        } else {
            return super.getName();
        }
    }
}
