/*
 * Catches uncaught exceptions for the whole process, logs the full stack text and hands it to
 * MainApplication for upload. The process is killed once the upload reports back. init must run
 * with a context to install this object as the default handler. It keeps the previous handler,
 * which receives any exception that handleException declines.
 */
package com.beldaza.utils;

import android.content.Context;

import com.beldaza.MainApplication;
import com.beldaza.plugin.ZQBInternalAnalytics;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕捉崩溃
 */
public class ZQBugUtils implements Thread.UncaughtExceptionHandler, ZQBInternalAnalytics.InternalAnalyticsCallback {

    private static ZQBugUtils INSTANCE;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;


    private ZQBugUtils() {
    }

    public static ZQBugUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ZQBugUtils();
        }
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // Saved before being replaced so that uncaughtException can pass declined exceptions on to
        // it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.d("ZQBugUtils", "程序出错了");
        boolean handled = handleException(e);
        // Delegates only when handleException declines. If it declines and no previous handler was
        // saved, only the log in the else branch runs.
        if (!handled && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            Logger.d("ZQBugUtils", "程序错误处理了");
        }


    }

    /**
     * 自定义错误处理
     */
    public boolean handleException(Throwable ex) {
        // Declines for a null throwable or when no context has been stored by init.
        if (ex == null || mContext == null) {
            return false;
        }
        Logger.e("ZQBugUtils", "get error msg tostring:" + formatThrowable(ex));

        // 上传错误日志
        MainApplication.getInstance().uploadErrorData(formatThrowable(ex), this);
        return true;
    }

    @Override
    public void callback() {
        Logger.e("ZQBugUtils", "收到上传回调");
        // System.exit(10) runs only if killProcess returns without ending the process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    private String formatThrowable(Throwable throwable) {
        if (throwable == null) return null;
        String toReturn = null;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // printStackTrace already prints the "Caused by" sections, and the loop then prints
            // each cause again. With a chain A caused by B, B's trace therefore appears twice.
            throwable.printStackTrace(pw);
            Throwable nest = throwable.getCause();
            while (nest != null) {
                nest.printStackTrace(pw);
                nest = nest.getCause();
            }
            toReturn = sw.toString();
            pw.close();
            sw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return toReturn;
    }

}
