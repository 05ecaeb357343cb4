/*
 * Holds process-wide framework settings as static state and hands out the shared view injector and
 * database managers. Opration writes the settings into the static fields of LogUtils,
 * PreferencesUtils and Cons, so they should be set before code that reads those fields runs; the
 * getters here only read back.
 */
package com.raltedor;

import com.raltedor.ioc.IOCView;
import com.raltedor.ioc.IOCViewImpl;
import com.raltedor.orm.DbManager;
import com.raltedor.orm.db.DbManagerImpl;
import com.raltedor.utils.Cons;
import com.raltedor.utils.LogUtils;
import com.raltedor.utils.PreferencesUtils;

public final class CmonManager {

    /**
     * Reflects the last value passed to Opration.setDebug, and is false until then.
     */
    public static boolean isDebug() {
        return Opration.debug;
    }

    /**
     * Creates the injector lazily: while the field is null it calls IOCViewImpl.registerInstance,
     * then returns the field as it stands, so the result is null unless setViewInjector has stored
     * an instance by then.
     */
    public static IOCView initViewInject() {
        if(Opration.viewInjector == null) {
            IOCViewImpl.registerInstance();
        }
        return Opration.viewInjector;
    }

    /**
     * Each call delegates to DbManagerImpl.getInstance with the given config.
     */
    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        return DbManagerImpl.getInstance(daoConfig);
    }

    public static class Opration{

        private static boolean debug;
        private static IOCViewImpl viewInjector;

        private Opration(){}

        /**
         * Resets the preference file name and log tag to the Cons defaults, overwriting earlier
         * setPreferencesFileName or setLogTag calls.
         */
        public static void defaultInit(){
            PreferencesUtils.PREFERENCE_NAME = Cons.SP_XML_NAME;
            LogUtils.CUSTOM_TAG = Cons.LOG_TAG;
        }

        /**
         * 是否显示Log,默认false
         * @param isShowLog 传入true代表显示Log，为默认值false设置不显示Log
         */
        public static void setDebug(boolean isShowLog){
            LogUtils.isDeBug = isShowLog;
            debug = isShowLog;
        }

        /**
         * Log输出设置Tag
         * @param logName 设置的Tag
         */
        public static void setLogTag(String logName){
            LogUtils.CUSTOM_TAG = logName;
        }

        /**
         * 配置保存文件文件名
         * @param spName 输入保存配置文件的文件名
         */
        public static void setPreferencesFileName(String spName){
            PreferencesUtils.PREFERENCE_NAME = spName;
        }

        /**
         * 应用名称
         * @param appName 应用名称
         */
        public static void setAppName(String appName){
            // A null or empty name is ignored and leaves Cons.APP_NAME unchanged.
            if(appName != null && !"".equals(appName)) {
                Cons.APP_NAME = appName;
            }
        }

        public static void setViewInjector(IOCViewImpl viewInjector) {
            Opration.viewInjector = viewInjector;
        }
    }
}
