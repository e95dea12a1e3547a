/*
 * Hands out SLF4J loggers named after whichever class calls getLogger, through one lazily created
 * shared instance; the caller is read from the current thread's stack trace.
 */
package de.telranix.pasw.embedded.swk105.shared.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Logging {

    /* ====================================================== FIELDS ====================================================== */
    
    private static Logging INSTANCE;

    /* ====================================================== METHODS ====================================================== */
    
    public static Logging getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Logging();
        }
        return INSTANCE;
    }

    private Logging() {
    }

    public Logger getLogger() {
        try {
            // Index 2 skips getStackTrace and getLogger itself, leaving the direct caller; calling
            // through a helper would name the helper.
            String clazzName = Thread.currentThread().getStackTrace()[2].getClassName();
            Class<?> clazz;
            try {
                clazz = Class.forName(clazzName);
            } catch (ClassNotFoundException ex) {
                clazz = null;
            }
            if (clazz != null) {
                return LoggerFactory.getLogger(clazz);
            } else {
                // A class that cannot be loaded still gets a logger keyed by its name string.
                return LoggerFactory.getLogger(clazzName);
            }
        } catch (Exception ex) {
            final String msg = "Logging failed! Could not retrieve calling class for logging purposes!";
            LoggerFactory.getLogger(Logging.class).error(msg, ex);
            throw new RuntimeException(msg, ex);
        }
    }

}
