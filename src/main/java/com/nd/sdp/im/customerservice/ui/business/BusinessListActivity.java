/*
 * Shows an app's businesses in a plain ListView and opens the conversation of the one tapped. On
 * create it reads the app key from the intent and fetches the business array on the network
 * scheduler. The array is delivered on the main thread, where it fills an ArrayAdapter and sets
 * the click handler. On failure it only shows a toast and leaves the list empty. The click handler
 * indexes the same array the adapter was built from, so positions match.
 */
package com.nd.sdp.im.customerservice.ui.business;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.yhxy.R;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.customerservice.basicService.BasicServiceManager;
import com.nd.sdp.im.customerservice.basicService.http.bean.BusinessInfo;
import com.nd.sdp.im.customerservice.component.compage.CompPage_InitConversation;
import com.nd.sdp.im.customerservice.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The businesses of an app's customer service (extra "app_key"); tapping one opens its
 * conversation.
 */
public class BusinessListActivity extends Activity {
    public BusinessListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing; it is passed unchanged both to the API call and to
        // jumpIntoService.
        final String appKey = getIntent().getStringExtra("app_key");
        final ListView list = new ListView(this);
        setContentView(list);
        // The blocking API call runs on the IM network scheduler and its result is observed on the
        // main thread, because both the adapter and the toast touch views.
        Observable.create(new Observable.OnSubscribe<BusinessInfo[]>() {
            @Override
            public void call(Subscriber<? super BusinessInfo[]> subscriber) {
                try {
                    subscriber.onNext(BasicServiceManager.getInstance().getCustomerServiceApi().getBusinesses(appKey));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception from the API becomes onError, so the stream ends without
                    // calling onNext.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BusinessInfo[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(BusinessListActivity.this,
                                GroupExceptionUtil.getExceptionMessage(e, R.string.im_customer_service_loading_failed));
                    }

                    @Override
                    public void onNext(final BusinessInfo[] businesses) {
                        // ArrayAdapter labels each row with BusinessInfo.toString, which is the
                        // business name.
                        list.setAdapter(new ArrayAdapter<>(BusinessListActivity.this,
                                android.R.layout.simple_list_item_1, Arrays.asList(businesses)));
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes businesses directly because the adapter
                                // wraps this array, so row 2 opens businesses[2].
                                CompPage_InitConversation.jumpIntoService(BusinessListActivity.this, appKey,
                                        businesses[position].getBizId());
                            }
                        });
                    }
                });
    }
}
