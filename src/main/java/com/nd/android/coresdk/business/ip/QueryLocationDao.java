/*
 * Builds the location-query request from at most 50 IP addresses and posts it to the core tools
 * endpoint, returning the parsed result.
 */
package com.nd.android.coresdk.business.ip;

import com.nd.android.coresdk.common.environmentConfig.CoreToolsUrlConfig;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class QueryLocationDao {

    /**
     * Extra addresses are dropped: 60 addresses in gives the first 50 sent.
     */
    private static final int MAX_COUNT = 50;

    private QueryLocationRequest mRequest;

    public QueryLocationDao(ArrayList<String> ipList) {
        mRequest = new QueryLocationRequest();
        ArrayList<String> ipAddressList = new ArrayList<>();
        if(ipList!=null&&ipList.size()>MAX_COUNT){
            ipAddressList.addAll(ipList.subList(0,MAX_COUNT));
        }else{
            // A list of 50 or fewer is used as is, without a copy, and a null list passes through
            // as null.
            ipAddressList = ipList;
        }

        mRequest.setIpAddress(ipAddressList);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected String getResourceUri() {
        return CoreToolsUrlConfig.getCoreToolsUrl() + "/api/ip_addresses";
    }

    /**
     * A failed request surfaces as ProxyException, which the caller turns into onError.
     */
    public QueryLocationResult get() throws ProxyException {
        return HttpDaoProxyFactory.createProxy()
                .post(getResourceUri(), mRequest,null,QueryLocationResult.class);
    }
}
