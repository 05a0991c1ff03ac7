/*
 * Static logger with one shared verbosity level from NONE (0) to ALL (6), set by setLevel and read
 * by getLevel. Each method compares that level with its own threshold before doing any work.
 * Messages are printf-style and pass through format, and the error and warning methods write to
 * android.util.Log under BASETAG plus the caller's tag. api and dapi list their arguments after a
 * message under TAG_API.
 */
package com.ralnoro.mkt.mobile.sdk.util;

import android.util.Log;

public class SLog {
    public static final String TAG_API = "SASCOLLECTOR_API";
    private static final String BASETAG = "SASCollector::";
    public static final int ALL = 6;
    public static final int DEBUG = 4;
    public static final int ERROR = 1;
    public static final int INFO = 3;
    public static final int NONE = 0;
    public static final int VERBOSE = 5;
    public static final int WARN = 2;
    /**
     * Starts at ERROR, so only the two e variants pass until setLevel raises it; setLevel accepts
     * any int without a range check.
     */
    private static int level = ERROR;

    public static void api(String message, Object... args) {
        if (level < INFO) return;
        // Appending one " %s" per argument joins them with spaces, e.g. api("start", "a", 3) is
        // passed on as "start: [ a 3]".
        if (args.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (Object arg : args) {
                sb.append(" %s");
            }
            i(SLog.TAG_API, "%s: [%s]", message, format(sb.toString(), args));
        } else {
            i(SLog.TAG_API, "%s", message);
        }
    }
    
    /**
     * Logs a deprecation message
     */
    public static void dapi(String message, Object... args) {
        if (args.length > 0) {
            // The message fills the first %s, so it is copied ahead of the args in all. dapi has
            // no level test of its own and relies on the WARN check in w.
            StringBuffer sb = new StringBuffer("(DEPRECATED) %s");
            for (Object arg : args) {
                sb.append(" %s");
            }
            Object[] all = new Object[args.length + 1];
            all[0] = message;
            System.arraycopy(args, 0, all, 1, args.length);
            w(SLog.TAG_API, sb.toString(), all);
        } else {
            w(SLog.TAG_API, "(DEPRECATED) %s", message);
        }
    }

    private static String format(CharSequence message, Object... args) {
        StringBuffer sb = null;
        // Without args the message is returned unformatted, so a literal % in it is kept as is.
        // With args, a bad pattern or a null message yields a "(format error)" text instead of an
        // exception.
        if (args == null || args.length == 0) {
            if (message != null) {
                return message.toString();
            }
            return "";
        }
        try {
            sb = new StringBuffer(String.format(message.toString(), args));
        } catch (Exception e) {
            return "(format error) " + message + " args.length=" + args.length;
        }
        return sb.toString();
    }

    public static void e(String tag, CharSequence message, Object... args) {
        if (level >= ERROR) {
            Log.e(BASETAG + tag, format(message, args));
        }
    }

    public static void e(Throwable t, String tag, CharSequence message, Object... args) {
        if (level >= ERROR) {
            Log.e(BASETAG + tag, format(message, args), t);
        }
    }

    public static void d(String tag, CharSequence message, Object... args) {
        if (level >= DEBUG) {
            format(message, args);
        }
    }

    /**
     * Needs DEBUG yet logs at error priority, and uses the tag without the BASETAG prefix.
     */
    public static void fullException(String tag, String msg, Throwable t) {
        if (level >= DEBUG) {
            Log.e(tag, msg, t);
        }
    }

    public static int getLevel() {
        return level;
    }

    public static void i(String tag, CharSequence message, Object... args) {
        if (level >= INFO) {
            format(message, args);
        }
    }

    public static void setLevel(int level) {
        SLog.level = level;
    }
    
    public static void v(String tag, CharSequence message, Object... args) {
        if (level >= VERBOSE) {
            format(message, args);
        }
    }
    
    public static void w(String tag, CharSequence message, Object... args) {
        if (level >= WARN) {
            Log.w(BASETAG + tag, format(message, args));
        }
    }

}
