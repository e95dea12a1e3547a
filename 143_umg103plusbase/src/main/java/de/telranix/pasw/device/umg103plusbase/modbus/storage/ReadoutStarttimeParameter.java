package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.impl.config.ext.configuration.historicalreadrestrictions.HistoricalDataReadRestrictions;

import java.util.Optional;

/**
 * Parameters that define, if an historical readout is limited to
 * be read out no earlier then a defined starttime.
 *
 */
public final class ReadoutStarttimeParameter {

    private final long m_StartTime;

    private ReadoutStarttimeParameter(long startTime) {
        m_StartTime = startTime;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public static ReadoutStarttimeParameter createForReadoutInterval(HistoricalDataReadRestrictions interval) {
        // A null restriction is treated as RESTRICTION_NONE. A restriction without an interval
        // start gives 0, which the reader then sends as its start time.
        long startTime = //
            Optional.ofNullable(interval) //
                .orElse(HistoricalDataReadRestrictions.RESTRICTION_NONE) //
                .getIntervalStartInUTCSeconds() //
                .orElse(0L);
        return new ReadoutStarttimeParameter(startTime);
    }
}
