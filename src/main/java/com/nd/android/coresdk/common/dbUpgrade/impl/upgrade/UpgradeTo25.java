/*
 * Adds a TEXT tag column to InboxItem and an INT origin column to messages, each only when the
 * table exists and lacks that column. Returns false only for a null dbUtils and true otherwise,
 * whether or not a column was added.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 新增InboxItem表的tag字段
 * <p/>
 * 新增messages表的origin字段
 */
public class UpgradeTo25 implements IDbUpgrade {
    public UpgradeTo25() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean upgrade(DbUtils dbUtils) {
        if (dbUtils == null) {
            return false;
        }

        final SQLiteDatabase db = dbUtils.getDatabase();
        // upgrade for inbox
        upgradeInboxTable(db);
        // upgrade for message
        upgradeMessageTable(db);
        return true;
    }

    /**
     * The column check keeps a repeated run from issuing ADD COLUMN for a column already there,
     * which SQLite rejects.
     */
    private static void upgradeInboxTable(SQLiteDatabase db) {
        if (IMDbUtils.isTableExist(db, "InboxItem")
                && !IMDbUtils.isExistColumn(db, "InboxItem", "tag")) {
            IMDbUtils.alertColumn(db, "InboxItem", "tag", "TEXT");
        }
    }

    /**
     * Uses the same table and column guard as the inbox step, so each table is handled on its own.
     */
    private static void upgradeMessageTable(SQLiteDatabase db) {
        if (IMDbUtils.isTableExist(db, "messages")
                && !IMDbUtils.isExistColumn(db, "messages", "origin")) {
            IMDbUtils.alertColumn(db, "messages", "origin", "INT");
        }
    }
}
