package com.nd.android.coresdk.business;

/**
 * 业务接口的标记，通过BusinessService或会话的getBusiness获取
 */
public interface IBusiness {
}
