/*
 * Singleton that maps a system message's command to a processor. Construction fills two concurrent
 * maps: processor classes (added later through injectContainer) and creators found by the service
 * loader. generateProcessor tries three sources in order: a proxy registered for the command, then
 * a registered class (created reflectively and initialised), then a creator. It returns null when
 * the body is null, the command is empty or nothing matches.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.android.proxylayer.msgProxy.SysMsgProcessorProxy;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 系统消息处理对象工厂
 */
public class SysMsgProcessorFactory {
    private Map<String, Class<? extends BaseSysMsgProcessor>> mProcessorContainer = null;
    private Map<String, ISysMsgProcessorCreator> mCreatorContainer = null;
    /**
     * Created eagerly, so the service-loader scan in the constructor runs when the class is first
     * used.
     */
    private static SysMsgProcessorFactory ourInstance = new SysMsgProcessorFactory();

    public static SysMsgProcessorFactory getInstance() {
        return ourInstance;
    }

    private SysMsgProcessorFactory() {
        mProcessorContainer = new ConcurrentHashMap<>();
        mCreatorContainer = new ConcurrentHashMap<>();
        initIMCoreProcessor();
        initInjectCreator();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initInjectCreator(){
        Iterator<ISysMsgProcessorCreator> it = ServiceLoaderUtils.getFromServiceLoader(ISysMsgProcessorCreator.class).iterator();
        if (it != null) {
            while (it.hasNext()) {
                ISysMsgProcessorCreator creator = it.next();
                // Creators with a null command are skipped. If two creators share a command, the
                // one iterated later replaces the earlier.
                if (creator != null && creator.getCmd() != null) {
                    mCreatorContainer.put(creator.getCmd(), creator);
                }
            }
        }
    }
    /**
     * 在此完成IMCore已知系统消息处理对象的注册
     * SDK有两种方式来扩展,一种是通过此种方式,在IMCore中直接新增加一个业务消息处理对象,
     * 另外一种是通过injectContainer来动态注册消息处理对象
     */
    private void initIMCoreProcessor(){
    }

    /**
     * 注册消息处理对象
     *
     * @param pMsgContainer 调用方自定义消息处理对象Map
     */
    public void injectContainer(Map<String, Class> pMsgContainer) {
        // A null map is ignored. The first registration of a command wins: a later map cannot
        // replace a class already held for that key.
        if (pMsgContainer != null) {
            for (Map.Entry<String, Class> entry : pMsgContainer.entrySet()) {
                //对于IMCore已经注册的SYS Command，对SDP本身不开放应用自定义
                if (!mProcessorContainer.containsKey(entry.getKey())) {
                    mProcessorContainer.put(entry.getKey(), entry.getValue());
                } else {
                    continue;
                }
            }
        }
    }

    /**
     * 根据Message对象,生成对应的系统消息处理对象
     *
     * @param pSystemMessageBody 系统消息Body
     */
    public ISysMsgProcessor generateProcessor(IMMessage msg, SystemMessageBody pSystemMessageBody) {
        ISysMsgProcessor processor = null;
        if (pSystemMessageBody != null) {
            String command = pSystemMessageBody.getCommand();
            if (!TextUtils.isEmpty(command)) {
                // A proxy takes priority over both maps, so a command registered everywhere is
                // handled by the wrapper.
                ISysMsgProcessProxy proxy = SysMsgProcessorProxy.getProxy(command);
                if (proxy != null) {    //如果已经在proxy层注册,则适用Wrapper
                    processor = new SysMsgProcessorWrapper(proxy, msg, pSystemMessageBody.getContent());
                } else {
                    Class<? extends BaseSysMsgProcessor> clazz = mProcessorContainer.get(command);
                    if (clazz == null) {                        //没有注册处理类时,从creator中查找
                        ISysMsgProcessorCreator creator = mCreatorContainer.get(command);
                        if (creator != null) {
                            // The creator receives the message and body and prepares its own
                            // processor; initParam is not called here.
                            processor = creator.createProcessor(msg, pSystemMessageBody);
                        }
                    } else {
                        // The class needs a no-argument constructor. initParam runs only when
                        // creation yields an instance; otherwise null is returned.
                        BaseSysMsgProcessor baseProcessor = ReflectUtils.createNoArgumentInstanceFromClass(clazz);
                        processor = baseProcessor;
                        if (processor != null) {
                            baseProcessor.initParam(msg, pSystemMessageBody);
                        }
                    }
                }
            }
        }
        return processor;
    }
}
