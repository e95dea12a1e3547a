/*
 * Exposes one stored device's metadata and historical measurements through IDevice, with the plain
 * getters reading straight from its DeviceInformation. Measurements are read per value description
 * through the device's value fetcher, and each fetch adds one MeasuredValuesWithChunkNumber entry
 * to a shared list. When the filter prefers device recordings, each range is fetched in one-day
 * chunks. filterValues then drops one side of each matching online/device pair, and concatChunks
 * folds the remaining chunks of each series into one entry, in that order. Only after that are the
 * entries turned into MeasuredValues.
 */
package de.telranix.servicecontainer.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.servicecontainer.api.AbstractValueTypeFilter;
import de.telranix.servicecontainer.api.HistoricalValueType;
import de.telranix.servicecontainer.api.IDevice;
import de.telranix.servicecontainer.api.MeasuredValues;
import de.telranix.servicecontainer.api.ServiceContainerRuntimeException;
import de.telranix.servicecontainer.api.Value;
import de.telranix.servicecontainer.api.ValueTypeFilter;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class Device implements IDevice {

    private static final Logger logger = Logger.getLogger(Device.class.getName());

    private final DeviceInformation deviceInformation;
    /**
     * Stays null for a device without a parent; getParentDevice wraps it in an Optional.
     */
    private IDevice parentDevice = null;

    public Device(DeviceInformation deviceInformation) {
        this.deviceInformation = deviceInformation;
    }

    public Device(DeviceInformation deviceInformation, IDevice parentDevice) {
        this.deviceInformation = deviceInformation;
        this.parentDevice = parentDevice;
    }

    @Override
    public String getName() {
        return deviceInformation.getName();
    }

    @Override
    public String getTypeDisplayName() {
        // Uses the attached live device's display name when there is one, otherwise falls back to
        // the raw type string.
        var deviceOpt = Optional.ofNullable(deviceInformation.getDevice());

        return deviceOpt.<String>map(d -> d.getDeviceInformation().getDisplayName())
                .orElse(deviceInformation.getType());
    }

    @Override
    public String getType() {
        return deviceInformation.getType();
    }

    @Override
    public String getSerialNr() {
        return deviceInformation.getSerialNumber();
    }

    @Override
    public int getId() {
        return deviceInformation.getDeviceId();
    }

    @Override
    public String getDescription() {
        return deviceInformation.getDescription();
    }

    @Override
    public List<HistoricalValueType> getAvailableValueTypes() {
        var valueDescCache = deviceInformation.getValueDescCache();

        // A missing cache is logged and treated as a device with no value types rather than an
        // error.
        if (valueDescCache == null) {
            logger.log(Level.WARNING, "valueDescCache is null for device {0}", getId());
            return List.of();
        }

        return valueDescCache.getValueDescriptions().stream().map(this::valueDescriptionToValueType).toList();
    }

    @Override
    public List<MeasuredValues> getValues(Instant start, Instant end) {
        var valueFetcher = deviceInformation.getValueFetcher();
        var valueDescCache = deviceInformation.getValueDescCache();

        if (valueDescCache == null) {
            logger.log(Level.WARNING, "valueDescCache is null for device {0}", getId());
            return List.of();
        }

        var valueDescriptions = valueDescCache.getValueDescriptions();
        var measuredValues = new ArrayList<MeasuredValuesWithChunkNumber>();
        for (var valueDescription : valueDescriptions) {
            // Chunk 0 marks a single fetch covering the whole range.
            int chunkNumber = 0;
            getValues(start, end, valueFetcher, measuredValues, valueDescription, chunkNumber);
        }
        return measuredValues.stream().map(MeasuredValuesWithChunkNumber::toMeasuredValues).toList();
    }

    @Override
    public List<MeasuredValues> getValues(Instant start, Instant end, ValueTypeFilter filter) {
        var chunkSize = Duration.ofDays(1);
        var valueFetcher = deviceInformation.getValueFetcher();
        var valueDescCache = deviceInformation.getValueDescCache();

        if (valueDescCache == null) {
            logger.log(Level.WARNING, "valueDescCache is null for device {0}", getId());
            return List.of();
        }

        List<ValueDescription> valueDescriptions = valueDescCache.getValueDescriptions();
        List<MeasuredValuesWithChunkNumber> measuredValues = new ArrayList<>();

        for (var valueDescription : valueDescriptions) {
            var valueType = valueDescriptionToValueType(valueDescription);
            // Rejected types are never fetched and produce no entry.
            if(!filter.accept(valueType)){
                continue;
            }

            // Without device preference each accepted type is fetched once over the whole range as
            // chunk 0, and no pairing or merging runs afterwards.
            if (filter.onlineRecordingOption() != AbstractValueTypeFilter.OnlineRecordingOption.PREFER_DEVICE_RECORDINGS) {
                int chunkNumber = 0;
                getValues(start, end, valueFetcher, measuredValues, valueDescription, chunkNumber);
                continue;
            }

            int chunkNumber = 0;
            Instant chunkStart = start;
            // Splits the range into one-day pieces numbered from 1. For example, day 1 00:00 to
            // day 3 12:00 gives chunk 1 [d1, d2), chunk 2 [d2, d3) and chunk 3 [d3 00:00, d3
            // 12:00]. If start is not before end, no chunk and no entry is produced for this type.
            while (chunkStart.isBefore(end)) {
                Instant chunkEnd = chunkStart.plus(chunkSize);
                // Clamps the last chunk so no fetch reaches past end.
                if (chunkEnd.isAfter(end)) {
                    chunkEnd = end;
                }
                chunkNumber++;
                getValues(chunkStart, chunkEnd, valueFetcher, measuredValues, valueDescription, chunkNumber);
                chunkStart = chunkEnd;
            }

        }

        // Filtering must come before merging, because it pairs online and device entries by
        // chunk number and merging removes all chunks but the first. Both run once over the
        // whole list, after all accepted descriptions have been fetched.
        if (filter.onlineRecordingOption() == AbstractValueTypeFilter.OnlineRecordingOption.PREFER_DEVICE_RECORDINGS) {
            filterValues(measuredValues);
            concatChunks(measuredValues);
        }
        return measuredValues.stream().map(MeasuredValuesWithChunkNumber::toMeasuredValues).toList();
    }

    /**
     * For each online-recorded entry, finds the first device-recorded entry with the same type,
     * value, time base and chunk number, and marks exactly one of the pair. It drops the online
     * entry if the device entry has values, otherwise the device entry if the online one has
     * values, otherwise (both empty) the online entry. Unpaired entries stay. Removal waits until
     * after the loop because removing inside the for-each would throw
     * ConcurrentModificationException, and removeAll drops every element equal to a marked one.
     */
    static void filterValues(List<MeasuredValuesWithChunkNumber> measuredValues) {
        var toRemove = new ArrayList<MeasuredValuesWithChunkNumber>();
        for (MeasuredValuesWithChunkNumber mv : measuredValues) {
            boolean isOnlineRecorded = mv.historicalValueType.isOnlineRecorded();
            if (isOnlineRecorded) {
                Optional<MeasuredValuesWithChunkNumber> deviceRecordedDuplicateValues = measuredValues.stream()
                        .filter(otherMV ->
                                !otherMV.getHistoricalValueType().isOnlineRecorded()
                                        && mv.getHistoricalValueType().getType().equals(otherMV.getHistoricalValueType().getType())
                                        && mv.getHistoricalValueType().getValue().equals(otherMV.getHistoricalValueType().getValue())
                                        && mv.getHistoricalValueType().getTimeBase() == otherMV.getHistoricalValueType().getTimeBase()
                                        && mv.getChunkNumber() == otherMV.getChunkNumber()
                        )
                        .findFirst();

                if (deviceRecordedDuplicateValues.isPresent()) {
                    boolean onlineHasValues = !mv.values.isEmpty();
                    boolean deviceHasValues = !deviceRecordedDuplicateValues.get().values.isEmpty();
                    if (deviceHasValues) {
                        logger.log(Level.FINEST, "removing online values because they are duplicates of device recorded values: {0}", mv);
                        toRemove.add(mv);
                    } else if (onlineHasValues) {
                        toRemove.add(deviceRecordedDuplicateValues.get());
                    } else {
                        toRemove.add(mv);
                    }
                }
            }
        }
        measuredValues.removeAll(toRemove);
    }

    // If there are multiple chunks we add all values of a chunk to the first chunk and then remove the other chunks
    static void concatChunks(List<MeasuredValuesWithChunkNumber> measuredValues) {
        // Chunks belong to the same series only when their whole HistoricalValueType is equal, so
        // online and device series of one type stay apart. Each entry gains its siblings' values,
        // but only higher-numbered chunks are removed, so the lowest surviving chunk is kept. For
        // example, chunks 1, 2 and 3 leave chunk 1 holding its own values and then those of 2 and
        // 3 in list order, which is ascending time.
        var toRemove = new ArrayList<MeasuredValuesWithChunkNumber>();
        for (MeasuredValuesWithChunkNumber mv : measuredValues) {
            var chunksOfSameMeasuredValue = measuredValues.stream()
                    .filter(otherMV ->
                            otherMV.historicalValueType.equals(mv.historicalValueType)
                                    && otherMV.chunkNumber != mv.chunkNumber)
                    .toList();

            if (!chunksOfSameMeasuredValue.isEmpty()) {
                // Appends into this entry's own list in place, so that list must accept additions;
                // getValues builds it with Collectors.toList.
                mv.values.addAll(chunksOfSameMeasuredValue.stream().flatMap(otherMV -> otherMV.values.stream()).toList());
                for (MeasuredValuesWithChunkNumber chunk : chunksOfSameMeasuredValue) {
                    if (chunk.chunkNumber > mv.chunkNumber) {
                        toRemove.add(chunk);
                    }
                }
            }
        }
        measuredValues.removeAll(toRemove);
    }

    /**
     * Always appends an entry, even when the fetch returns nothing; filterValues relies on those
     * empty entries to decide which side of a pair to keep. Store failures surface as
     * ServiceContainerRuntimeException.
     */
    private void getValues(Instant start, Instant end, IValueFetcher valueFetcher, List<MeasuredValuesWithChunkNumber> measuredValues, ValueDescription valueDescription, int chunkNumber) {
        List<Value> fetchedValues;
        try {
            // The fetcher takes epoch nanoseconds, so millis are scaled by 1,000,000 (1,000 ms
            // becomes 1,000,000,000 ns). Sub-millisecond parts of start and end are lost, and the
            // product must fit in a long.
            fetchedValues = valueFetcher.getValues(valueDescription.getValueType(), valueDescription.getTimeBase(), valueDescription.isOnline(), start.toEpochMilli() * 1000000, end.toEpochMilli() * 1000000)
                    .stream()
                    .map(this::gvValueToContainerValue)
                    .collect(Collectors.toList());
        } catch (StorageException e) {
            throw new ServiceContainerRuntimeException("Could not get Values " + e);
        }
        measuredValues.add(new MeasuredValuesWithChunkNumber(valueDescriptionToValueType(valueDescription), fetchedValues, chunkNumber));
    }

    private HistoricalValueType valueDescriptionToValueType(ValueDescription valueDescription) {
        // Builds the series key from the enum names of type and value plus time base and online
        // flag; both filterValues and concatChunks match on these fields.
        return new HistoricalValueType(
                valueDescription.getValueType().getType().name(),
                valueDescription.getValueType().getValue().name(),
                valueDescription.getTimeBase(),
                valueDescription.isOnline()
        );
    }

    /**
     * Turns nanosecond bounds back into millis by integer division, which truncates: 1,500,000,999
     * ns becomes 1,500 ms.
     */
    private Value gvValueToContainerValue(de.telranix.pasw.database.values.Value gvValue) {
        //Values start and end date are NANO SECONDS!
        return new Value(
                Instant.ofEpochMilli(gvValue.getStartDate() / 1000000),
                Instant.ofEpochMilli(gvValue.getEndDate() / 1000000),
                gvValue.getMinimum(),
                gvValue.getMaximum(),
                gvValue.getAverage()
        );
    }

    @Override
    public Optional<IDevice> getParentDevice() {
        return Optional.ofNullable(parentDevice);
    }
}
