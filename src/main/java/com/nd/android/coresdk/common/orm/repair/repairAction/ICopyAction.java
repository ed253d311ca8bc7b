package com.nd.android.coresdk.common.orm.repair.repairAction;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Moves one table from a broken database into a fresh one during repair.
 */
public interface ICopyAction {
    /**
     * The statements that create the table and its indexes in the fresh database.
     */
    List<String> getSqlOnCreate();

    /**
     * @return whether the rows were copied
     */
    boolean copyData(SQLiteDatabase oldDb, SQLiteDatabase newDb);
}
