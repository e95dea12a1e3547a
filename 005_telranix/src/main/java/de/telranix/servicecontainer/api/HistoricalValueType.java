package de.telranix.servicecontainer.api;

import java.util.Objects;

/**
 * A value series recorded by a device: the input type name (e.g. "L1"), the value name (e.g.
 * "ActiveEnergy"), the time base in seconds and whether it comes from the online recording.
 */
public class HistoricalValueType {

    private final String type;
    private final String value;
    private final int timeBase;
    final boolean isOnlineRecorded;

    public HistoricalValueType(String type, String value, int timeBase, boolean isOnlineRecorded) {
        this.type = type;
        this.value = value;
        this.timeBase = timeBase;
        this.isOnlineRecorded = isOnlineRecorded;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getTimeBase() {
        return timeBase;
    }

    public boolean isOnlineRecorded() {
        return isOnlineRecorded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistoricalValueType)) {
            return false;
        }
        HistoricalValueType other = (HistoricalValueType) o;
        return timeBase == other.timeBase && isOnlineRecorded == other.isOnlineRecorded
                && Objects.equals(type, other.type) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value, timeBase, isOnlineRecorded);
    }

    @Override
    public String toString() {
        return "HistoricalValueType(type=" + type + ", value=" + value + ", timeBase=" + timeBase
                + ", isOnlineRecorded=" + isOnlineRecorded + ")";
    }
}
