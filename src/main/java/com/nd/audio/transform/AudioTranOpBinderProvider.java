/*
 * Builds a new AudioTranOp and a binder stub on each getBinder call. The stub forwards its two
 * calls to that AudioTranOp with the given context.
 */
package com.nd.audio.transform;

import android.content.Context;
import android.os.IBinder;

import com.nd.audio.transform.sdk.IAudioTranOpBinder;
import com.nd.sdp.android.plugin.capability.IBinderProvider;
import com.nd.sdp.imapp.fix.Hack;

/**
 * AudioTranManager 通过插件取的 binder：把调用交给 AudioTranOp
 */
public class AudioTranOpBinderProvider implements IBinderProvider {

    public AudioTranOpBinderProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder getBinder(final Context context) {
        final AudioTranOp audioTranOp = new AudioTranOp();
        return new IAudioTranOpBinder.Stub() {
            @Override
            public String getTranslateObservable(String audioPath, String lan) {
                // The language crosses the binder as its lan string and is turned back with
                // fromLan, which throws for an unknown value such as "fr".
                return audioTranOp.getTranslateObservableSync(context, audioPath, TargetLanguage.fromLan(lan));
            }

            @Override
            public void startAudioToTextActivity(String path) {
                audioTranOp.startAudioToTextActivity(context, path);
            }
        };
    }
}
