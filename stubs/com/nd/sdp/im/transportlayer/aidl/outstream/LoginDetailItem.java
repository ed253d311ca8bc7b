// Stand-in for the IM transport's login point of a user: point id, platform (1 pc, 2 ios,
// 3 android, 4 web), device, address and time of the login.
package com.nd.sdp.im.transportlayer.aidl.outstream;

public class LoginDetailItem {
    private final long mPointId;
    private final int mPlatform;
    private final LoginDetail mLoginDetail;

    public LoginDetailItem(long pointId, int platform, LoginDetail loginDetail) {
        mPointId = pointId;
        mPlatform = platform;
        mLoginDetail = loginDetail;
    }

    public long getPointId() {
        return mPointId;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public LoginDetail getLoginDetail() {
        return mLoginDetail;
    }

    public static class LoginDetail {
        private final DeviceInfo mDeviceInfo;
        private final String mLoginAddr;
        /** Seconds. */
        private final long mLoginTime;

        public LoginDetail(DeviceInfo deviceInfo, String loginAddr, long loginTime) {
            mDeviceInfo = deviceInfo;
            mLoginAddr = loginAddr;
            mLoginTime = loginTime;
        }

        public DeviceInfo getDeviceInfo() {
            return mDeviceInfo;
        }

        public String getLoginAddr() {
            return mLoginAddr;
        }

        public long getLoginTime() {
            return mLoginTime;
        }
    }

    public static class DeviceInfo {
        private final String mDeviceName;
        private final String mNetworkType;
        private final String mVersion;
        private final int mEncrypt;
        private final int mIsAgent;

        public DeviceInfo(String deviceName, String networkType, String version, int encrypt, int isAgent) {
            mDeviceName = deviceName;
            mNetworkType = networkType;
            mVersion = version;
            mEncrypt = encrypt;
            mIsAgent = isAgent;
        }

        public String getDeviceName() {
            return mDeviceName;
        }

        public String getNetworkType() {
            return mNetworkType;
        }

        public String getVersion() {
            return mVersion;
        }

        public int getEncrypt() {
            return mEncrypt;
        }

        public int getIsAgent() {
            return mIsAgent;
        }
    }
}
