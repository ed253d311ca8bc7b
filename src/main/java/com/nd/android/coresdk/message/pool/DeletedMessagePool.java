/*
 * Keyed store of IMMessage by String built on AbstractFactory, and Clearable so it can be emptied.
 * The private constructor keeps other classes from creating it directly.
 */
package com.nd.android.coresdk.message.pool;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 已删除或撤回的消息，按本地消息id登记；登记过的消息不再入库，发送结果也不再通知
 */
public class DeletedMessagePool extends AbstractFactory<String, IMMessage> implements Clearable {

    private DeletedMessagePool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
