package com.nd.android.coresdk.conversation;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.impl.creator.ConversationCreatorFactory;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.service.ConversationService;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话管理：会话对象按本地会话id缓存，数据库是会话的持久化。一个用户一个实例（Instance），停止IM时随之丢弃。
 */
public class ConversationManager implements ConversationService {
    /**
     * 一次查询对方已读游标的会话数上限
     */
    private static final int MAX_READ_CURSOR_QUERY = 150;

    private final ConcurrentHashMap<String, IMConversationImpl> mConversations = new ConcurrentHashMap<>();

    private ConversationManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ConversationManager getInstance() {
        return Instance.get(ConversationManager.class);
    }

    /**
     * 已缓存的会话对象，否则由该会话类型的创建器创建并缓存；没有创建器时返回null
     */
    public IIMConversation obtain(ConversationBean bean) {
        IMConversationImpl conversation = mConversations.get(bean.getLocalConversationId());
        if (conversation == null) {
            IConversationCreator creator = Instance.get(ConversationCreatorFactory.class).get(bean.getEntityGroupValue());
            conversation = creator == null ? null : creator.createConversation(bean);
            if (conversation != null) {
                IMConversationImpl exist = mConversations.putIfAbsent(bean.getLocalConversationId(), conversation);
                if (exist != null) {
                    conversation = exist;
                }
            }
        }
        return conversation;
    }

    public IIMConversation getConversationFromCache(String conversationId) {
        if (conversationId != null) {
            for (IMConversationImpl conversation : mConversations.values()) {
                if (conversationId.equals(conversation.getConversationId())
                        || conversationId.equals(conversation.getBean().getLocalConversationId())) {
                    return conversation;
                }
            }
        }
        return null;
    }

    public IIMConversation getConversationByUriFromCache(String contactId, int entityGroupType) {
        return contactId == null ? null : mConversations.get(entityGroupType + "_" + contactId);
    }

    @Override
    public IIMConversation getConversation(String conversationId) {
        IIMConversation conversation = getConversationFromCache(conversationId);
        return conversation != null ? conversation : ConversationDbOperator.getConversation(conversationId);
    }

    @Override
    public IIMConversation getConversationByUri(String contactId, int entityGroupType) {
        IIMConversation conversation = getConversationByUriFromCache(contactId, entityGroupType);
        return conversation != null ? conversation : ConversationDbOperator.getConversationByUri(contactId, entityGroupType);
    }

    @Override
    public IIMConversation createConversation(String conversationId, String contactId, int entityGroupType) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }
        IIMConversation conversation = getConversationByUri(contactId, entityGroupType);
        if (conversation == null) {
            conversation = obtain(new ConversationBean(conversationId, contactId, entityGroupType));
            if (conversation != null) {
                ConversationDbOperator.saveOrUpdateConversation((IMConversationImpl) conversation);
            }
        }
        return conversation;
    }

    @Override
    public List<IIMConversation> getAllConversations(int limitNum) {
        return ConversationDbOperator.getAllConversation(limitNum);
    }

    @Override
    public int getAllUnreadMessageCount() {
        return ConversationDbOperator.getAllUnreadMessageCount();
    }

    @Override
    public boolean deleteConversation(String conversationId) {
        IIMConversation conversation = getConversation(conversationId);
        if (conversation != null) {
            mConversations.remove(((IMConversationImpl) conversation).getBean().getLocalConversationId());
        }
        return ConversationDbOperator.deleteConversation(conversationId);
    }

    /**
     * 查询单聊（对方为个人用户）会话的对方已读游标，结果由传输层的已读回调送回
     */
    public void getPartnerReadCursorBatch() {
        ArrayList<String> conversationIds = new ArrayList<>();
        for (IIMConversation conversation : ConversationDbOperator.getAllConversation(Integer.MAX_VALUE)) {
            if (conversation.getEntityGroupTypeValue() == 0 && IMSDKMessageUtils.isPersonalUser(conversation.getChatterURI())
                    && !TextUtils.isEmpty(((IMConversationImpl) conversation).getBean().getConversationId())) {
                conversationIds.add(conversation.getConversationId());
            }
        }
        for (int i = 0; i < conversationIds.size(); i += MAX_READ_CURSOR_QUERY) {
            IMCore.instance.getQueryService().getConvReadCursorBatch(
                    new ArrayList<>(conversationIds.subList(i, Math.min(i + MAX_READ_CURSOR_QUERY, conversationIds.size()))));
        }
    }
}
