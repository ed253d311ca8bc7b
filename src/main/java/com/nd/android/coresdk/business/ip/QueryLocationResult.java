/*
 * JSON response of the location query; the "items" array becomes IpLocationInfo entries, and
 * fields the class does not declare are ignored.
 */
package com.nd.android.coresdk.business.ip;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryLocationResult {

    @JsonProperty(value = "items")
    @JsonDeserialize(contentAs = IpLocationInfo.class)
    private ArrayList<IpLocationInfo> mLocationInfoList;

    public QueryLocationResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the deserialized list itself rather than a copy.
     */
    public ArrayList<IpLocationInfo> getLocationInfoList() {
        return mLocationInfoList;
    }

    @Override
    public String toString() {
        // Appends the location list to the default object string, for logging.
        return super.toString() + ",mLocationInfoList:"+mLocationInfoList;
    }
}
