// Stand-in for the maker's photo picker library: the result of a pick, the picked images (as uri
// strings, file:// or content://) and whether the originals are to be sent.
package com.nd.android.sdp.common.photopicker.entity;

import java.util.ArrayList;

public class PhotoPickerResult {

    private final ArrayList<String> mPickerResultList;
    private final boolean mIsOriginal;

    public PhotoPickerResult(ArrayList<String> pickerResultList, boolean isOriginal) {
        mPickerResultList = pickerResultList;
        mIsOriginal = isOriginal;
    }

    public ArrayList<String> getPickerResultList() {
        return mPickerResultList;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }
}
