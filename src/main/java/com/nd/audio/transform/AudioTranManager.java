/*
 * Singleton client that reaches the audio-to-text service through a binder fetched from a plugin
 * and calls it across processes. Both public methods build the same BinderInfo from the plugin and
 * provider names, ask BinderFetcher for the binder, and wrap it with
 * IAudioTranOpBinder.Stub.asInterface. getTranslateObservable turns that asynchronous fetch into
 * an Observable that emits the remote call's string result on the main thread.
 * startAudioToTextActivity is fire-and-forget: it returns nothing and only prints failures.
 */
package com.nd.audio.transform;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Keep;

import com.nd.app.factory.yhxy.R;
import com.nd.audio.transform.sdk.IAudioTranOpBinder;
import com.nd.sdp.android.plugin.BinderFetcher;
import com.nd.sdp.android.plugin.capability.IFetchBinderCallback;
import com.nd.sdp.android.plugin.pinfo.BinderInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@Keep
public final class AudioTranManager {

    /**
     * Together with BIND_PROVIDER_NAME, identifies the plugin and the provider class the binder is
     * fetched from; both methods pass these to BinderInfo.
     */
    private static final String PLUGIN_NAME = "com.nd.sdp.android.plugin.dynamicbinder.audio_tran";
    private static final String BIND_PROVIDER_NAME = "com.nd.audio.transform.AudioTranOpBinderProvider";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static AudioTranManager sInstance = new AudioTranManager();

    private AudioTranManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AudioTranManager getInstance() {
        return sInstance;
    }

    public Observable<String> getTranslateObservable(final Context context, final String text, final TargetLanguage
            language) {
        // Nothing runs until subscription, and each subscription fetches the binder again;
        // emissions are moved to the Android main thread by the observeOn at the end of the chain.
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super String> subscriber) {
                BinderInfo binderInfo = new BinderInfo(PLUGIN_NAME, BIND_PROVIDER_NAME);
                // The description is read from a string resource through the caller's context
                // before the fetch starts.
                binderInfo.pluginDesc = context.getString(R.string.audio_sdk_audio_to_text);
                // Only the application context is handed to the fetcher, not the caller's context.
                BinderFetcher.fetchBinder(context.getApplicationContext(), binderInfo, new IFetchBinderCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // A failed binder fetch ends the stream with that exception, and nothing
                        // is emitted.
                        subscriber.onError(e);
                    }

                    @Override
                    public void onSuccess(IBinder iBinder) {
                        final IAudioTranOpBinder opBinder = IAudioTranOpBinder.Stub.asInterface(iBinder);
                        // A binder call blocks until the other process answers, so the remote work
                        // runs on a fresh thread rather than inside the fetch callback.
                        new Thread() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                try {
                                    // The remote method's result becomes the single emitted value;
                                    // the language enum is sent as its string code from getLan().
                                    subscriber.onNext(opBinder.getTranslateObservable(text, language.getLan()));
                                } catch (RemoteException e) {
                                    // A RemoteException is routed through onFailed, so it reaches
                                    // the subscriber as onError.
                                    onFailed(e);
                                } finally {
                                    subscriber.onCompleted();
                                }
                            }
                        }.start();
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike getTranslateObservable, this runs at once, with no Observable and no way for the
     * caller to learn whether it worked.
     */
    public void startAudioToTextActivity(final Context context, final String path) {
        BinderInfo binderInfo = new BinderInfo(PLUGIN_NAME, BIND_PROVIDER_NAME);
        binderInfo.pluginDesc = context.getString(R.string.audio_sdk_audio_to_text);
        BinderFetcher.fetchBinder(context.getApplicationContext(), binderInfo, new IFetchBinderCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFailed(Exception e) {
                // Fetch and remote failures are only printed here.
                e.printStackTrace();
            }

            @Override
            public void onSuccess(IBinder iBinder) {
                IAudioTranOpBinder opBinder = IAudioTranOpBinder.Stub.asInterface(iBinder);
                try {
                    opBinder.startAudioToTextActivity(path);
                } catch (RemoteException e) {
                    // A RemoteException from the remote start is handled the same way as a failed
                    // fetch.
                    onFailed(e);
                }
            }
        });
    }

}
