/*
 * Scan speeds, each carrying a delay value: SLOW has the largest, FAST zero.
 */
package de.telranix.pasw.device.core.api.devicescan;

public enum EScanSpeed {
    
    SLOW(100),
    NORMAL(20),
    FAST(0);

    private final int m_delay;

    private EScanSpeed(int delay) {
        m_delay = delay;
    }

    public int getDelay() {
        return m_delay;
    }
}
