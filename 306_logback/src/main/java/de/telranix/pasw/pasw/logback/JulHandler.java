/*
 * JUL handler that forwards each log record to an SLF4J bridge handler backed by logback.
 * Constructing it records it as the static instance, sets the system property that names
 * NbMainClassCallback, creates the shared bridge handler and then touches the root SLF4J logger.
 * publish, flush and close use that static bridge handler, so they need a JulHandler to have been
 * constructed first. NbMainClassCallback reads the same bridge handler through the static getter
 * and attaches it to the JUL root logger.
 */
package de.telranix.pasw.pasw.logback;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.slf4j.LoggerFactory;
import org.slf4j.bridge.SLF4JBridgeHandler;

/**
 * JUL handler that forwards all log records to an SLF4J bridge handler backed by logback.
 */
public class JulHandler extends Handler {


    private final static String PASW_FEATURE_LOGBACK = "pasw-feature-logback";

    /**
     * Static and shared, so every JulHandler forwards to the bridge handler made by the most
     * recent construction.
     */
    private static SLF4JBridgeHandler g_slF4JBridgeHandler;

    private static JulHandler INSTANCE = null;
    
    public JulHandler() {
        // Holds the most recently constructed handler, which getINSTANCE returns.
        INSTANCE = this;
        System.out.println("Example JUL Handler started...");
        setupLogback();
    }

    public static JulHandler getINSTANCE() {
        return INSTANCE;
    }

    private void setupLogback() {
        activeMainClassCallback();
       
        System.out.println("Logback setup: Init");
        g_slF4JBridgeHandler = new SLF4JBridgeHandler();
        
        System.out.println("Logback setup: Init SLF4");
        // Asking LoggerFactory for a logger makes SLF4J bind to and initialize logback.
        initLogback();
        
        System.out.println("Logback setup: completed.");
    }

    private void initLogback() {
        //init logback by requesting the root logger
        LoggerFactory.getLogger("");
    }

    private void activeMainClassCallback() {
        //Register my pseudo main 
        System.setProperty("arg.catcher.main.class", NbMainClassCallback.class.getName());
    }

    public static SLF4JBridgeHandler getSlF4JBridgeHandler() {
        return g_slF4JBridgeHandler;
    }
   

    ///
    /// Forwarding logs to delegate //
    ///
    
    @Override
    public void publish(LogRecord record) {
        // Records go to the shared static bridge handler, not to one owned by this instance.
        g_slF4JBridgeHandler.publish(record);
    }

    @Override
    public void flush() {
        g_slF4JBridgeHandler.flush();
    }

    @Override
    public void close() throws SecurityException {
        g_slF4JBridgeHandler.close();
    }

}
