/*
 * A two-argument predicate; true lets the new bean through.
 */
package com.nd.android.coresdk.common.rx;

/**
 * ObservableBean 的提交规则：由旧值和新值判断是否提交新值。
 */
public interface IObservableBeanChecker<T> {
    boolean isContinuable(T oldBean, T newBean);
}
