/*
 * Holds one interceptor's decision: a status fixed at construction and an optional error text,
 * which MessageInterceptor stores as send_error for FORBIDDEN, TERMINATED and FINISHED.
 */
package com.nd.android.coresdk.message.interceptor;

import com.nd.sdp.imapp.fix.Hack;

public class InterceptResult {
	private InterceptStatus mStatus;
	private String mErrorMsg;

	public InterceptResult(InterceptStatus pStatus) {
		mStatus = pStatus;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public InterceptStatus getStatus() {
		return mStatus;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public void setErrorMsg(String pErrorMsg) {
		mErrorMsg = pErrorMsg;
	}
}
