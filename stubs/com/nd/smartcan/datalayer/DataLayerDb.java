// Stand-in for the maker's data layer: creates its cache database from the table description
// that DbJsonConstant.getDbJson gives (columns, defaults, primary keys, indexes).
package com.nd.smartcan.datalayer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.smartcan.datalayer.manager.DbJsonConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class DataLayerDb extends SQLiteOpenHelper {
    public static final String DB_NAME = "sdkmanager.db";

    private final Map<String, Object> mParam;

    private DataLayerDb(Context context, String name, Map<String, Object> param) {
        super(context, name, null, 1);
        mParam = param;
    }

    /** Opens (creating on first use) the cache database for the given member-type param. */
    public static SQLiteDatabase create(Context context, String name, Map<String, Object> param) {
        return new DataLayerDb(context, name, param).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            JSONArray tables = new JSONArray(DbJsonConstant.getDbJson(mParam));
            for (int i = 0; i < tables.length(); i++) {
                JSONObject table = tables.getJSONObject(i);
                String name = table.getString("table_name");
                JSONArray columns = table.getJSONArray("columns");
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
                for (int c = 0; c < columns.length(); c++) {
                    JSONArray column = columns.getJSONArray(c);
                    String type = column.getString(1);
                    if (c > 0) {
                        sql.append(", ");
                    }
                    if ("primary key".equals(column.getString(0))) {
                        sql.append("PRIMARY KEY (").append(type).append(')');
                    } else if ("AUTOINCREMENT".equals(type)) {
                        sql.append(column.getString(0)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                    } else {
                        sql.append(column.getString(0)).append(' ').append(type)
                                .append(" DEFAULT ").append(column.getString(2));
                    }
                }
                db.execSQL(sql.append(')').toString());
                JSONArray indexes = table.optJSONArray("index");
                for (int x = 0; indexes != null && x < indexes.length(); x++) {
                    JSONObject index = indexes.getJSONObject(x);
                    db.execSQL("CREATE INDEX IF NOT EXISTS " + index.getString("name") + " ON " + name
                            + " (" + index.getString("columns") + ")");
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("data layer schema", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
