/*
 * Reports errors through ErrorProxy and logs exceptions and call stacks. Each uploadError overload
 * ends in uploadErrorWithTraceId with a null trace id, creating a Throwable from the message when
 * none is given. uploadFatalError uses the separate fatal channel instead.
 */
package com.nd.android.coresdk.common.tools;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.android.proxylayer.errorProxy.ErrorProxy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

/**
 * 异常信息上传
 *
 */
public class ErrorUtils {

    public static void uploadErrorWithTraceId(String pTag, int pNetWorkCode, String pInfo, Throwable pThrowable
            , String traceId) {
        ErrorProxy.onError(pTag, pNetWorkCode, traceId , pInfo, pThrowable);
    }

    public static void uploadError(String pTag, int pNetWorkCode, String pInfo, Throwable pThrowable) {
        uploadErrorWithTraceId(pTag, pNetWorkCode, pInfo, pThrowable, null);
    }

    public static void uploadError(String pTag, int pNetWorkCode, String pInfo) {
        uploadErrorWithTraceId(pTag, pNetWorkCode, pInfo, new Throwable(pInfo), null);
    }

    /**
     * Passes pCode as the info argument, keeps pInfo only as the Throwable's message, and fixes
     * the network code at 0.
     */
    public static void uploadError(String pTag, String pCode, String pInfo) {
        uploadErrorWithTraceId(pTag, 0, pCode, new Throwable(pInfo), null);
    }

    public static void uploadFatalError(String pTag, String pCode, String pInfo) {
        ErrorProxy.onFatalError(pTag, 0, null, pCode, new Throwable(pInfo));
    }

    /**
     * A null exception is ignored; a null tag falls back to "chatLog" before the stack is printed
     * and the message logged as an error.
     */
    public static void logger(String pTag, Exception pE) {
        if (pE != null) {
            if (pTag == null) {
                pTag = "chatLog";
            }
            ThrowableExtension.printStackTrace(pE);
            LogProxy.e(pTag, pE.getMessage());
        }
    }

    public static String printInvokeStack(String TAG, int pLine) {
        StringBuilder pStringBuilder = new StringBuilder("");
        Exception pE = new Exception("trace-stack");
        StackTraceElement[] ses = pE.getStackTrace();
        int maxStackNum = 0;
        // A non-positive pLine prints every frame; otherwise the count is capped at the stack
        // depth: pLine 5 on 12 frames prints 5, pLine 20 prints 12.
        if (pLine <= 0) {
            maxStackNum = ses.length;
        } else {
            if (ses.length >= pLine) {
                maxStackNum = pLine;
            } else {
                maxStackNum = ses.length;
            }
        }
        for (int i = 0; i < maxStackNum; i++) {
            pStringBuilder.append(" ").append(ses[i]).append("\n");
        }
        Log.w(TAG, pStringBuilder.toString());
        return pStringBuilder.toString();
    }

}
