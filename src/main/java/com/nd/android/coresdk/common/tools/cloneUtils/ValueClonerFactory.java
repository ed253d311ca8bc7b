/*
 * Picks the IValueCloner used for one field value. The single enum constant fills two tables keyed
 * by class name, once, in its constructor. One table is used by default; the other is used when
 * ObjectCloner passes isNew for fields marked CloneObjectsInContainer. getRoot reduces a value's
 * runtime class to the key it is looked up under, and getCloner falls back to the "default" entry
 * when that key has no cloner.
 */
package com.nd.android.coresdk.common.tools.cloneUtils;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.tools.cloneUtils.impl.ArrayNewValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.ArrayValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.DefaultValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.ListNewValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.ListValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.MapNewValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.MapValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.ObjectNewValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.ObjectValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.SetNewValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.impl.SetValueCloner;
import com.nd.android.coresdk.common.tools.cloneUtils.interfaces.IValueCloner;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public enum ValueClonerFactory {
    INSTANCE;

    private static final String DEFAULT = "default";
    /**
     * Both cloner tables are plain HashMaps written only in the constructor and only read
     * afterwards; mRootMap is concurrent because getRoot adds to it for each new class.
     */
    private Map<String , IValueCloner> mClonerMap;
    private Map<String, IValueCloner> mAllNewClonerMap;
    private Map<Class , Class> mRootMap;

    ValueClonerFactory(){
        initValueMapper();
        initNewValueMapper();
        mRootMap = new ConcurrentHashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initValueMapper(){
        mClonerMap = new HashMap<>();
        DefaultValueCloner defaultValueCloner = new DefaultValueCloner();
        mClonerMap.put(Number.class.getName(), defaultValueCloner);
        mClonerMap.put(String.class.getName() , defaultValueCloner);
        // java.lang.reflect.Array serves only as a key here; getRoot maps every array type to it.
        mClonerMap.put(Array.class.getName() , new ArrayValueCloner());
        mClonerMap.put(List.class.getName() , new ListValueCloner());
        mClonerMap.put(Map.class.getName() , new MapValueCloner());
        mClonerMap.put(Set.class.getName() , new SetValueCloner());
        // This entry exists in both tables, so getCloner never returns null.
        mClonerMap.put(DEFAULT , new ObjectValueCloner());
    }

    private void initNewValueMapper(){
        mAllNewClonerMap = new HashMap<>();
        DefaultValueCloner defaultValueCloner = new DefaultValueCloner();
        mAllNewClonerMap.put(Number.class.getName(), defaultValueCloner);
        mAllNewClonerMap.put(String.class.getName() , defaultValueCloner);
        mAllNewClonerMap.put(Array.class.getName() , new ArrayNewValueCloner());
        mAllNewClonerMap.put(List.class.getName() , new ListNewValueCloner());
        mAllNewClonerMap.put(Map.class.getName() , new MapNewValueCloner());
        mAllNewClonerMap.put(Set.class.getName() , new SetNewValueCloner());
        mAllNewClonerMap.put(DEFAULT, new ObjectNewValueCloner());
    }

    public IValueCloner getCloner(@NonNull Object src, boolean isNew) {

        // This local shadows the field of the same name and holds whichever table isNew selects.
        Map<String, IValueCloner> mAllNewClonerMap;
        if (isNew){
            mAllNewClonerMap = this.mAllNewClonerMap;
        } else {
            mAllNewClonerMap = this.mClonerMap;
        }

        Class root = getRoot(src);
        // Example: an ArrayList maps to List and gets ListValueCloner, or ListNewValueCloner when
        // isNew; an int[] gets the array cloner; a user class Foo or a Boolean has no entry and
        // gets the object cloner.
        IValueCloner cloner = mAllNewClonerMap.get(root.getName());
        if (cloner == null){
            cloner = mAllNewClonerMap.get(DEFAULT);
        }
        return cloner;
    }

    private Class getRoot(Object src){
        Class clazz = src.getClass();
        Class root = mRootMap.get(clazz);
        // The result is cached by runtime class, so the instanceof tests run once per class.
        if (root == null) {
            // Order matters: List is tested before Map and Set, and Number before arrays. A String
            // falls to the last branch and keeps String.class, which both tables map to
            // DefaultValueCloner.
            if (src instanceof List){
                root = List.class;
            } else if (src instanceof Map){
                root = Map.class;
            } else if (src instanceof Set) {
                root = Set.class;
            } else if (src instanceof Number){
                root = Number.class;
            } else if (clazz.isArray()) {
                root = Array.class;
            } else {
                root = clazz;
            }
            mRootMap.put(clazz, root);
        }
        return root;
    }
}
