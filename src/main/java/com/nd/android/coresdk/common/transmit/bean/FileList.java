/*
 * Wraps the "items" array of a JSON object, which Jackson reads as a list of ConversationFile.
 */
package com.nd.android.coresdk.common.transmit.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FileList {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ConversationFile.class)
    private List<ConversationFile> mFiles;

    public FileList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stored list itself, not a copy; it is null when "items" was absent.
     */
    public List<ConversationFile> getFiles() {
        return mFiles;
    }
}
