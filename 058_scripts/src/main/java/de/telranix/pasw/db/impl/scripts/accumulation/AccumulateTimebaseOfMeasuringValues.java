package de.telranix.pasw.db.impl.scripts.accumulation;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeIValueToValueDescription;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.db.core.spi.IPeriodTimebaseInformation;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriodTimebase;
import de.telranix.pasw.db.impl.scripts.api.IAccumulateHolder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StoringMode;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDataManagerRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Retrieves measuring values from the database for non-virtual devices and
 * accumulates their values. The accumulated values are being stored into the
 * database once the time-base slot is reached or in between, if full data
 * accumulation was enabled.
 */
public class AccumulateTimebaseOfMeasuringValues implements IDatabaseActionScript, IDevicesRequestor, IDataManagerRequestor {

    /**
     * System property that switches storing to StoreInBetween. Only "true", in any letter case,
     * enables it.
     */
    private static final String FEATURE_FULL_DATA_ACCUMULATION = "pasw-feature-full-data-accumulation";
    /**
     * Maximum number of values fetched per database request.
     */
    private static final int LIMIT = 10000;

    private List<DeviceInformation> m_Devices;
    private IDataManager m_DataManager;
    /**
     * Evaluated once when the instance is created, so later changes to the property do not affect
     * this instance.
     */
    private final StoringMode m_StoringMode = isFullDataAccumulationEnabled() ? StoringMode.StoreInBetween : StoringMode.StoreAtEnd;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        provider.provide(this);
        List<IConfigurationItem> items = new ArrayList<>();

        // Virtual devices are never offered for selection.
        List<DeviceInformation> filteredDevices = DeviceFilterHelper.filterOutAllVirtualDevices(m_Devices);

        // the selection of the devices
        ConfigurationItemDeviceList configurationItemDeviceList = new ConfigurationItemDeviceList(filteredDevices);
        items.add(configurationItemDeviceList);

