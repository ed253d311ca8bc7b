package com.nd.android.coresdk.common.singleInstanceInterface;

/**
 * 标记接口：实现类只通过 Instance.get 获取（每进程一个实例）。
 */
public interface SingleInstantiatable {
}
