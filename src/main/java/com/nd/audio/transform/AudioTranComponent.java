/*
 * Registers, when constructed, a binder provider under the audio_tran plugin name, so
 * BinderFetcher can hand out the speech-to-text binder.
 */
package com.nd.audio.transform;

import com.nd.sdp.android.plugin.BinderFetcher;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 语音转文字组件（com.nd.sdp.component:voicetransform）：应用启动时创建，把语音转文字的 binder
 * （AudioTranOpBinderProvider）作为插件 audio_tran 提供给 AudioTranManager
 */
public class AudioTranComponent {
    /**
     * The key the provider is looked up by; the side that fetches the binder must use the same
     * string.
     */
    private static final String PLUGIN_NAME = "com.nd.sdp.android.plugin.dynamicbinder.audio_tran";

    public AudioTranComponent() {
        BinderFetcher.registerBinderProvider(PLUGIN_NAME, new AudioTranOpBinderProvider());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
