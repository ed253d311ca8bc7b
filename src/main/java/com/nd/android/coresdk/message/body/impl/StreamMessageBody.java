/*
 * Defines a stream message body with content type stream/xml. It holds a session, a file name, a
 * type and an MD5 value, each marked with the ORM Transient annotation. encode returns null, so
 * this body produces no encoded content.
 */
package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.sdp.imapp.fix.Hack;

public class StreamMessageBody extends BaseBody{
    @Transient
	private String mSession;

    @Transient
    private String mFileName;

    @Transient
    private int mType;

    @Transient
    private String mMd5;

    public StreamMessageBody(){
    	mContentType = "stream/xml";
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFileName(){
    	// Returns "" rather than null while no file name is set.
    	return mFileName == null ? "" : mFileName;
    }

    public int getType(){
    	return mType;
    }

    public void setFileName(String name){
        mFileName = name;
    }
    
    public void setType(int type){
    	mType = type;
    }
    
    @Override
    public int hashCode(){
        // The hash is the base one, built only from the content, so session, file name, type and
        // MD5 are ignored.
        return super.hashCode();
    }
    
    public String getMd5()
    {
        return mMd5;
    }

    public void setMd5(String md5) {
        this.mMd5 = md5;
    }

    @Override
    public String encode() {
        return null;
    }

    public String getSession()
    {
        return mSession;
    }
    
    public void setSession(String session)
    {
        mSession = session;
    }
}
