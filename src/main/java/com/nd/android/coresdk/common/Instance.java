/*
 * Creates each singleton lazily with double-checked locking: a lock-free read first, then one
 * shared lock taken only to create. remove and clear take the same lock, so no instance is created
 * while the map is being emptied. clear calls Clearable.clear only after the lock is released.
 */
package com.nd.android.coresdk.common;

import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例注册表：每个类一个实例，首次 get 时通过无参构造（可为私有）创建。
 * remove 丢弃一个类的实例，clear（stopIM 时）先对缓存中的 Clearable 调用 clear()，再全部丢弃。
 */
public final class Instance {
    private static final Map<Class<?>, Object> sInstances = new ConcurrentHashMap<>();

    private Instance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> T get(Class<T> cls) {
        // Fast path: the concurrent map is read without locking, so an instance that already
        // exists costs no synchronization.
        Object instance = sInstances.get(cls);
        if (instance == null) {
            // One lock for all classes: a constructor may itself call get for another class on the
            // same thread, which the reentrant lock allows.
            synchronized (sInstances) {
                // Checked again under the lock because another thread may have created and stored
                // the instance between the first read and getting the lock.
                instance = sInstances.get(cls);
                if (instance == null) {
                    instance = create(cls);
                    sInstances.put(cls, instance);
                }
            }
        }
        return cls.cast(instance);
    }

    public static void remove(Class<?> cls) {
        synchronized (sInstances) {
            sInstances.remove(cls);
        }
    }

    public static void clear() {
        List<Object> instances;
        synchronized (sInstances) {
            // The map is copied and emptied under the lock, then each copy is cleared outside it.
            // A get made while those clear calls run therefore builds a fresh instance.
            instances = new ArrayList<>(sInstances.values());
            sInstances.clear();
        }
        for (Object instance : instances) {
            if (instance instanceof Clearable) {
                ((Clearable) instance).clear();
            }
        }
    }

    private static <T> T create(Class<T> cls) {
        try {
            // Needs a no-argument constructor; setAccessible allows a private one. A missing
            // constructor, or one that throws, becomes IllegalStateException, and nothing is
            // stored for the class.
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + cls.getName(), e);
        }
    }
}
