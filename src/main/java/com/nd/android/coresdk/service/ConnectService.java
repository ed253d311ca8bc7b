/*
 * Starts and stops the IM connection and reports its status as an int.
 */
package com.nd.android.coresdk.service;

/**
 * 连接服务
 */
public interface ConnectService {
    void startIM();

    void stopIM();

    int getConnectionStatus();
}
