/*
 * Logs messages under a tag at five levels, and each level method writes both to the Android log
 * and to writeToFile. The one-argument forms use defaultTag. log sends a numeric level to the
 * matching method. logThrowable and logError turn a throwable's stack trace into text before
 * logging it.
 */
package app.util2;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志类
 *
 */

public class SdkLogger {
    /**
     * 输出日志
     */
    private final static boolean enableConsole = true;
    /**
     * 输出日志到文件
     */
    private final static boolean enableFile = true;
    private final static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Higher numbers mean more detail, from ERROR at 1 up to VERBOSE at 5.
     */
    public static final int VERBOSE = 5;
    public static final int DEBUG = 4;
    public static final int INFO = 3;
    public static final int WARN = 2;
    public static final int ERROR = 1;
    /**
     * Public and mutable, so changing it retags every later call of the one-argument methods.
     */
    public static String defaultTag = "zalrerex_sdk";

    public static void debug(String msg) {
        debug(defaultTag, msg);
    }

    /**
     * debug日志
     */
    public static void debug(String tag, String msg) {
        if (enableConsole) {
            Log.d(tag, msg);
        }

        if (enableFile) {
            writeToFile(tag, msg);
        }
    }

    public static void error(String msg) {
        error(defaultTag, msg);
    }


    /**
     * error日志
     */
    public static void error(String tag, String msg) {
        if (enableConsole) {
            Log.e(tag, msg);
        }

        if (enableFile) {
            writeToFile(tag, msg);
        }
    }

    /**
     * 获取异常栈
     */
    private static String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        // Prints the full trace, including causes, into the StringWriter; closing the PrintWriter
        // flushes it before the text is read.
        throwable.printStackTrace(pw);
        pw.close();

        return sw.toString();
    }

    public static void info(String msg) {
        info(defaultTag, msg);
    }

    /**
     * info日志
     */
    public static void info(String tag, String msg) {
        if (enableConsole) {
            Log.i(tag, msg);
        }

        if (enableFile) {
            writeToFile(tag, msg);
        }
    }

    /**
     * 按级别输出日志
     */
    public static void log(String tag, String msg, int level) {
        // A level outside 1 to 5 matches no case and logs nothing.
        switch (level) {
            case ERROR: SdkLogger.error(tag, msg);  break;
            case WARN: SdkLogger.warn(tag, msg);  break;
            case INFO: SdkLogger.info(tag, msg); break;
            case DEBUG: SdkLogger.debug(tag, msg);  break;
            case VERBOSE: SdkLogger.verbose(tag, msg);  break;
        }
    }

    /**
     * 异常栈输出到日志
     */
    public static void logThrowable(String tag, Throwable throwable, int level) {
        log(tag, stackTraceToString(throwable), level);
    }

    public static void verbose(String msg) {
        verbose(defaultTag, msg);
    }

    /**
     * verbose日志
     */
    public static void verbose(String tag, String msg) {
        if (enableConsole) {
            Log.v(tag, msg);
        }

        if (enableFile) {
            writeToFile(tag, msg);
        }
    }

    public static void warn(String msg) {
        warn(defaultTag, msg);
    }

    /**
     * warn日志
     */
    public static void warn(String tag, String msg) {
        if (enableConsole) {
            Log.w(tag, msg);
        }

        if (enableFile) {
            writeToFile(tag, msg);
        }
    }

    /**
     * 写日志到文件（当前未启用，不做任何操作）
     */
    public static void writeToFile(String tag, String msg) {
    }

    public static void logError(Throwable throwable) {
        // Unlike logThrowable, this goes only to writeToFile, with an empty tag, and skips the
        // Android log.
        String msg = stackTraceToString(throwable);
        writeToFile("", msg);
    }
}
