/*
 * Gathers the string names of custom permissions in the nested permission class; Manifest itself
 * has only its constructor. Every value starts with the same prefix as BuildConfig.APPLICATION_ID.
 * All values but setting continue with .permission. before their specific part. The string values
 * identify a permission and a field name is only the Java handle for it, so renaming a field keeps
 * the meaning while editing a value changes which permission is named.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

public final class Manifest {

    public Manifest() {
        // Keeps a reference to the hotfix Hack class without ever running it
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Instances carry no state; the fields are reached statically, for example
     * Manifest.permission.CORE_SERVICE.
     */
    public static final class permission {

        public static final java.lang.String ACTION_BATTERY_CHANGED = "com.nd.app.factory.yhxy.permission.ACTION_BATTERY_CHANGED";

        public static final java.lang.String ALARM_RECEIVE_BROADCAST = "com.nd.app.factory.yhxy.permission.ALARM_RECEIVE_BROADCAST";

        public static final java.lang.String AUDIO_RECEIVE_BROADCAST = "com.nd.app.factory.yhxy.permission.AUDIO_RECEIVE_BROADCAST";

        public static final java.lang.String CALENDAR_RECEIVE_BROADCAST = "com.nd.app.factory.yhxy.permission.CALENDAR_RECEIVE_BROADCAST";

        public static final java.lang.String CONNECTIVITY_ACTION = "com.nd.app.factory.yhxy.permission.CONNECTIVITY_ACTION";

        /**
         * core
         */
        public static final java.lang.String CORE_SERVICE = "com.nd.app.factory.yhxy.permission.CORE_SERVICE";

        /**
         * 下载
         */
        public static final java.lang.String DownloadProvider = "com.nd.app.factory.yhxy.permission.DownloadProvider";

        public static final java.lang.String QUESTION_UPDATE = "com.nd.app.factory.yhxy.permission.QUESTION_UPDATE";

        /**
         * 读取云盘文件
         */
        public static final java.lang.String READ_ND_FILE_PROVIDER = "com.nd.app.factory.yhxy.permission.READ_ND_FILE_PROVIDER";

        public static final java.lang.String SORTFILTER_RECEIVE_BROADCAST = "com.nd.app.factory.yhxy.permission.SORTFILTER_RECEIVE_BROADCAST";

        /**
         * baodcast接收广播
         */
        public static final java.lang.String broadcast = "com.nd.app.factory.yhxy.permission.appfactory.broadcast";

        /**
         * 更新时间
         */
        public static final java.lang.String im_time_update = "com.nd.app.factory.yhxy.permission.im_time_update";

        /**
         * Here, as with broadcast and sync, the field name is only the last segment: the value
         * ends in executor.pool, a dotted suffix after .permission.
         */
        public static final java.lang.String pool = "com.nd.app.factory.yhxy.permission.executor.pool";

        /**
         * 设置
         */
        public static final java.lang.String setting = "com.nd.app.factory.yhxy.com.nd.social.setting";

        /**
         * 相册同步
         */
        public static final java.lang.String sync = "com.nd.app.factory.yhxy.permission.cloudalbum.sync";

        /**
         * Uses the same never-taken Boolean.FALSE branch as the outer Manifest constructor.
         */
        public permission() {
            // Keeps a reference to the hotfix Hack class without ever running it
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
