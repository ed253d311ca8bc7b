/*
 * Contract for one form list entry; the layout id also serves as the adapter's view type.
 */
package com.nd.sdp.uc.nduc.bean.databinding.base;

/**
 * 表单列表的一项：以布局区分
 */
public interface IDataBindingAdapterItem {
    int getLayoutId();
}
