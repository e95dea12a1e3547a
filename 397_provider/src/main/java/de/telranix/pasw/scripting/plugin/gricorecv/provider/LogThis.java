/*
 * Static logging switch: messages go to java.util.logging only when the shared debug flag is on or
 * a call forces them, and the short overloads use a fixed logger name and INFO level.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogThis {

    private static boolean m_Debug = false;

    public static void setDebug(boolean debug) {
        m_Debug = debug;
    }

    /**
     * msg print first level buildup of a stackdump (only when debug is on)
     */
    public static void printCallStack() {
        if (m_Debug) {
            // The exception is never thrown; it is passed only so the log record carries the
            // current call stack.
            Logger.getLogger(Receiver.class.getName()).log(java.util.logging.Level.INFO, "finish Storing", new Exception("only callstack"));
        }
    }

    public static void logThis(String logtext) {
        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, logtext, false);
    }

    public static void logThis(String logtext, boolean force) {
        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, logtext, force);
    }

    public static void logThis(String clazz, Level lvl, String logtext) {
        logThis(clazz, lvl, logtext, false);
    }

    ///#####################################
    // use this mechanism for desktop
    //#####################################
    public static void logThis(String clazz, Level lvl, String logtext, boolean force) {

        if (m_Debug || force) {
            Logger.getLogger(clazz).log(lvl, logtext);
        }
    }

    /**
     * No force option here: with debug off nothing is logged, and a Throwable argument is attached
     * to the record instead of appended as text.
     */
    public static void logThis(String clazz, Level lvl, String logtext, Object arg) {
        if (m_Debug) {
            if (arg instanceof Throwable) {
                Logger.getLogger(clazz).log(lvl, logtext, (Throwable) arg);
            } else {
                Logger.getLogger(clazz).log(lvl, logtext + ":" + arg);
            }
        }
    }

}
