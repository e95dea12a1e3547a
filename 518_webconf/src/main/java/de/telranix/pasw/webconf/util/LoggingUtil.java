/*
 * Static helpers that log a message at WARNING or SEVERE level, with or without a throwable
 * attached. Each call looks up a java.util.logging logger named by the given class name.
 */
package de.telranix.pasw.webconf.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggingUtil {
    
    public static void logWarn(final String className, final String message) {
        log(className, message, Level.WARNING);
    }
    
    public static void logErrWithEx(final String className, final String message, final Throwable e) {
        logWithEx(className, message, Level.SEVERE, e);
    }

    public static void logErr(final String className, final String message) {
        log(className, message, Level.SEVERE);
    }

    private static void logWithEx(final String className, final String message, Level level, final Throwable e) {
        Logger.getLogger(className).log(level, message, e);
    }

    private static void log(final String className, final String message, final Level level) {
        Logger.getLogger(className).log(level, message);
    }
}
