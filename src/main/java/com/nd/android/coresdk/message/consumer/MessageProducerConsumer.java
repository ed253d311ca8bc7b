/*
 * A MessagePackage consumer built on CommonPriorityProducerConsumer. The constructor registers a
 * callback that lists each dequeued package in mPackages, adds its count to a running total,
 * processes it and unlists it again. Only while a package is listed can addAction attach database
 * actions to it by UUID. Consuming a LastEmptyPackage sets mHasLastPackage, and the base
 * notifyIfAllConsumed runs only once that flag is set.
 */
package com.nd.android.coresdk.message.consumer;

import android.util.Log;

import com.nd.android.coresdk.common.concurrent.CommonPriorityProducerConsumer;
import com.nd.android.coresdk.common.concurrent.IConsumer;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageProducerConsumer extends CommonPriorityProducerConsumer<MessagePackage> {

    private static final String TAG = "MessageCompleteManagerC";

    /**
     * Iteration in addAction and remove runs on snapshots, so it does not fail when the list
     * changes at the same time.
     */
    protected final List<MessagePackage> mPackages = new CopyOnWriteArrayList<>();
    private int mCount = 0;
    protected volatile boolean mHasLastPackage = false;

    public MessageProducerConsumer() {
        // start is called from the constructor, so a subclass override runs before that subclass's
        // own fields are initialized; OnlineMessageProducerConsumer overrides it to do nothing.
        start(new IConsumer<MessagePackage>() {
            @Override
            public void consume(MessagePackage pMessage) {
                // The package is listed before process, so addAction calls made while it is being
                // processed can find it by id.
                mPackages.add(pMessage);
                // The count is taken before process, so actions attached during processing are not
                // included.
                mCount += pMessage.getCount();
                if (pMessage instanceof LastEmptyPackage) {
                    mHasLastPackage = true;
                }
                process(pMessage);
                if(mQueue.isEmpty() && mHasLastPackage){
                    IMLogger.i(TAG,MessageProducerConsumer.this.getClass().getSimpleName() + " finished total consumed: "+mCount);
                }
            }
        });
    }

    public void addAction(IDbAction pAction,String pPackageId) {
        if (pAction != null) {
            for (MessagePackage one : mPackages) {
                if (one.getUniqueId().equals(pPackageId)) {
                    one.addAction(pAction);
                    break;
                }
            }
        } else {
            Log.d(TAG,"add a null action");
        }
    }

    protected void process(MessagePackage pPackage) {
        if (pPackage != null) {
            pPackage.process();
            // Once the package is unlisted, later actions carrying its id match nothing and are
            // dropped.
            remove(pPackage.getUniqueId());
        }
    }

    protected void remove(String pPackageId) {
        for (MessagePackage one : mPackages) {
            if (one.getUniqueId().equals(pPackageId)) {
                try {
                    // list remove matches by MessagePackage.equals, which compares UUIDs.
                    mPackages.remove(one);
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    protected void notifyIfAllConsumed() {
        IMLogger.i(TAG,"notifyIfAllConsumed mHasLastPackage=" + mHasLastPackage + ", class:" + getClass().getSimpleName());
        // Until a LastEmptyPackage has been consumed, this override suppresses completion
        // notification even when the queue is empty.
        if (mHasLastPackage) {
            super.notifyIfAllConsumed();
        }
    }

    @Override
    public boolean put(MessagePackage messagePackage) {
        return super.put(messagePackage);
    }

    @Override
    public void destroy() {
        super.destroy();
        IMLogger.i(TAG," destroy packages:" + mPackages.size() + ", class:" + getClass().getSimpleName());
        mPackages.clear();
    }
}
