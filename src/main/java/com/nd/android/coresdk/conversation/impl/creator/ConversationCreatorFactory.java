/*
 * Builds the registry that maps a conversation type number to the creator that makes conversations
 * of that type. The private constructor fills the inherited map once, from three sources in turn:
 * the built-in P2P and group creators, creators listed in metadata under the "ConversationCreator"
 * key, and creators found by the service loader.
 */
package com.nd.android.coresdk.conversation.impl.creator;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Set;

public class ConversationCreatorFactory extends AbstractFactory<Integer, IConversationCreator> implements SingleInstantiatable {
    /**
     * Order matters: each put replaces any creator already under the same type, so metadata
     * creators override the built-in P2P and group ones and service-loader creators override all.
     */
    private ConversationCreatorFactory() {
        IConversationCreator creator = new P2PConversationCreator();
        mMap.put(creator.getConversationType(), creator);
        creator = new GroupConversationCreator();
        mMap.put(creator.getConversationType(), creator);

        // Null entries from the metadata set are skipped, so they never displace a creator that is
        // already registered.
        Set<IConversationCreator> ConversationCreatorSet = MetaDataUtils.initFromMetaData("ConversationCreator", IConversationCreator.class);
        for (IConversationCreator iConversationCreator : ConversationCreatorSet) {
            if (iConversationCreator != null) {
                mMap.put(iConversationCreator.getConversationType(), iConversationCreator);
            }
        }
        // Service-loader creators are put without a null check, and a later one with the same type
        // replaces an earlier one.
        for (IConversationCreator iConversationCreator : ServiceLoaderUtils.getFromServiceLoader(IConversationCreator.class)) {
            mMap.put(iConversationCreator.getConversationType(), iConversationCreator);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
