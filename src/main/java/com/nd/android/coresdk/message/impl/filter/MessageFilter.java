/*
 * Runs an incoming message through an ordered chain of IMessageFilter checks and stops at the
 * first one that rejects it. The chain starts with the module-event, recall and self-online
 * filters in that order, then adds filters found through the service loader. addFilter appends
 * further filters at the end. The copy-on-write list lets the loop in filter walk a snapshot while
 * filters are being added.
 */
package com.nd.android.coresdk.message.impl.filter;

import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessageFilter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageFilter implements SingleInstantiatable {
	/**
	 * Order matters: an earlier filter can reject a message before later filters see it, and some
	 * filters act on the message, for example sending an event, as they reject it.
	 */
	private List<IMessageFilter> mFilters = new CopyOnWriteArrayList<IMessageFilter>();
	private MessageFilter() {
		mFilters.add(new ModuleEventMessageFilter());
		mFilters.add(new RecallMessageFilter());
		mFilters.add(new SelfOnlineMessageFilter());
		List<IMessageFilter> fromSL = ServiceLoaderUtils.getFromServiceLoader(IMessageFilter.class);
		mFilters.addAll(fromSL);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ProcessorResult filter(IMMessage message) {
		if (message != null) {
			// the first filter rejecting the message acks it and stops further processing
			for (IMessageFilter filter : mFilters) {
				if (!filter.isValid(message)) {
					IMSDKMessageUtils.ackAndAddToInbox(message, "filter by :" + filter.getClass().getSimpleName());
					return ProcessorResult.FINISH;
				}
			}
			return ProcessorResult.CONTINUE;
		} else {
			// A null message counts as finished without any ack or inbox entry.
			return ProcessorResult.FINISH;
		}
	}

	/**
	 * Duplicates are found through contains, so equals decides what counts as the same filter; a
	 * null filter is ignored.
	 */
	public void addFilter(IMessageFilter filter) {
		if (filter != null && !mFilters.contains(filter)) {
			mFilters.add(filter);
		}
	}

}
