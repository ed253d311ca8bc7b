/*
 * Holds one value and republishes each accepted set through a PublishSubject. Any number of
 * subscribers see values set after they subscribe, not the current one, while get returns the
 * latest accepted value.
 */
package com.nd.android.coresdk.common.rx;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * description: 基于Rxjava实现的响应式Bean
 * <p>
 * <p> 1.ObservableBean是单数据源，可有多订阅
 * <p> 2.ObservableBean可使用IObservableBeanChecker定制数据提交规则
 *
 */
public class ObservableBean<T> {
    private T mBean;
    private PublishSubject<T> mPublishSubject = PublishSubject.create();
    private IObservableBeanChecker<T> mChecker;

    private ObservableBean() {
    }

    private ObservableBean(IObservableBeanChecker<T> checker) {
        mChecker = checker;
    }

    public T get() {
        return mBean;
    }

    /**
     * The optional checker sees the previous and the proposed value, and a rejected value is
     * neither stored nor emitted. Synchronized so that storing and emitting stay in order.
     */
    public synchronized void set(T bean) {
        if (mChecker == null || mChecker.isContinuable(mBean, bean)) {
            mBean = bean;
            mPublishSubject.onNext(bean);
        }
    }

    public static <T> ObservableBean<T> create() {
        return new ObservableBean<T>();
    }

    public static <T> ObservableBean<T> create(IObservableBeanChecker<T> checker) {
        return new ObservableBean<T>(checker);
    }

    public Observable<T> asObservable() {
        return mPublishSubject.asObservable();
    }
}
