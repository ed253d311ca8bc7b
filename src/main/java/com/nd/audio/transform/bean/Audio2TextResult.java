/*
 * Holds one cached speech-to-text result: the recognized text and the language it was recognized
 * in. Both are set once at construction and never change.
 */
package com.nd.audio.transform.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 缓存中的一条转写结果
 */
public class Audio2TextResult {

    private final String result;
    private final String language;

    public Audio2TextResult(String result, String language) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.result = result;
        this.language = language;
    }

    public String getResult() {
        return result;
    }

    public String getLanguage() {
        return language;
    }
}
