/*
 * Static logger that drops messages below a level threshold and writes the rest to logcat, to a
 * file, or both, chosen by bit flags in logTarget. Only logError and logWarning are callable from
 * outside, and both go through logException and then log. When fileLogging is on, they also add
 * the caller's file and line to the tag and log each stack frame of the exception. File writes are
 * synchronized and append one formatted line per message.
 */
package com.sysazo.components.common.internal.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@TargetApi(Build.VERSION_CODES.FROYO)
final public class NTLog {

    /**
     * The targets are bit flags, so logcat and file output can be on together; log tests each bit
     * with a mask.
     */
    static private final int LOG_TARGET_LOGCAT = 0x1 << 0;
    static private final int LOG_TARGET_FILE = 0x1 << 1;
    static private int logTarget = LOG_TARGET_LOGCAT; // logcat

    static private final int LOG_LEVEL_VERBOSE = 1;
    static private final int LOG_LEVEL_DEBUG = 2;
    static private final int LOG_LEVEL_INFO = 3;
    static private final int LOG_LEVEL_WARN = 4;
    static private final int LOG_LEVEL_ERROR = 5;
    /**
     * Messages below this level are dropped; at WARN, only warnings and errors pass.
     */
    static private int logLevel = LOG_LEVEL_WARN;

    static private String logFilePath = null;
    static private SimpleDateFormat dateFormat;

    static private long[] values = {0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L};

    static private String withCallerLocation(String tag) {
        // Index 0 is this method and index 1 is logError or logWarning, so index 2 is the code
        // that called them.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        tag += "(" + caller.getFileName() + ",Line:" + caller.getLineNumber() + ")";
        return tag;
    }

    static private String tagOf(String tag) {
        return "NTLog:" + tag;
    }

    static private int logToLogcat(String tag, String message, int level) {
        switch (level) {
        case LOG_LEVEL_VERBOSE:
            return Log.v(tag, message);
        case LOG_LEVEL_DEBUG:
            return Log.d(tag, message);
        case LOG_LEVEL_INFO:
            return Log.i(tag, message);
        case LOG_LEVEL_WARN:
            return Log.w(tag, message);
        case LOG_LEVEL_ERROR:
            return Log.e(tag, message);
        default:
            break;
        }
        // An unknown level writes nothing and returns 0, the same as a filtered message.
        return 0;
    }

    static private void writeToFile(String tag, String message, int level) {
        String levelToString = "";
        switch (level) {
        case LOG_LEVEL_VERBOSE:
            levelToString = "V";
            break;
        case LOG_LEVEL_DEBUG:
            levelToString = "D";
            break;
        case LOG_LEVEL_INFO:
            levelToString = "I";
            break;
        case LOG_LEVEL_WARN:
            levelToString = "W";
            break;
        case LOG_LEVEL_ERROR:
            levelToString = "E";
            break;
        default:
            break;
        }
        // Each line holds the timestamp, the level letter, the PID padded to 8 columns, the tag
        // padded to 25 columns, then the message with a CRLF ending. dateFormat is used here, so
        // it needs a value before file output is used.
        appendToFile(dateFormat.format(new Date(System.currentTimeMillis())) + "  " // TimeStamp
                + levelToString + "  " // Level
                + String.format("%-8d", Process.myPid()) + "    " // PID
                + String.format("%-25s", tag) + "    " // Tag
                + message + "\r\n" // Message
        );
    }

    static private synchronized void appendToFile(String source) {
        if (source == null) return;
        try {
            // The writer opens in append mode and is closed after each write; an IOException is
            // ignored, so a failed write loses that line.
            FileWriter fw = new FileWriter(new File(logFilePath), true);
            fw.write(source);
            fw.close();
        } catch (IOException e) {
        }
    }

    static private boolean fileLogging = false;

    static private int logException(String tag, Exception e, int level) {
        String message = e.getClass().getSimpleName() + " : " + e.getMessage()
                + "(" + new Throwable().getStackTrace()[2].getLineNumber() + ")";
        return log(tag, message, level);
    }

    static private int log(String tag, String message, int level) {

        // Returns 0 when the message is filtered; otherwise it returns logcat's result, or 0 if
        // only the file target is on.
        if (level < logLevel) {
            return 0;
        } else {

            int result = 0;

            if (LOG_TARGET_LOGCAT == (logTarget & LOG_TARGET_LOGCAT)) {
                result = logToLogcat(tagOf(tag), message, level);
            }

            // ファイル出力.
            if (LOG_TARGET_FILE == (logTarget & LOG_TARGET_FILE) && logFilePath != null) {

                // File output needs both the file bit and a non-null path.
                writeToFile(tagOf(tag), message, level);
            }

            return result;
        }
    }

    static private void logStackTrace(String tag, Exception e, int level) {
        log(tag, "  NTLog::stackTrace >", level);
        for (StackTraceElement element : e.getStackTrace()) {
            log(tag, element.toString(), level);
        }
    }

    static public int logError(String tag, Exception e) {
        // Without fileLogging, the tag is kept as given and no stack frames are logged.
        if (!fileLogging) {
            return logException(tag, e, LOG_LEVEL_ERROR);
        } else {
            int ret = logException(withCallerLocation(tag), e, LOG_LEVEL_ERROR);
            // The stack frames use the plain tag, so only the first line carries the caller
            // location.
            logStackTrace(tag, e, LOG_LEVEL_ERROR);
            return ret;
        }
    }

    static public int logWarning(String tag, Exception e) {
        if (!fileLogging) {
            return logException(tag, e, LOG_LEVEL_WARN);
        } else {
            int ret = logException(withCallerLocation(tag), e, LOG_LEVEL_WARN);
            logStackTrace(tag, e, LOG_LEVEL_WARN);
            return ret;
        }
    }
}
