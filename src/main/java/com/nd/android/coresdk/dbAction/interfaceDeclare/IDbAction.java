package com.nd.android.coresdk.dbAction.interfaceDeclare;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;

/**
 * 在消息包的事务中执行的数据库动作；相等的动作合并为一个
 */
public interface IDbAction {
    void execute() throws DbException;

    void combine(IDbAction action);
}
