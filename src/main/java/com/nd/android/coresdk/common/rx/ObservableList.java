/*
 * A copy-on-write list that calls its DataSetObserver's onChanged after each mutating method it
 * overrides. Each override is synchronized on the list, so a change and its notification finish
 * before the next overridden mutation starts. The observer runs on the mutating thread.
 */
package com.nd.android.coresdk.common.rx;

import android.database.DataSetObserver;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * description: 数据变化时通知DataSetObserver的list
 * <p>
 *
 */
public class ObservableList<E> extends CopyOnWriteArrayList<E> {
    /**
     * Required: a null observer makes the first overridden mutation throw NullPointerException
     * after the change has already been applied.
     */
    private final DataSetObserver mObserver;

    public ObservableList(DataSetObserver observer) {
        mObserver = observer;
    }

    @Override
    public synchronized boolean add(E object) {
        boolean result = super.add(object);
        // Notifies unconditionally. add, addAll, remove, removeAll and clear all notify even when
        // the list did not change, such as when removing an element that is not there.
        mObserver.onChanged();
        return result;
    }

    @Override
    public synchronized void add(int location, E object) {
        super.add(location, object);
        mObserver.onChanged();
    }

    @Override
    public synchronized boolean addAll(Collection<? extends E> collection) {
        boolean result = super.addAll(collection);
        mObserver.onChanged();
        return result;
    }

    @Override
    public synchronized boolean addAll(int index, Collection<? extends E> collection) {
        boolean result = super.addAll(index, collection);
        mObserver.onChanged();
        return result;
    }

    @Override
    public synchronized int addAllAbsent(Collection<? extends E> collection) {
        int result = super.addAllAbsent(collection);
        mObserver.onChanged();
        return result;
    }

    @Override
    public synchronized boolean addIfAbsent(E object) {
        boolean result = super.addIfAbsent(object);
        // Unlike the other overrides, notifies only when the element was actually added.
        if (result) {
            mObserver.onChanged();
        }
        return result;
    }

    @Override
    public synchronized E remove(int location) {
        E remove = super.remove(location);
        mObserver.onChanged();
        return remove;
    }

    @Override
    public synchronized boolean remove(Object object) {
        boolean remove = super.remove(object);
        mObserver.onChanged();
        return remove;
    }

    @Override
    public synchronized boolean removeAll(Collection<?> collection) {
        boolean removeAll = super.removeAll(collection);
        mObserver.onChanged();
        return removeAll;
    }

    @Override
    public synchronized E set(int index, E object) {
        E result = super.set(index, object);
        mObserver.onChanged();
        return result;
    }

    @Override
    public synchronized void clear() {
        super.clear();
        mObserver.onChanged();
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
