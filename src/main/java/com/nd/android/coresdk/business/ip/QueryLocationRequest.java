/*
 * JSON request body for the location query; it carries the address list under the key "ips".
 */
package com.nd.android.coresdk.business.ip;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryLocationRequest {

    /**
     * setIpAddress stores the reference it is given, so later changes to that list show up in the
     * body that is serialized.
     */
    @JsonProperty(value = "ips")
    @JsonDeserialize(contentAs = String.class)
    private ArrayList<String> mIpAddress;

    public QueryLocationRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setIpAddress(ArrayList<String> ipAddress) {
        mIpAddress = ipAddress;
    }

    @Override
    public String toString() {
        // Appends the address list to the default object string, for logging.
        return super.toString() + ",mIpAddress:"+mIpAddress;
    }
}
