/*
 * Estimates server time by pairing the last server timestamp, in seconds, with the local clock
 * reading in milliseconds at which it arrived. Both values are persisted in SharedPreferences so
 * the estimate survives restarts. computeServerTime adds the elapsed local seconds to that base.
 * computeUniqueTime packs the estimated seconds and the elapsed milliseconds into one long.
 */
package com.nd.android.coresdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class IMServerTimeUtil {
    private long mServerTime=0;
    private long mStartUpdateTime;
    private static final String SERVERTIMEKEY="serverTimekey";
    private static final String STARTUPDATETIMEKEY="StartUpdateTimeKey";
    private static final String SERVERTIMESP="serverTimeSp";
    /**
     * The shared instance is created eagerly, but the public constructor still allows separate
     * instances with their own state.
     */
    private static IMServerTimeUtil instance=new IMServerTimeUtil();
    
    private final static long MIL2SEC = 1000;

    public IMServerTimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static IMServerTimeUtil getInstance(){
    	
    	return instance;
    }
    
    public void setServerTime(long pServerTime) {
        mServerTime=pServerTime;
        mStartUpdateTime=System.currentTimeMillis();
        Log.v("DEBUG","serverTime:"+pServerTime);
        Log.v("DEBUG","mStartUpdateTime:"+mStartUpdateTime);
    	SharedPreferences mSettings;
        mSettings=IMSDKGlobalVariable.getContext().getSharedPreferences(SERVERTIMESP,Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSettings.edit();
        mEditor.putLong(SERVERTIMEKEY, mServerTime);
        mEditor.putLong(STARTUPDATETIMEKEY, mStartUpdateTime);
        mEditor.apply();
    }

 
    public long computeServerTime(){
    	long standardTime=mServerTime;//mServerTime是否更新过，如果不为0，说明更新过，可以使用直接进行计算，
    	// mStartUpdateTime is reloaded here too. If nothing was saved, both defaults come from the
    	// current clock, so the result is roughly local time in seconds. mServerTime itself is
    	// never assigned here, so every call reads the preferences until setServerTime runs.
    	if(mServerTime==0){//如果为0，说明没有更新过，取SharedPreferences中的数据
    		SharedPreferences mSettings;
            mSettings=IMSDKGlobalVariable.getContext().getSharedPreferences(SERVERTIMESP,Context.MODE_PRIVATE);
            standardTime = mSettings.getLong(SERVERTIMEKEY,System.currentTimeMillis()/MIL2SEC);
            mStartUpdateTime=mSettings.getLong(STARTUPDATETIMEKEY,System.currentTimeMillis());
           
            Log.v("DEBUG","standardTime2:"+standardTime);
            Log.v("DEBUG","mStartUpdatetime2:"+mStartUpdateTime);
    	}
    	long nowUpdateTime=System.currentTimeMillis();
    	// Example: a base of 1000 s recorded at local 5000 ms, with now at 8500 ms, gives 1000 +
    	// 3500/1000 = 1003; integer division drops the remainder.
    	return standardTime+(nowUpdateTime-mStartUpdateTime)/MIL2SEC;
    	
    	
    }
    //高32位是秒  低32位是自服务端时间更新后经过的毫秒数
    public long computeUniqueTime(){
    	// computeServerTime runs first so that mStartUpdateTime is loaded before the offset uses
    	// it. Example: 1003 s with 3500 ms elapsed gives (1003 << 32) + 3500.
    	long uniqueTime=computeServerTime()<<32;
    	// The offset is measured on the local clock from the recorded update time.
    	long uniqueFlag=System.currentTimeMillis()-mStartUpdateTime;
    	return uniqueTime+uniqueFlag;
    	
    }
}
