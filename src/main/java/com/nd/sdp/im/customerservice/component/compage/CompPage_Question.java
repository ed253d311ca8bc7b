/*
 * Posts a question request to the customer-service API. goPage needs non-empty qid, appKey and
 * conversationId parameters and copies them into an AIQuestionReqArg. It then shows the loading
 * dialog and sends the request on the network scheduler. The result comes back on the main thread,
 * where the dialog is closed and a failure is shown as a toast.
 */
package com.nd.sdp.im.customerservice.component.compage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.yhxy.R;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.customerservice.util.ToastUtil;
import com.nd.sdp.im.customerservice.basicService.http.bean.AIQuestionReqArg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CompPage_Question extends CompPage_Base {
    public CompPage_Question() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        // The factory stores this handler under the lowercased name "postquestion".
        return "postQuestion";
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        Map<String, String> args = pageUri.getParam();
        if(args == null){
            Log.e("CustomerService", "param is null");
            return;
        }

        final AIQuestionReqArg arg = new AIQuestionReqArg();

        // The three parameters are checked in turn. The first empty one is logged, and the method
        // returns before any dialog is shown.
        final String qid = args.get("qid");
        if (TextUtils.isEmpty(qid)) {
            Log.e("CustomerService", "qid is empty");
            return;
        } else {
            arg.setQid(qid);
        }

        // The key here is appKey in camel case, unlike the init page's app_key.
        final String appKey = args.get("appKey");
        if (TextUtils.isEmpty(appKey)) {
            Log.e("CustomerService", "appkey is empty");
            return;
        } else {
            arg.setAppKey(appKey);
        }

        final String conversationId = args.get("conversationId");
        if (TextUtils.isEmpty(conversationId)) {
            Log.e("CustomerService", "convId is empty");
            return;
        } else {
            arg.setConversationId(conversationId);
        }

        // Unlike the init page, nothing blocks a second call while one is running. Each call sends
        // its own request, and all calls reuse this handler's single dialog field.
        showLoading(context);

        Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                sendQuestion(subscriber);
            }

            public void sendQuestion(Subscriber<? super Boolean> subscriber) {
                try {
                    getCustomerServiceApi().postQuestion(arg);
                    // Success is one true value followed by completion.
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                // Closing the dialog here and in onError covers both ways the stream can end.
                dismissLoading();
            }

            @Override
            public void onError(Throwable t) {
                dismissLoading();

                // GroupExceptionUtil turns the error into text, given the loading-failed string
                // resource.
                String errorMessage = GroupExceptionUtil.getExceptionMessage(t, R.string.im_customer_service_loading_failed);
                ToastUtil.showToast(context, errorMessage);
            }

            @Override
            public void onNext(Boolean result) {
                onResult(result);
            }

            // Success needs no further step, since onCompleted closes the dialog.
            public void onResult(Boolean result) {

            }
        });

    }
}
