package com.nd.android.im.extend.interfaces.view.settingitem;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.Map;

/**
 * A row a plug-in adds to the group settings screen.
 */
public interface IGroupSettingItem {
    @NonNull
    View getView();

    void initItem(@NonNull Map<String, Object> detail);

    void setOperable(boolean isOperable);

    void destroy();
}
