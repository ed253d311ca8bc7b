/*
 * A strategy interface with one method mapping a field value to its copy.
 */
package com.nd.android.coresdk.common.tools.cloneUtils.interfaces;

/**
 * 字段值的复制器：返回用于克隆对象的值（同一引用、浅拷贝或深拷贝）。
 */
public interface IValueCloner {
    Object clone(Object obj);
}
