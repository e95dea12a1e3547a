/*
 * Defines recording flags, each a distinct power of two from 1 to 4096, so several can be combined
 * into one int bitmask and tested with bitwise AND.
 */
package de.telranix.pasw.device.jasic.flagsupport;

public enum RecordingFlagSupport
{
    FLAG_SAMPLE(1),
    FLAG_AVG(2),
    FLAG_MIN(4),
    FLAG_MAX(8),
    FLAG_CLOSE_TIMEFRAME(16),
    FLAG_ON_CHANGE(32),
    FLAG_REALTIME(64),
    FLAG_10MIN_FLICKER(128),
    FLAG_2H_FLICKER(256),
    FLAG_10SEC(512),
    FLAG_SYSTEM(1024),
    FLAG_SQR_AVG(2048),
    FLAG_3SEC(4096);

    private final int m_IntValue;

    private RecordingFlagSupport(final int intValue)
    {
        m_IntValue = intValue;
    }

    public int getIntValue()
    {
        return m_IntValue;
    }
}
