/*
 * Detects a corrupted message database and schedules its repair across app launches, keeping its
 * state in shared preferences. integrityCheck runs SQLite's integrity check on an IO thread at
 * most once per app version code. On failure it reports the errors, estimates from the oldest
 * message how far back messages must be fetched again, and stores that span through setRepairFlag.
 * A later call to repair consumes the span, starts the repair tool and clears the flag, while
 * QATest lets a tester overwrite a database file and force a new check.
 */
package com.nd.android.coresdk.message.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.repair.RepairTools;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.android.coresdk.common.tools.RxUtils;
import com.nd.android.coresdk.common.tools.SystemAndAppInfoUtil;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.im.common.utils.storage.StorageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

@Keep
public class MessageTableChecker {
    /**
     * Holds the span in seconds to fetch again; zero means no repair is pending.
     */
    public static final String KEY_NEED_REPAIR_DB = "KEY_NEED_REPAIR_DB";
    /**
     * Integer test switch read by QATest: 1 targets the current user's database, other positive
     * values the default one, and zero or less does nothing.
     */
    public static final String KEY_COPY_BROKEN_DB = "KEY_COPY_BROKEN_DB";
    /**
     * App version code whose integrity check finished without an exception; zero forces a new
     * check.
     */
    private static final String KEY_LAST_CHECK_VERSION = "KEY_LAST_CHECK_VERSION";

    public MessageTableChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true only when a nonzero span was pending. The span is copied to COMPLETE_DURATION
     * and maxInboxIdLastTime is reset before the flag is cleared, so each flag triggers one
     * repair; a stored span of zero looks the same as no flag.
     */
    public static boolean repair() {
        boolean result = false;
        long completeDuration = IMSharedPreferenceUtils.getLong(KEY_NEED_REPAIR_DB, 0);
        if (completeDuration != 0) {
            LogProxy.d("DB_REPAIR", "repair");
            result = true;
            RepairTools.startRepair();

            IMSharedPreferenceUtils.saveLong("COMPLETE_DURATION", completeDuration);
            IMSharedPreferenceUtils.saveLong("maxInboxIdLastTime", 0);
            IMSharedPreferenceUtils.saveLong(KEY_NEED_REPAIR_DB, 0);
        }
        return result;
    }

    /**
     * The switch is cleared whether or not the copy succeeds, so it acts once. Only a successful
     * copy resets the last checked version, so the next integrityCheck runs. With value 1 the copy
     * replaces the current user's database and the default database is then deleted.
     */
    public static void QATest() {
        int copyBrokenDb = IMSharedPreferenceUtils.getInt(KEY_COPY_BROKEN_DB, 0);
        if (copyBrokenDb > 0) {
            LogProxy.d("DB_REPAIR", "QA TEST");
            if (copyBrokenDb(copyBrokenDb)) {
                Context context = IMSDKGlobalVariable.getContext();
                if (copyBrokenDb == 1) {
                    File file = context.getDatabasePath(IMSDKGlobalVariable.getDefaultDbName());
                    IMDbUtils.deleteDbFile(file);
                }
                IMSharedPreferenceUtils.saveInt(KEY_LAST_CHECK_VERSION, 0);
            }
            IMSharedPreferenceUtils.saveInt(KEY_COPY_BROKEN_DB, 0);
        }
    }

