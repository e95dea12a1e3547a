/*
 * Tells whether a thread named Constants.GET_OLD_DATA_THREAD is alive by scanning all live threads
 * and stopping at the first match.
 */
package de.telranix.pasw.rest.cloudbridge.util;

import java.util.Set;

public class Helpers {
    private Helpers() {
    }

    public static boolean getOldDataThreadExists() {
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        var threadExists = false;

        for (Thread thread : threads) {
            if (thread.getName().equals(Constants.GET_OLD_DATA_THREAD)) {
                threadExists = true;
                break;
            }
        }
        return threadExists;
    }
}
