package de.telranix.servicecontainer.api;

import java.time.Instant;
import java.util.List;
import java.util.Optional;

/**
 * Represents a device.
 */
public interface IDevice {

    /**
     * Get the parent device for this device.
     *
     * @return The parent device or nothing if this device has no parent device.
     */
    Optional<IDevice> getParentDevice();

    String getName();

    String getTypeDisplayName();

    String getType();

    String getSerialNr();

    int getId();

    String getDescription();

    /**
     * These are the entries that AbstractValueTypeFilter.accept tests by value, type, time base
     * and online-recording flag.
     */
    List<HistoricalValueType> getAvailableValueTypes();

    /**
     * Returns all available Values in a time range.
     * 
     * @param from start of the time range.
     * @param to end of the time range.
     * @return List of values read.
     */
    List<MeasuredValues> getValues(Instant from, Instant to);

    /**
     * Returns all available Values in a time range.
     *
     * @param from start of the time range.
     * @param to end of the time range.
     * @param filter to filter the types to read.
     * @return List of values read.
     */
    List<MeasuredValues> getValues(Instant from, Instant to, ValueTypeFilter filter);

}