    /**
     * Returns at once while the check runs on an IO thread, so the database must stay open until
     * it finishes. An app update re-runs the check. The version is stored only when a check
     * completes, so calls made before that both run it.
     */
    public static void integrityCheck(@NonNull final SQLiteDatabase pDatabase) {
        int lastCheckVersion = IMSharedPreferenceUtils.getInt(KEY_LAST_CHECK_VERSION, 0);
        Context context = IMSDKGlobalVariable.getContext();
        final int versionCode = SystemAndAppInfoUtil.getAppVersionCode(context);
        if (versionCode == lastCheckVersion) {
            LogProxy.d("DB_REPAIR", "integrityCheck:already checked by same version code:" + versionCode);
        } else {
            RxUtils.runOnIo(new RxUtils.RxIOAction() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call() {
                    startCheck(versionCode, pDatabase);
                }
            });
        }
    }

    /**
     * The first parameter is the version code to record, not an earlier one. Rows are gathered
     * until one reads "ok", the single row SQLite returns when it finds no problem, and each other
     * row is appended with a trailing comma. The version is saved even when errors are found, but
     * not when an exception escapes, so a failed query is retried on a later call.
     */
    private static void startCheck(int lastCheckVersion, @NonNull SQLiteDatabase database) {
        LogProxy.d("DB_REPAIR", "start integrity_check");
        Cursor cursor = null;
        try {
            StringBuilder errorString = new StringBuilder("");
            String sql = "pragma integrity_check";
            cursor = PlutoSqliteInstrumentation.rawQuery(database, sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String error = cursor.getString(0);
                    if ("ok".equalsIgnoreCase(error)) {
                        break;
                    } else {
                        errorString.append(error).append(",");
                    }
                }
            }

            if (!TextUtils.isEmpty(errorString.toString())) {
                String error = "integrity_check failed for user:" + IMSDKGlobalVariable.getCurrentUri() + ",error:" + errorString.toString();
                LogProxy.e("DB_REPAIR", error);
                ErrorUtils.uploadError("coresdk-impl", 1, error);
                final long completeDuration = getCompleteDuration(database);
                setRepairFlag(completeDuration);
            }
            IMSharedPreferenceUtils.saveInt(KEY_LAST_CHECK_VERSION, lastCheckVersion);
        } catch (Exception pE) {
            ThrowableExtension.printStackTrace(pE);
        } finally {
            if (null != cursor) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
    }

    /**
     * Also marks the database as faulty in the global state; repair later reads the stored span.
     */
    public static void setRepairFlag(long pCompleteDuration) {
        LogProxy.d("DB_REPAIR", "setRepairFlag:" + pCompleteDuration);
        IMSDKGlobalVariable.setDbError(true);
        IMSharedPreferenceUtils.saveLong(KEY_NEED_REPAIR_DB, pCompleteDuration);
    }

    /**
     * Returns the copy result, or false when no SD card is present, the source is missing or
     * empty, or an exception occurs. The target is deleted before copying, so a failed copy can
     * leave it removed.
     */
    private static boolean copyBrokenDb(int pCopyBrokenDb) {
        File dbFile;
        if (pCopyBrokenDb == 1) {
            dbFile = IMSDKGlobalVariable.getContext().getDatabasePath(IMSDKGlobalVariable.getCurrentUri());
        } else {
            dbFile = IMSDKGlobalVariable.getContext().getDatabasePath(IMSDKGlobalVariable.getDefaultDbName());
        }

        try {
            if (StorageUtils.isSdCardExist()) {
                String fromPath = Environment.getExternalStorageDirectory().getPath() + "/broken";
                File fromFile = new File(fromPath);
                if (fromFile.exists() && fromFile.length() > 0) {
                    IMDbUtils.deleteDbFile(dbFile);
                    LogProxy.d("DB_REPAIR", "broken db copied");
                    return IMFileUtils.copyFile(fromPath, dbFile.getAbsolutePath());
                } else {
                    LogProxy.e("DB_REPAIR", "file not exists: " + fromPath);
                }
            } else {
                LogProxy.e("DB_REPAIR", "sd card not found");
            }
        } catch (Exception pE) {
            ThrowableExtension.printStackTrace(pE);
        }
        return false;
    }


    /**
     * Takes the upper 32 bits of the oldest message time and treats them as seconds by subtracting
     * them from the current time in seconds. For example, if they equal now minus 86400, the span
     * is 86400 before it is clamped into MessageCompleteManager's range. On an empty table,
     * getLong on the empty cursor throws and is caught, so firstMsgTime stays 0 and the whole
     * current epoch seconds value is clamped.
     */
    private static long getCompleteDuration(SQLiteDatabase pDatabase) {
        long firstMsgTime = 0;
        Cursor cursor = null;
        try {
            String getFirstMsg = "select time from messages order by time asc limit 1";
            cursor = PlutoSqliteInstrumentation.rawQuery(pDatabase, getFirstMsg, null);
            if (cursor != null) {
                cursor.moveToFirst();
                long time = cursor.getLong(0);
                firstMsgTime = time >> 32;
            }
        } catch (Exception pE) {
            ThrowableExtension.printStackTrace(pE);
        } finally {
            if (null != cursor) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
        long completeDuration = System.currentTimeMillis() / 1000 - firstMsgTime;
        if (completeDuration < MessageCompleteManager.MIN_COMPLETE_DURATION) {
            completeDuration = MessageCompleteManager.MIN_COMPLETE_DURATION;
        } else if (completeDuration > MessageCompleteManager.MAX_COMPLETE_DURATION) {
            completeDuration = MessageCompleteManager.MAX_COMPLETE_DURATION;
        }
        return completeDuration;
    }
}
