/*
 * Supplies localized labels for the counter and analyser device types. Each static method looks up
 * one fixed key through NetBeans' NbBundle, which resolves it against this package's resource
 * bundle, so wording changes belong in that properties file rather than here.
 */
package de.telranix.pasw.device.ecsbase;

import org.openide.util.NbBundle;

class Bundle {

    static String CounterEM_DevType_ANALYSATOR_SINGLEPHASE() {
        return NbBundle.getMessage(Bundle.class, "CounterEM.DevType.ANALYSATOR_SINGLEPHASE");
    }

    static String CounterEM_DevType_ANALYSATOR_THREEPHASE() {
        return NbBundle.getMessage(Bundle.class, "CounterEM.DevType.ANALYSATOR_THREEPHASE");
    }

    static String CounterEM_DevType_COUNTER_SINGLEPHASE() {
        return NbBundle.getMessage(Bundle.class, "CounterEM.DevType.COUNTER_SINGLEPHASE");
    }

    static String CounterEM_DevType_COUNTER_THREEPHASE() {
        return NbBundle.getMessage(Bundle.class, "CounterEM.DevType.COUNTER_THREEPHASE");
    }

    static String CounterEM_DevType_UNKNOWN() {
        return NbBundle.getMessage(Bundle.class, "CounterEM.DevType.UNKNOWN");
    }

    private void Bundle() {
    }
}
