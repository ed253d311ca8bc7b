/*
 * Static helpers. getMsgSeq packs a random int into the low 32 bits of a long whose high 32 bits
 * come from the clock, and replaceEmotion swaps bracketed tokens. getNetworkInfo builds a readable
 * description of the active connection. It takes its Context from IMSDKGlobalVariable and uses
 * getCTInfo and isFastMobileNetwork for mobile links or getWifiInfo for Wi-Fi, catching any
 * exception so callers always get a string. The other methods answer Wi-Fi and debuggable checks
 * from a passed Context and build a one-entry header map; none of them writes static state.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 *
 * 通用公共函数库
 */
public final class PubFunction {
    // 3gnet 接入点
    private static final String NET_3G = "3gnet";
    // 3gwap 接入点
    private static final String WAP_3G = "3gwap";

    /**
     * 获取电信APN
     */
    private final static String CTWAP = "ctwap";

    /**
     * 获取电信APN
     */
    private final static String CTNET = "ctnet";

    /**
     * 获取联通APN
     */
    private final static String UNIWAP = "uniwap";

    /**
     * 获取联通APN
     */
    private final static String UNINET = "uninet";

    /**
     * 获取移动APN
     */
    private final static String CMWAP = "cmwap";

    /**
     * 获取移动APN
     */
    private final static String CMNET = "cmnet";

    /**
     * Content URI of the preferred APN row, queried by getCTInfo; it is assigned once here and
     * only read afterwards.
     */
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Private so the class is used only through its static methods; Boolean.FALSE unboxes to
     * false, so the println inside never runs.
     */
    private PubFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 低32位取自 low，高32位取自 high
    public static long combineInt2Long(int low, long high) {
        // Masking widens low without sign extension: low = -1 gives 0x00000000FFFFFFFF instead of
        // all ones, which would otherwise fill the high half through the OR below.
        long result = low & 0x00000000FFFFFFFFL;
        // Only the top 32 bits of high survive, e.g. high 0x0000018A12345678 with low 5 yields
        // 0x0000018A00000005.
        result = result | (0xFFFFFFFF00000000L & high);
        return result;
    }

    public static long getMsgSeq() {
        // nextInt(Integer.MAX_VALUE) yields 0..2^31-2, so bit 31 of the result is always 0. The
        // high half taken from the millisecond clock changes only every 2^32 ms, so values made
        // within that span share it and differ only in the random low part.
        int key = new Random().nextInt(Integer.MAX_VALUE);
        long systime = System.currentTimeMillis();
        return combineInt2Long(key, systime);
    }

    public static String replaceEmotion(String src, String replace) {
        // Matches a bracketed pair of word-character runs separated by a colon, either run
        // possibly empty: "hi [a:b]!" with replace "*" gives "hi *!". replace goes through
        // replaceAll, so $ and \ in it act as group references and escapes; a null src throws
        // NullPointerException.
        String regEx = "\\[(\\w*):(\\w*)\\]";
        return src.replaceAll(regEx, replace);
    }

