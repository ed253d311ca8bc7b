/*
 * Declares the speech-to-text binder calls and a Stub that callers in the same process resolve
 * directly, without Parcel marshalling. A service subclasses Stub to implement both calls; the
 * constructor registers the stub under DESCRIPTOR so asInterface can find it.
 */
package com.nd.audio.transform.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 语音转文字的 binder 接口。插件在本进程内取 binder，所以 Stub 只有本地形式。
 */
public interface IAudioTranOpBinder extends IInterface {

    /**
     * 返回 audioPath 的识别结果（同步）
     */
    String getTranslateObservable(String audioPath, String lan) throws RemoteException;

    void startAudioToTextActivity(String path) throws RemoteException;

    abstract class Stub extends Binder implements IAudioTranOpBinder {

        private static final String DESCRIPTOR = "com.nd.audio.transform.sdk.IAudioTranOpBinder";

        public Stub() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            attachInterface(this, DESCRIPTOR);
        }

        public static IAudioTranOpBinder asInterface(IBinder binder) {
            // Null comes back for a null binder, and also for a binder with no local interface
            // under DESCRIPTOR, such as one from another process, since no proxy is built.
            return binder == null ? null : (IAudioTranOpBinder) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
