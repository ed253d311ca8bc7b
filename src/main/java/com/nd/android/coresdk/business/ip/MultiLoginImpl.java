/*
 * Handles multi-device login features: looking up where IP addresses are located, forcing another
 * login point offline, and tracking the user's current login points. forceOffline sends a control
 * message through the conversation keyed by the current user's own URI, on the network scheduler.
 * getLoginDetailObservable starts a fresh query and returns the subject; results come back later
 * through onQuerySelfLoginInfoResult, which caches a copy and publishes it. removeLoginInfo edits
 * that cache and republishes it through the same path. clear completes the subject and swaps in a
 * new one, so observers taken before clear receive onCompleted and must call
 * getLoginDetailObservable again.
 */
package com.nd.android.coresdk.business.ip;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_ForceOffline;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

@Keep
public class MultiLoginImpl implements IBusiness, Clearable,MultiLogin, SingleInstantiatable {

	/**
	 * Cached login points, owned by this class; null until the first non-null result arrives, and
	 * set back to null by a null result.
	 */
	private List<LoginDetailInfo> mCurrentLoginInfo;
	/**
	 * A subscriber sees only results published after it subscribes; earlier results are not
	 * replayed.
	 */
	private PublishSubject<List<LoginDetailInfo>> mSelfLoginDetailPublishSubject = PublishSubject.create();
	public MultiLoginImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取ip地址信息
	 * @param ipList 查询的ip列表, 最多50个
	 * @return  ip地址信息
	 */
	@Override
	public Observable<ArrayList<IpLocationInfo>> queryLocationByIp(final ArrayList<String> ipList) {
		// Starts with an empty list, so a caller with a null or empty ipList gets one empty list
		// and then completion.
		Observable<ArrayList<IpLocationInfo>> ret = Observable.just(new ArrayList<IpLocationInfo>());
		if(!ArrayUtils.isEmpty(ipList)){
			Observable<ArrayList<IpLocationInfo>> observable = Observable.create(new Observable.OnSubscribe<ArrayList<IpLocationInfo>>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void call(Subscriber<? super ArrayList<IpLocationInfo>> subscriber) {
					try {
						// Blocking HTTP post on the subscribing thread, since no scheduler is
						// applied here; a null result is turned into an empty list.
						QueryLocationResult result = new QueryLocationDao(ipList).get();
						if (result != null) {
							ArrayList<IpLocationInfo> info = result.getLocationInfoList();
							subscriber.onNext(info);
						}else{
							subscriber.onNext(new ArrayList<IpLocationInfo>());
						}
						subscriber.onCompleted();
					} catch (ProxyException e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
				}
			});
			// merge subscribes to the empty-list source first, so for a non-empty ipList the
			// subscriber gets the empty list and then the lookup result as a second item, or an
			// error if the request threw ProxyException.
			ret = Observable.merge(ret, observable);
		}
		return ret;
	}

	@Override
	public void forceOffline(final Platform platform, final long pointId) {
		// A null platform sends nothing and subscribes to nothing.
		if(platform==null){
			return;
		}
		RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super Void> pSubscriber) {

				String offlinePlatform = platform.getDesc();
				ControlBody_ForceOffline controlBody = new ControlBody_ForceOffline();
				controlBody.setPointId(pointId);
				IMMessage message = new IMMessage(controlBody);
				ConversationManager manager = Instance.get(ConversationManager.class);
				String currentUri = IMSDKGlobalVariable.getCurrentUri();
				// The conversation of type 0 for the user's own URI is reused, or created when it
				// is missing.
				int type = 0;
				IIMConversation conversation = manager.getConversationByUri(currentUri, type);
				if (conversation == null) {
					conversation = manager.createConversation(null, currentUri, type);
				}
				// The platform description goes in the header and the point id goes in the body.
				message.addHeader("Support-Platform",offlinePlatform);
				// If creating the conversation also returned null, the message is dropped and the
				// stream still completes.
				if (conversation != null) {
					conversation.sendMessage(message);
				}

				pSubscriber.onCompleted();

			}
		}).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
		);

	}

	/**
	 * 获取自己当前登录端的相关信息
	 * 此方法不可读取缓存,每次都会重新查询
     */
	@Override
	public Observable<List<LoginDetailInfo>> getLoginDetailObservable() {
		// Starts a new query every time; the answer comes back later through
		// onQuerySelfLoginInfoResult.
		IMCore.instance.getQueryService().getSelfLoginDetail();
		return mSelfLoginDetailPublishSubject.asObservable();
	}

	public void onQuerySelfLoginInfoResult(List<LoginDetailInfo> result) {

		if (result == null) {
			mCurrentLoginInfo = null;
		}else {
			setCurrentLoginInfo(result);
		}
		// Publishes even when result is null, so observers must handle a null list.
		mSelfLoginDetailPublishSubject.onNext(result);
	}

	/**
	 * Copies into the owned list so that later changes to the caller's list do not alter the
	 * cache.
	 */
	private void setCurrentLoginInfo(List<LoginDetailInfo> result) {
		if (mCurrentLoginInfo == null) {
			mCurrentLoginInfo = new ArrayList<>();
		} else{
			mCurrentLoginInfo.clear();
		}
		mCurrentLoginInfo.addAll(result);
	}

	/**
	 * Removes only the first entry whose platform description and point id both match. For
	 * example, a cache of (Android,1) and (PC,2) with removeLoginInfo("PC", 2) publishes just
	 * (Android,1); a null platform republishes the cache unchanged.
	 */
	public void removeLoginInfo(@Nullable String platform, long pointId) {

		if (mCurrentLoginInfo == null || mCurrentLoginInfo.isEmpty()) {
			return;
		}
		// Works on a copy; the cache is replaced only through onQuerySelfLoginInfoResult.
		ArrayList<LoginDetailInfo> current = new ArrayList<>(mCurrentLoginInfo);
		if (platform != null) {
			for (LoginDetailInfo loginDetailInfo : current) {
				if (loginDetailInfo.platform.getDesc().equals(platform) && loginDetailInfo.pointId == pointId) {
					current.remove(loginDetailInfo);
					// Leaving the loop right after remove keeps the for-each from advancing over a
					// list that has just been modified.
					break;
				}
			}
		}
		onQuerySelfLoginInfoResult(current);
	}

	@Override
	public void clear() {
		mSelfLoginDetailPublishSubject.onCompleted();
		mSelfLoginDetailPublishSubject = PublishSubject.create();
	}


}
