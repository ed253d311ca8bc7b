/*
 * Sends a message only when the account has a PC login whose version passes enableOffline. Login
 * details are fetched on the network scheduler and observed on the main thread. onNext scans them;
 * on a match it sends through IMCore and completes. Otherwise it routes to onError, which delivers
 * a synthetic UploadToServerResponse with error code -1 to the conversation instead of sending.
 * mSubscription keeps only the latest subscription, so a second call overwrites the first.
 */
package com.nd.android.coresdk.message.messageSender.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.business.CoreBusinessManager;
import com.nd.android.coresdk.business.ip.LoginDetailInfo;
import com.nd.android.coresdk.business.ip.MultiLogin;
import com.nd.android.coresdk.business.ip.MultiLoginImpl;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_UploadToServerResponse;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class UploadToServerMessageSender implements IMessageSender {


    private Subscription mSubscription;

    public UploadToServerMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendMessage(@NonNull final IMMessage message, @NonNull final IMConversationImpl conversation) {
        // The cast relies on the business registered for MultiLogin being MultiLoginImpl.
        MultiLoginImpl multiLogin = (MultiLoginImpl)Instance.get(CoreBusinessManager.class).getBusiness(MultiLogin.class);
        Observable<List<LoginDetailInfo>> observable = multiLogin.getLoginDetailObservable()
        .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
        .observeOn(AndroidSchedulers.mainThread());

        mSubscription = observable.subscribe(new Subscriber<List<LoginDetailInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                // The synthetic message carries only the conversation id and error code -1,
                // letting conversation listeners learn that the request failed.
                ControlBody_UploadToServerResponse body = new ControlBody_UploadToServerResponse();
                IMMessage result = new IMMessage(body);
                body.setErrorCode(-1);
                result.setConversationId(conversation.getConversationId());
                conversation.onMessageReceived(result);
                unsubscribe();
            }

            @Override
            public void onNext(List<LoginDetailInfo> loginDetailInfos) {
                // A null or empty list leaves pcOn false and takes the error path.
                boolean pcOn = false;

                if (!ArrayUtils.isEmpty(loginDetailInfos)){
                    for (LoginDetailInfo info : loginDetailInfos){
                        // The first PC entry that passes enableOffline is enough; the others are
                        // not examined.
                        if (info.platform == Platform.PC && enableOffline(info.version)){
                            pcOn = true;
                            break;
                        }
                    }
                }

                if (pcOn){
                    IMCore.instance.getMessageService().sendMessage(message);
                    // Calling onCompleted or onError from onNext unsubscribes after the first
                    // list, so later emissions are ignored.
                    onCompleted();
                } else {
                    onError(new Exception(""));
                }
            }
        });
    }

    /**
     * Example: version 1.0 passes and 1.0 beta does not; version must be non-null.
     */
    private boolean enableOffline(String version){
        return !version.contains(" ");
    }
}
