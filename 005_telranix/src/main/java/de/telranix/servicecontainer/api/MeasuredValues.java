/*
 * Pairs one HistoricalValueType with the list of values read for it; both are set once in the
 * constructor and only read back afterwards.
 */
package de.telranix.servicecontainer.api;

import java.util.List;

/**
 * The values of one value series of a device, read for a time range.
 */
public class MeasuredValues {

    private final HistoricalValueType historicalValueType;
    private final List<Value> values;

    public MeasuredValues(HistoricalValueType historicalValueType, List<Value> values) {
        this.historicalValueType = historicalValueType;
        // Stored as given, without a copy, so later changes to the caller's list show through
        // getValues.
        this.values = values;
    }

    public HistoricalValueType getHistoricalValueType() {
        return historicalValueType;
    }

    public List<Value> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return "MeasuredValues(historicalValueType=" + historicalValueType + ", values=" + values + ")";
    }
}
