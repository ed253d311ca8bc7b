/*
 * The two recognition languages, each carrying its lan code; fromLan maps a code back to its
 * constant.
 */
package com.nd.audio.transform;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 识别目标语言，lan 为讯飞听写的 language 参数值
 */
public enum TargetLanguage {
    CHINESE("zh_cn"),
    ENGLISH("en_us");

    private final String lan;

    TargetLanguage(String lan) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.lan = lan;
    }

    public String getLan() {
        return lan;
    }

    /**
     * 跨 binder 只传 lan 字符串，接收端用它找回语言
     */
    public static TargetLanguage fromLan(String lan) {
        // The match is exact and case-sensitive: "zh_cn" gives CHINESE, while "ZH_CN" or null
        // throws IllegalArgumentException.
        for (TargetLanguage language : values()) {
            if (language.lan.equals(lan)) {
                return language;
            }
        }
        throw new IllegalArgumentException("unknown language " + lan);
    }
}
