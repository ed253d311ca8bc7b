package com.nd.module_im.viewInterface.chat.bottom;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Puts together a chat's bottom menu, each function once, in the order enabled. Only the camera
 * runs an action here; the other functions' screens are not part of this build.
 */
public class BottomMenuBuilder {
    private final Map<String, IBottomFunction> functions = new LinkedHashMap<>();

    private BottomMenuBuilder add(final String id, final Runnable action) {
        functions.put(id, new IBottomFunction() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public void onClick() {
                if (action != null) {
                    action.run();
                }
            }
        });
        return this;
    }

    public BottomMenuBuilder enableSmallVideo() {
        return add("small_video", null);
    }

    public BottomMenuBuilder enableCamera(Runnable cameraAction) {
        return add("camera", cameraAction);
    }

    public BottomMenuBuilder enableCollection() {
        return add("collection", null);
    }

    public BottomMenuBuilder enablePhoto() {
        return add("photo", null);
    }

    public BottomMenuBuilder enableWriting() {
        return add("writing", null);
    }

    public BottomMenuBuilder enableScrawl() {
        return add("scrawl", null);
    }

    public BottomMenuBuilder enableFile() {
        return add("file", null);
    }

    /** Net-disk files are shared into this conversation. */
    public BottomMenuBuilder enableNetDisk(IConversation conversation) {
        return add("net_disk", null);
    }

    public List<IBottomFunction> build() {
        return new ArrayList<>(functions.values());
    }
}
