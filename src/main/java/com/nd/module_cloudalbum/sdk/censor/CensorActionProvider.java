/*
 * One shared instance whose getCensorActionDelegate returns null on every call, so callers must
 * take a null delegate as the no-check case.
 */
package com.nd.module_cloudalbum.sdk.censor;

import com.nd.module_texteditor.framework.censor.action.ICensorActionDelegate;

/**
 * 提供给文本编辑器的敏感词审核委托。本应用没有敏感词服务，故没有委托：编辑器不做审核
 */
public class CensorActionProvider {

    private static final CensorActionProvider INSTANCE = new CensorActionProvider();

    public static CensorActionProvider getInstance() {
        return INSTANCE;
    }

    public ICensorActionDelegate getCensorActionDelegate() {
        return null;
    }
}
