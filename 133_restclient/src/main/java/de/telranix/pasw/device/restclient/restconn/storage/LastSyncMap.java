package de.telranix.pasw.device.restclient.restconn.storage;

import java.util.HashMap;
import java.util.Optional;

/**
 * {@link java.util.Map} which holds the last sync times for the defined raw values.
 * Also stores the interval for the handled device and avoids requesting with to
 * small or invalid times.
 */
public class LastSyncMap extends HashMap<String, Long> {

    /** The optional readout interval */
    private static Optional<Long> g_ReadOutInterval = Optional.empty();

    /**
     * Sets the readout interval of the specific device
     *
     * @param interval The readout interval. <br> <code>null</code>: interval not defined, <br>nonNull:
     *                 interval value [ns]
     */
    public static void setReadOutInterval(final Long interval) {
        // Static, so one interval applies to all instances. Only maps created afterwards use it,
        // because the constructor captures it.
        g_ReadOutInterval = Optional.ofNullable(interval);
    }

    /**
     * the minimum last sync time to be set, generated from current time and
     * interval
     */
    private final Optional<Long> m_MinLastSync;

    /**
     * Creates a new instance
     */
    public LastSyncMap() {
        // Times are in nanoseconds. For example, 1,000 ms gives 1,000,000,000 ns, and with an
        // interval of 200,000,000 ns the minimum is 800,000,000.
        m_MinLastSync = g_ReadOutInterval.map(interval
                -> (System.currentTimeMillis() * 1000L * 1000L) - interval);
    }

    @Override
    public Long get(final Object key) {
        final Long result;
        if (m_MinLastSync.isPresent()) {
            // Stored times below the minimum are raised to it. A missing key returns the minimum
            // instead of null.
            result
                    = Optional.ofNullable(super.get(key))
                    .map(lastSync -> Math.max(lastSync, m_MinLastSync.get()))
                    .orElse(m_MinLastSync.get());
        } else {
            result = super.get(key);
        }
        return result;
    }

}
