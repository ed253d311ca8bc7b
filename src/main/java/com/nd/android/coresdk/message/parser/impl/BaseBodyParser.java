/*
 * Shared base for body parsers that stores the content type given by a subclass, returns it as the
 * factory's registration key, and lets subclasses stamp it onto the bodies they produce.
 */
package com.nd.android.coresdk.message.parser.impl;

import android.support.annotation.Keep;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息解析抽象基类.
 * 
 */
@Keep
public abstract class BaseBodyParser<T extends IMessageBody> implements IBodyParser<T> {
	
	/**
	 * Set once in the constructor; subclasses read it when filling in parsed bodies.
	 */
	protected String mContentType;
	
	public BaseBodyParser(String pContentType){
		mContentType = pContentType;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getContentType() {
		return mContentType;
	}

}
