/*
 * Generic data-access helper for one entity type T. A subclass fixes T, and the constructor
 * resolves that class reflectively and takes the table name from its @Table annotation. Every
 * operation goes through the DbUtils created by createDb and passes mTableName. saveOrUpdate,
 * delete, deleteAll and deleteByBuilder are scheduled on the IO scheduler and return at once;
 * queries, dropTable, execNonQuery and the no-transaction save run on the caller's thread.
 * DbException is logged through onError and never rethrown, so callers get empty lists, null or
 * false instead.
 */
package com.nd.android.coresdk.common.orm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CommonIMDbOperator<T> {

    /**
     * Entity class taken from the subclass's type argument. It is used by findAll when the
     * selector is null, and by deleteByBuilder and dropTable.
     */
    private final Class<T> mTypicalClass;

    protected String mTableName ="";
    protected DbUtils mDbUtils;


    protected CommonIMDbOperator() {
        // createDb runs before the reflection lookup, so an overriding createDb sees mTypicalClass
        // still null and mTableName still empty.
        createDb();

        mTypicalClass = ReflectUtils.getTypicalClass(getClass());

        if (mTypicalClass.isAnnotationPresent(Table.class)) {
            Table table = mTypicalClass.getAnnotation(Table.class);
            mTableName = table.name();
        }
    }

    /**
     * Overridable hook that lets a subclass supply a different DbUtils instead of the default IM
     * database.
     */
    protected void createDb() {
        mDbUtils = IMDbUtils.createDefaultIM();
    }

    public void saveOrUpdate(final T t) {
        if (t == null) {
            return;
        }

        // The write happens on the IO scheduler after this method returns, so a find made
        // immediately afterwards may not see it. onCompleted is signalled even when the write
        // failed, because errors are only logged.
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    mDbUtils.saveOrUpdate(t, mTableName);
                } catch (DbException e) {
                    onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }

    /**
     * Synchronous: the write runs on the caller's thread without a transaction of its own.
     */
    public void saveOrUpdateWithoutTransaction(final T t) {
        if (t == null) {
            return;
        }

        try {
            mDbUtils.saveOrUpdateWithNoTransaction(t, mTableName);
        } catch (DbException e) {
            onError(e);
        }
    }

    /**
     * Always returns a fresh mutable list. It is empty for a null selector, a null result or a
     * DbException, so callers cannot tell no rows apart from a failed query.
     */
    @NonNull
    public List<T> findBySelector(Selector selector) {
        List<T> all = new ArrayList<T>();

        if (selector == null) {
            return all;
        }

        try {
            List<T> list = mDbUtils.findAll(selector, mTableName);
            if (list != null) {
                all.addAll(list);
            }
        } catch (DbException e) {
            onError(e);
        }
        return all;
    }

    /**
     * Returns null both when nothing matches and when the query fails.
     */
    @Nullable
    public T findFirstBySelector(Selector selector) {
        if (selector == null) {
            return null;
        }

        try {
           return mDbUtils.findFirst(selector, mTableName);

        } catch (DbException e) {
            onError(e);
        }
        return null;
    }

    /**
     * Unlike findBySelector, a null selector here means every row of mTypicalClass in mTableName.
     */
    @NonNull
    public List<T> findAll(Selector selector) {
        List<T> list = new ArrayList<T>();
        List<T> find = null;
        try {
            if (selector == null) {
                find = mDbUtils.findAll(mTypicalClass, mTableName);
            } else {
                find = mDbUtils.findAll(selector, mTableName);
            }
        } catch (DbException e) {
            onError(e);
        }
        if (find != null) {
            list.addAll(find);
        }
        return list;
    }

    public void delete(final T t) {
        if (t == null) {
            return;
        }

        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    mDbUtils.delete(t, mTableName);
                } catch (DbException e) {
                    onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));

    }

    /**
     * Null or empty lists are skipped before any work is scheduled. The list is read later on the
     * IO thread, so the caller should not change it after the call.
     */
    public void deleteAll(final List<T> data) {
        if (ArrayUtils.isEmpty(data)) {
            return;
        }
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    mDbUtils.deleteAll(data);
                } catch (DbException e) {
                    onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));
    }

    /**
     * Asynchronous delete of the rows in mTableName that match the builder. A null builder is
     * ignored rather than passed on.
     */
    protected void deleteByBuilder(final WhereBuilder pBuilder) {

        if (pBuilder == null) {
            return;
        }

        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    mDbUtils.delete(mTypicalClass, pBuilder, mTableName);
                } catch (DbException e) {
                    onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()));

    }

    /**
     * Removes the table through the frame's Table.remove. If the table still exists afterwards,
     * its rows are deleted with a null condition. Returns false only when a DbException occurs.
     */
    public boolean dropTable() {
        try {
            com.nd.android.coresdk.common.orm.frame.table.Table.remove(mDbUtils, mTypicalClass, mTableName);
            if (mDbUtils.tableIsExist(mTypicalClass, mTableName)) {
                mDbUtils.delete(mTypicalClass, null, mTableName);
            }
        } catch (DbException e) {
            onError(e);
            return false;
        }

        return true;
    }

    /**
     * Runs raw SQL synchronously; failures are logged and swallowed.
     */
    public void execNonQuery(String sql) {
        try {
            mDbUtils.execNonQuery(sql);
        } catch (DbException e) {
            onError(e);
        }
    }
    /**
     * Logs under the concrete subclass's simple name, so messages show which operator failed.
     */
    private void onError(Exception e) {
        if (e != null) {
            ErrorUtils.logger(getClass().getSimpleName(), e);
        }
    }
}