    public static String getNetworkInfo() {

        StringBuffer mStrBuf = new StringBuffer();
        try {
            // Any exception below, including a null Context or a failed APN read, is caught at the
            // end and reported inside the returned text rather than thrown.
            Context pContext = IMSDKGlobalVariable.getContext();
            ConnectivityManager conMgr = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            if (null != networkInfo && networkInfo.isAvailable()) {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    // The APN user column is tried first; when it is null or empty the NetworkInfo
                    // extra info is used, giving text such as "network type:<apn>,is 3G:true".
                    String mstrNetInfo = getCTInfo(pContext);
                    if (TextUtils.isEmpty(mstrNetInfo)) {
                        mstrNetInfo = networkInfo.getExtraInfo();
                    }
                    boolean is3G = isFastMobileNetwork(pContext);
                    mStrBuf.append("network type:");
                    mStrBuf.append(mstrNetInfo);
                    mStrBuf.append(",is 3G:" + is3G);
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    // Wi-Fi output is this fixed prefix followed by the multi-line block from
                    // getWifiInfo.
                    mStrBuf.append("network type:").append("wifi,");
                    mStrBuf.append(getWifiInfo(pContext));
                } else {
                    // Any other connection type is reported by its numeric ConnectivityManager
                    // type and its extra info.
                    mStrBuf.append("unknown network type:" + nType + "," + networkInfo.getExtraInfo());
                }
            } else {
                // Reached when there is no active network or it is reported unavailable.
                mStrBuf.append("network invalid");
            }
        } catch (Exception e) {
            mStrBuf.append("getNetworkInfo error:" + e.getMessage());
        }
        return mStrBuf.toString();
    }

    /**
     * Formats the current WifiInfo into labelled lines: BSSID, hidden flag, IP, link speed, local
     * MAC, RSSI, SSID and supplicant state.
     */
    private static String getWifiInfo(Context pContext) {
        WifiManager mWifi = (WifiManager) pContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifi.getConnectionInfo();
        String mstrMacDevice = mWifiInfo.getMacAddress();
        // A null MAC is replaced by a placeholder so that line always has text; other null fields
        // are appended as "null".
        if (mstrMacDevice == null) {
            mstrMacDevice = "No Wifi Device";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("\n获取BSSID属性（所连接的WIFI设备的MAC地址）：" + mWifiInfo.getBSSID());
        sb.append("\n\n获取SSID 是否被隐藏：" + mWifiInfo.getHiddenSSID());
        // getIpAddress returns a packed int, so the address is printed as that integer, not in
        // dotted form.
        sb.append("\n\n获取IP 地址：" + mWifiInfo.getIpAddress());
        sb.append("\n\n获取连接的速度：" + mWifiInfo.getLinkSpeed());
        sb.append("\n\n获取Mac 地址（手机本身网卡的MAC地址）：" + mstrMacDevice);
        sb.append("\n\n获取802.11n 网络的信号：" + mWifiInfo.getRssi());
        sb.append("\n\n获取SSID（所连接的WIFI的网络名称）：" + mWifiInfo.getSSID());
        sb.append("\n\n获取具体客户端状态的信息：" + mWifiInfo.getSupplicantState());
        return new StringBuffer().append("WIFI网络信息:  ").append(sb.toString()).toString();

    }

    private static String getCTInfo(Context pContext) {
        String mstrNetIno = null;
        // query may return null; the result then stays null and getNetworkInfo falls back to the
        // extra info.
        Cursor mCursor = pContext.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
        try {
            if (mCursor != null) {
                // An empty cursor or a missing user column makes getString throw; getNetworkInfo's
                // catch turns that into its error text.
                mCursor.moveToFirst();
                mstrNetIno = mCursor.getString(mCursor.getColumnIndex("user"));
            }
        } finally {
            // The cursor is handed to cursorClose in finally, on both normal and exceptional exit.
            if (mCursor != null) {
                PlutoSqliteInstrumentation.cursorClose(mCursor);
            }
        }
        return mstrNetIno;
    }

    private static boolean isFastMobileNetwork(Context context) {

        boolean is3G = false;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Returns true for EVDO 0/A/B, HSDPA, HSPA, HSUPA, UMTS, EHRPD, HSPAP and LTE; GPRS, EDGE,
        // CDMA, 1xRTT, IDEN, UNKNOWN and any unlisted type give false.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                is3G = true;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                is3G = true;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                is3G = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                is3G = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                is3G = true;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                is3G = true;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                is3G = true;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                is3G = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                is3G = true;
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            // LTE is counted here too, so the "is 3G" flag in getNetworkInfo is true on LTE.
            case TelephonyManager.NETWORK_TYPE_LTE:
                is3G = true;
                break;
            // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                break;
        }
        return is3G;
    }

    /**
     * 判断当前是否已连接WiFi
     */
    public static boolean isWiFiActive(Context inContext) {
        // The lookup uses the application context; a null inContext throws NullPointerException.
        Context context = inContext.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when the active network is Wi-Fi and connected; a missing service, no active
        // network, another type or a still-connecting Wi-Fi link all give false.
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //检查是否Debug模式下
    public static boolean isDebug(Context pContext) {
        boolean isDebug = false;
        // A null Context reports false rather than throwing; otherwise the answer is the
        // FLAG_DEBUGGABLE bit of the application's flags.
        if (null != pContext) {
            ApplicationInfo info = pContext.getApplicationInfo();
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return isDebug;
    }

    public static Map<String, String> getCommonHeader() {
        // A new mutable map is built on each call, so a caller may add headers without affecting
        // others.
        Map<String, String> headers = new HashMap<>();
        // Concatenating with "" turns the platform value into its string form, whatever its type.
        headers.put("platform-type", Platform.ANDROID.getValue() + "");
        return headers;
    }
}
