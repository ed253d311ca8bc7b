package com.nd.android.coresdk.common;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 key 注册、查找对象的工厂基类（线程安全）。
 */
public abstract class AbstractFactory<K, V> {
    protected final Map<K, V> mMap = new ConcurrentHashMap<>();

    public AbstractFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void register(K key, V value) {
        mMap.put(key, value);
    }

    public V get(K key) {
        return key == null ? null : mMap.get(key);
    }

    public void remove(K key) {
        mMap.remove(key);
    }

    /**
     * 放入 value，返回是否替换了已有的对象。
     */
    public boolean replace(K key, V value) {
        return mMap.put(key, value) != null;
    }

    public void clear() {
        mMap.clear();
    }
}
