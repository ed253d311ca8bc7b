/*
 * A one-method callback that releases held data on clear.
 */
package com.nd.android.coresdk.common.singleInstanceInterface;

/**
 * Instance.clear() 时被调用，释放实例持有的数据。
 */
public interface Clearable {
    void clear();
}
