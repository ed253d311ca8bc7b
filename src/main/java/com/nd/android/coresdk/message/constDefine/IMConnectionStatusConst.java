/*
 * Defines integer connection codes and maps transport-layer statuses onto them. A connected
 * transport is split into CONNECT or RECEIVING depending on whether message completion has
 * finished.
 */
package com.nd.android.coresdk.message.constDefine;

import android.util.Log;

import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.imapp.fix.Hack;

public class IMConnectionStatusConst {
	/** 连接中*/
	public static final int CONNECTING = 2;
	/** 连接已经建立 可以发送消息*/
	public static final int CONNECT = 1;
	/** 正在接收离线消息 */
	public static final int RECEIVING = 3;
	/** 连接断开*/
	public static final int DISCONNECT = 4;

	public IMConnectionStatusConst()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Connected gives CONNECT once MessageCompleteManager reports completion finished, otherwise
	 * RECEIVING. Connecting gives CONNECTING, and Disconnected or any other value gives
	 * DISCONNECT. A null status throws NullPointerException at the switch.
	 */
	public static int translateStatus(IMConnectionLayerStatus status)
	{
		Log.d("IMConnectionStatus","status:" + status);
		int result = IMConnectionStatusConst.DISCONNECT;
		switch(status)
		{
		case Connected:
		{
			if (MessageCompleteManager.INSTANCE.isCompleteFinished())
			{
				result = IMConnectionStatusConst.CONNECT;
			}else
			{
				result = IMConnectionStatusConst.RECEIVING;
			}
		}
			break;
		case Disconnected:
			result = IMConnectionStatusConst.DISCONNECT;
			break;
			
		case Connecting:
			result = IMConnectionStatusConst.CONNECTING;
			break;

		default:
			break;
		}
		return result;
	}
}