        // configuration for period parsing
        IConfigurationItemValuePeriodTimebase.Factory fac = Lookup.getDefault().lookup(IConfigurationItemValuePeriodTimebase.Factory.class);
        // The period/timebase item is built on the device list item created above.
        items.add(fac.create(configurationItemDeviceList));
        return items;
    }

    @Override
    public void execute(IDatabaseActionConfiguration conf) throws Exception {
        ConfigurationItemDeviceList devList = conf.getConfigurationItem(ConfigurationItemDeviceList.class);
        IConfigurationItemValuePeriodTimebase ci = conf.getConfigurationItem(IConfigurationItemValuePeriodTimebase.class);

        // getting the value details once and saving
        final AccumulationValueDetails valueInfo = new AccumulationValueDetails();
        try {
            // Per device and per configured value, accumulation runs before deletion, so the old
            // values still exist while they are read. A failure stops the whole run, and the
            // deletion for that entry is skipped.
            devList.getSelectedDevices().stream()
                    .forEach(dev -> ci.getPeriodTimebaseInformationPerIValue().entrySet().stream()
                            .forEach(entry -> {
                                try {
                                    // accumulate the values
                                    handleAccumulation(entry, dev, valueInfo);
                                    // Delete previous values after accumulations
                                    handleDeletionOfOldValues(entry, dev, valueInfo);
                                } catch (StorageException storageEx) {
                                    // StorageException is checked, so it is wrapped to pass
                                    // through the lambdas and unwrapped below.
                                    throw new LambdaStorageException(storageEx);
                                }
                            }));
        } catch (LambdaStorageException ex) {
            throw new StorageException("Error accumulating measuring values", ex);
        }
    }

    /**
     * Accumulate the values for this period timebase information
     *
     * @param entry Contains information for this value
     * @param dev The device on which to operate on
     * @param valueInfo Provides Utility functions to store already converted
     * value related informations in a simple cache to avoid lots of conversions
     * of similar items.
     */
    private void handleAccumulation(Map.Entry<IValue, IPeriodTimebaseInformation> entry, DeviceInformation dev, AccumulationValueDetails valueInfo) throws StorageException {
        // basic important information for accumulation
        final IValue ival = valueInfo.getValueWithDeviceTag(dev, entry.getKey());
        final int oldTimebase = valueInfo.getTimebase(ival);
        final boolean isOnline = AccumulationValueDetails.isOnline(ival);
        final Optional<ValueType> vtOpt = AccumulationValueDetails.convertToLegacy(ival);
        // The value must map to a legacy ValueType. An empty Optional makes get() throw
        // NoSuchElementException.
        final ValueType valueType = vtOpt.get();
        final IPeriodTimebaseInformation periodTimebaseInfo = entry.getValue();
        final TimeRange timeRange = periodTimebaseInfo.getTimeRange();
        // The target timebase in seconds.
        final int newTimebase = periodTimebaseInfo.getTimebase().getValue().getSeconds();

        // find the current value description -> available time-ranges -> slot indexies
        final IValueDescCache valueDescCache = dev.getValueDescCache();
        // Only a description with the same type, the new timebase and the same online flag counts.
        // The result may be empty.
        final Optional<ValueDescription> vDescOpt = valueDescCache.getValueDescriptions(valueType.getValue()).stream()
                .filter(vd -> Objects.equals(vd.getValueType(), valueType))
                .filter(vd -> Objects.equals(vd.getTimeBase(), newTimebase))
                .filter(vd -> Objects.equals(vd.isOnline(), isOnline))
                .findFirst();
        final List<TimeRange> availTimeranges = valueInfo.getTimeCacheEntries(vDescOpt, valueDescCache);

        // storage for all storing in this value
        final IStorageValues storage = dev.getStorageValues();

        // The data accumulator keeps the relevant data
        // to keep the state of accumulation.
        // It's the boundary between the algorithm and
        // the environment.
        final DataAccumulator dataAccumulator = new DataAccumulator(ival,
                m_StoringMode, timeRange, availTimeranges, newTimebase, storage);

        // The algorithm state.
        // holder: the current accumulation holder for the time slot.
        // slotStart: the start time of the current time slot.
        // slotEnd: the end time of the current time slot.
        Optional<IAccumulateHolder> holder = dataAccumulator.getCurrentAccumulationHolder();
        long slotStart = dataAccumulator.getCurrentSlotStart();
        long slotEnd = dataAccumulator.getCurrentSlotEnd();

        // offset counts the already processed data
        // of the given time range and is used to
        // limit the database request.
        int offset = 0;

        // A store-program invocation is open.
        // It MUST be closed by finishStoring().
        storage.startStoring();

        DataAccumulationLogger.logValueAccumulationInfo(timeRange.getStartTime(), timeRange.getEndTime(), valueType, oldTimebase, newTimebase);
        try {
            // The loop manages a start-to-end sequence of
            // value fetches in the given time range to
            // be able to processes a potentially large
            // data set.
            // The loop terminates when no more values are
            // fetched or the current time slot ends after
            // the given time range.
            MoreData:
            while (true) {
                // fetches the values to be processed with a limited count.
                final IValueList valList = dev.getValueFetcher().getValues(valueType, oldTimebase, isOnline,
                        timeRange.getStartTime(), timeRange.getEndTime(), offset, LIMIT);
                // Reset for every page, so the ascending check only covers values within one page.
                long lastStart = -1;
                for (Value v : valList) {

                    final long valStart = v.getStartDate();
                    final long valEnd = v.getEndDate();
                    // Checked only when assertions are enabled. The slot cases below rely on start
                    // times strictly increasing.
                    assert valStart > lastStart : "Start time of value is not ascending!";
                    lastStart = valStart;

                    // determine the current case
                    // - new slot - as the start time is already past the current time slot
                    if (valStart >= slotEnd) {
                        // The accumulator advances to a new slot, so slot bounds and holder are
                        // re-read afterwards.
                        ProgressPerValue slotIsFull = dataAccumulator.processForNewTimebaseSlot(v);
                        if (finishedProcessingValue(slotIsFull)) {
                            // Leaves only the value loop. The exit check below still decides
                            // whether to fetch more.
                            break;
                        }
                        slotStart = dataAccumulator.getCurrentSlotStart();
                        slotEnd = dataAccumulator.getCurrentSlotEnd();
                        holder = dataAccumulator.getCurrentAccumulationHolder();
                    }

                    // - overlapping - the time-slot and the value have an overlap
                    if (slotStart < valEnd && valEnd <= slotEnd) {
                        // The value ends inside (slotStart, slotEnd].
                        ProgressPerValue isOverlapping = dataAccumulator.processForCurrentTimebaseSlot(v);
                        if (finishedProcessingValue(isOverlapping)) {
                            break;
                        }

                        slotStart = dataAccumulator.getCurrentSlotStart();
                        slotEnd = dataAccumulator.getCurrentSlotEnd();
                        holder = dataAccumulator.getCurrentAccumulationHolder();

                    } // - skipped upper/lower -> the time-slot is out of bounds of the value
                    else if (valStart > slotEnd || valEnd < slotEnd) {
                        // Reached when the value ends before slotEnd but not inside the slot, or
                        // starts after slotEnd. The value contributes nothing.
                        DataAccumulationLogger.logValueSkipped(valStart, valEnd, slotStart, slotEnd);
                        slotStart = dataAccumulator.getCurrentSlotStart();
                        slotEnd = dataAccumulator.getCurrentSlotEnd();
                        holder = dataAccumulator.getCurrentAccumulationHolder();
                        continue;
                    } // - a value spans the border between two time slots
                    else {
                        // Reached when valStart <= slotEnd < valEnd, so the value crosses the slot
                        // end.
                        ProgressPerValue isOverlapping = dataAccumulator.processForBetweenTimebaseSlots(v);
                        if (finishedProcessingValue(isOverlapping)) {
                            break;
                        }

                        slotStart = dataAccumulator.getCurrentSlotStart();
                        slotEnd = dataAccumulator.getCurrentSlotEnd();
                        holder = dataAccumulator.getCurrentAccumulationHolder();

                    }
                }
                // EXIT POINT of the loop
                if (valList.isEmpty() || slotEnd > timeRange.getEndTime()) {
                    if (holder.isPresent()) {
                        // The last slot is never completed by the loop, so its partial holder is
                        // computed and stored here.
                        final List<ValueDouble> liste = holder.get().computeAndGet();
                        dataAccumulator.storeRelevantValues(liste, storage);
                    }
                    break MoreData;
                } else {
                    offset += LIMIT;
                }
            }
            // Flushed only after every page was processed without error.
            storage.flush();
        } catch (StorageException ex) {
            // log the failure
            // revert any store write
            DataAccumulationLogger.logAccumulationFailed(dev, ival, ex);
            // Undo writes of this value before rethrowing. finishStoring still runs in finally on
            // both paths.
            storage.revert();
            throw ex;
        } finally {
            // IMPORTANT: close the store progrom invocation
            storage.finishStoring();
        }
    }

    /**
     * Delete the old values of this time range.
     */
    private void handleDeletionOfOldValues(Map.Entry<IValue, IPeriodTimebaseInformation> entry, DeviceInformation dev, AccumulationValueDetails valueInfo) {
        // Deletes over the same time range that was just accumulated.
        final IValue ival = valueInfo.getValueWithDeviceTag(dev, entry.getKey());
        final IPeriodInformation delInfo = entry.getValue();
        final TimeRange timeRange = delInfo.getTimeRange();

        final IBridgeIValueToValueDescription bridge = Lookup.getDefault().lookup(IBridgeIValueToValueDescription.class);
        final Optional<ValueDescription> vd = bridge.convert(ival);
        vd.ifPresent(vdesc -> {
            // Only a description equal to one held by the device is deleted. Otherwise nothing is
            // removed.
            final Optional<ValueDescription> findAny = dev.getValueDescCache().getValueDescriptions().stream()
                    .filter(vdFromDev -> vdFromDev.equals(vdesc))
                    .findAny();
            findAny.ifPresent(vdToDel -> {
                try {
                    m_DataManager.deleteValueTimeRange(dev, vdToDel, timeRange);
                } catch (StorageException ex) {
                    // Wrapped to leave the lambda. execute unwraps it into a StorageException.
                    throw new LambdaStorageException(ex);
                }
            });
        });
    }

    /**
     * Check if accumulation of a value is done.
     */
    private boolean finishedProcessingValue(ProgressPerValue accState) {
        return ProgressPerValue.Finished == accState;
    }

    /**
     * Check the feature flag "pasw-feature-full-data-accumulation" if the user
     * wants to store every value of finished time slots immediately.
     *
     * @return is it enabled?
     */
    private boolean isFullDataAccumulationEnabled() {
        // A missing property defaults to "false".
        return Boolean.TRUE.equals(Boolean.valueOf(System.getProperty(FEATURE_FULL_DATA_ACCUMULATION, "false")));
    }

    /**
     * Exception to handle store exceptions from a lambda.
     */
    private static class LambdaStorageException extends RuntimeException {

        public LambdaStorageException(StorageException cause) {
            super(cause);
        }

        @Override
        public StorageException getCause() {
            // The constructor only accepts a StorageException, so the cast always holds.
            return (StorageException) super.getCause();
        }

    }

    @Override
    public String getDisplayName() {
        return Bundle.AccumulateTimebaseOfMeasuringValues_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return "AccumulateTimebaseOfMeasuringValues";
    }

    @Override
    public String getDescription() {
        return Bundle.AccumulateTimebaseOfMeasuringValues_Description();
    }

    @Override
    public void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices;
    }

    @Override
    public void setDataManager(IDataManager dataManager) {
        m_DataManager = dataManager;
    }

}
