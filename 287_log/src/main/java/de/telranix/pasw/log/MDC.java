package de.telranix.pasw.log;

import java.util.Map;

/**
 * Mapped diagnostic context of the log (e.g. "p" for the project of the current thread), kept by
 * the logging back end so that the log layout can show it.
 */
public final class MDC {

    public static void put(String key, String value) {
        org.slf4j.MDC.put(key, value);
    }

    public static void remove(String key) {
        org.slf4j.MDC.remove(key);
    }

    public static Map<String, String> getCopyOfContextMap() {
        return org.slf4j.MDC.getCopyOfContextMap();
    }

    public static void setContextMap(Map<String, String> contextMap) {
        org.slf4j.MDC.setContextMap(contextMap);
    }

    private MDC() {
    }
}
