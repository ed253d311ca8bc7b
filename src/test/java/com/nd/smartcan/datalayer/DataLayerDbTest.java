package com.nd.smartcan.datalayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.smartcan.datalayer.manager.DbJsonConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The data layer's cache tables come from DbJsonConstant.getDbJson. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerDbTest {

    private static String columnType(SQLiteDatabase db, String table, String column) {
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                if (column.equals(c.getString(c.getColumnIndex("name")))) {
                    return c.getString(c.getColumnIndex("type")).toLowerCase();
                }
            }
        }
        return null;
    }

    @Test
    public void startCreatesTheTablesWithIntMemberIds() {
        // openOrCreateDatabase only opens the file. The tables must already have been created by
        // the app start for the count below to reach nine.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(DataLayerDb.DB_NAME, 0, null);
        try (Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name IN "
                + "('cp_list_request_mstr','cp_list_requestd_det','cp_detail_cache','cp_req_dict','cp_inform',"
                + "'addOns','keymap','pendingRequest_mstr','pendingRequest_det')", null)) {
            c.moveToFirst();
            // count(*) over the IN list counts each name once, so every one of the nine tables
            // must exist.
            assertEquals(9, c.getInt(0));
        }
        assertEquals("int", columnType(db, "cp_detail_cache", "member_id"));
    }

    @Test
    public void memberTypeOneMakesTheMemberIdColumnsVarchar() {
        // A separate file is used, so the varchar schema never touches the app's default database.
        SQLiteDatabase db = DataLayerDb.create(RuntimeEnvironment.getApplication(), "varchar.db",
                Collections.<String, Object>singletonMap(DbJsonConstant.MEMBER_TYPE, "1"));
        assertEquals("varchar", columnType(db, "cp_list_request_mstr", "_member_id"));
        assertEquals("varchar", columnType(db, "cp_detail_cache", "member_id"));
        assertEquals("varchar", columnType(db, "pendingRequest_mstr", "member_id"));
        // cp_inform.entity_id stays int, so MEMBER_TYPE "1" switches the member id columns but
        // leaves this column alone.
        assertEquals("int", columnType(db, "cp_inform", "entity_id"));
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("url", "u");
        db.insert("pendingRequest_det", null, values);
        // Only url was inserted, so the seq of 1 and deleted of 0 must come from the table's own
        // definition.
        try (Cursor c = db.rawQuery("SELECT seq, deleted FROM pendingRequest_det", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            assertEquals(0, c.getInt(1));
        }
    }
}
