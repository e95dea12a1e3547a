/*
 * Shrinks stored measurements to a coarser timebase. For each selected device and each configured
 * value with its time range and target timebase, it reads the values of the current timebase page
 * by page, folds them into slots of the new timebase through DataAccumulator, and stores the
 * results. It then deletes the old values in that range. createConfigurationItems must run before
 * execute, because execute reads back the device-list and period/timebase items it builds.
 * StorageExceptions raised inside the stream lambdas travel out as LambdaStorageException and are
 * rethrown as a StorageException.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeIValueToValueDescription;
import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.db.core.spi.IPeriodTimebaseInformation;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriodTimebase;
import de.telranix.pasw.db.core.spi.enums.Timebase;
import de.telranix.pasw.db.impl.scripts.accumulation.AccumulationValueDetails;
import de.telranix.pasw.db.impl.scripts.accumulation.DataAccumulationLogger;
import de.telranix.pasw.db.impl.scripts.accumulation.DataAccumulator;
import de.telranix.pasw.db.impl.scripts.accumulation.ProgressPerValue;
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
import org.openide.util.lookup.ServiceProvider;

/**
 * <p>{@link AccumulateTimebaseOfMeasuringValues} class sums up all old values
 * per timebase defined in configuration per device and value type which fall in
 * a defined range and deletes them.
 *
 */
@ServiceProvider(service = IDatabaseActionScript.class)
public class AccumulateTimebaseOfMeasuringValues implements IDatabaseActionScript, IDevicesRequestor, IDataManagerRequestor {

    /**
     * System property that picks the storing mode; only the text "true", in any letter case,
     * enables StoreInBetween.
     */
    private static final String FEATURE_FULL_DATA_ACCUMULATION = "pasw-feature-full-data-accumulation";

    /** Paging limit */
    private static final int LIMIT = 10000;

    /**
     * Filtered in createConfigurationItems, so setDevices must have been called before that method
     * reads it.
     */
    private List<DeviceInformation> m_Devices;
    /**
     * Used only when deleting old values; it is set through setDataManager.
     */
    private IDataManager m_DataManager;
    /**
     * Fixed once per instance, so changing the system property later does not affect an existing
     * script.
     */
    private final StoringMode m_StoringMode;

    public AccumulateTimebaseOfMeasuringValues() {
        if (isFullDataAccumulationEnabled()) {
            m_StoringMode = StoringMode.StoreInBetween;
        } else {
            m_StoringMode = StoringMode.StoreAtEnd;
        }
    }

    @Override
    public List<IConfigurationItem> createConfigurationItems(final IDataProvider provider) {
        // Passes this object to the provider as device and data-manager requestor before m_Devices
        // is read on the lines below.
        provider.provide(this);
        List<IConfigurationItem> items = new ArrayList<>();
        // Devices caught by the Virtual and KPI filters cannot be selected for accumulation.
        List<DeviceInformation> filteredDevices = DeviceFilterHelper.filterOutDevicesWithUniqueName(m_Devices, DeviceFilter.Virtual, DeviceFilter.KPI);
        ConfigurationItemDeviceList configurationItemDeviceList = new ConfigurationItemDeviceList(filteredDevices);
        items.add(configurationItemDeviceList);
        IConfigurationItemValuePeriodTimebase.Factory fac = Lookup.getDefault().lookup(IConfigurationItemValuePeriodTimebase.Factory.class);
        IConfigurationItemValuePeriodTimebase configurationItemValuePeriodTimebase = fac.create(configurationItemDeviceList);
        // Only device-owned value descriptions are offered, which matches the ownership checks in
        // handleAccumulation and handleDeletionOfOldValues.
        configurationItemValuePeriodTimebase.setValuesModeType(EValuesModeType.DeviceOwnedValueDescriptions);
        items.add(configurationItemValuePeriodTimebase);
        return items;
    }

    @Override
    public void execute(final IDatabaseActionConfiguration conf) throws Exception {
        // Get config items
        ConfigurationItemDeviceList devList = conf.getConfigurationItem(ConfigurationItemDeviceList.class);
        IConfigurationItemValuePeriodTimebase ci = conf.getConfigurationItem(IConfigurationItemValuePeriodTimebase.class);
        // A single AccumulationValueDetails instance is shared by every device and value pair.
        AccumulationValueDetails valueInfo = new AccumulationValueDetails();
        try {
            // Devices form the outer loop and configured values the inner one; the first failure
            // stops both streams, so the remaining pairs are not processed.
            devList.getSelectedDevices().stream().forEach(dev

                    -> ci.getPeriodTimebaseInformationPerIValue().entrySet().stream().forEach(entry -> {
                        try {
                            // Accumulation runs first so the source values are read before
                            // handleDeletionOfOldValues removes that range.
                            handleAccumulation(entry, dev, valueInfo);
                            handleDeletionOfOldValues(entry, dev, valueInfo);
                        } catch (StorageException storageEx) {
                            // forEach lambdas cannot throw the checked StorageException, so it is
                            // wrapped to escape the stream.
                            throw new LambdaStorageException(storageEx);
                        }
                    }));
        } catch (LambdaStorageException ex) {
            // Also catches the wrapper thrown from deletion; the original StorageException ends up
            // as the cause of the wrapper's cause.
            throw new StorageException("Error accumulating measuring values", ex);
        }
    }

    /**
     * Accumulates all old values within the configured time range into the new timebase.
     *
     * @param entry Time range and timebase to accumulate to new value
     * @param dev Device to work on
     * @param valueInfo Gives information of the handled value
     * @throws StorageException When storing the new values fails
     */
    private void handleAccumulation(final Map.Entry<IValue, IPeriodTimebaseInformation> entry, final DeviceInformation dev, final AccumulationValueDetails valueInfo) throws StorageException {
        // Value details
        IValue ival = valueInfo.getValueWithDeviceTag(dev, entry.getKey());
        int oldTimebase = valueInfo.getTimebase(ival);
        boolean isOnline = AccumulationValueDetails.isOnline(ival);
        Optional<ValueType> vtOpt = AccumulationValueDetails.convertToLegacy(ival);
        // The value must map to a legacy ValueType; get() throws on an empty Optional.
        ValueType valueType = vtOpt.get();

        // Time details
        IPeriodTimebaseInformation periodTimebaseInfo = entry.getValue();
        TimeRange timeRange = periodTimebaseInfo.getTimeRange();
        // Target slot length in seconds, for example 900 for a 15-minute timebase.
        int newTimebase = periodTimebaseInfo.getTimebase().getValue().getSeconds();

        // Check whether value type is device owned
        IValueDescCache valueDescCache = dev.getValueDescCache();
        // Value types the device does not own are skipped without storing anything, but deletion
        // for the entry still runs afterwards in execute.
        if (valueDescCache.getDeviceOwnedValueDescriptions().stream().
                anyMatch((vi) -> vi.getValueType().equals(valueType))) {
            // Get value description for new timebase
            Optional<ValueDescription> vDescOpt = valueDescCache.getValueDescriptions(valueType.getValue()).stream().
                    filter((vd) -> Objects.equals(vd.getValueType(), valueType)).
                    filter((vd) -> Objects.equals(vd.getTimeBase(), newTimebase)).
                    filter((vd) -> Objects.equals(vd.isOnline(), isOnline)).
                    findFirst();
            // Get information for time cache
            List<TimeRange> availTimeranges = valueInfo.getTimeCacheEntries(vDescOpt, valueDescCache);

            // Get Storage for new value to store it within
            IStorageValues storage = dev.getStorageValues();
            // The accumulator owns the current slot bounds and holder; the loop below re-reads
            // them after each process call because these calls can advance the slot.
            DataAccumulator dataAccumulator = new DataAccumulator(ival, m_StoringMode, timeRange, availTimeranges, newTimebase, storage);
            Optional<IAccumulateHolder> holder = dataAccumulator.getCurrentAccumulationHolder();
            long slotStart = dataAccumulator.getCurrentSlotStart();
            long slotEnd = dataAccumulator.getCurrentSlotEnd();
            // Row offset for the paged query, increased by LIMIT per page.
            int offset = 0;

            // Start storing new values
            storage.startStoring();
            DataAccumulationLogger.logValueAccumulationInfo(timeRange.getStartTime(), timeRange.getEndTime(), valueType, oldTimebase, newTimebase);
            try {
                // Get all old values in current slot and process them
                while (true) {

                    // Get values and if empty end storing process
                    IValueList valList = dev.getValueFetcher().getValues(valueType, oldTimebase, isOnline, timeRange.getStartTime(), timeRange.getEndTime(), offset, LIMIT);

                    // Reset per page, so the ascending-start assertion only checks within one page
                    // and only when assertions are enabled.
                    long lastStart = -1;
                    // The labeled block ends right after the for loop, so the labeled break and
                    // the plain breaks below all reach the end-of-page check in the same way.
                    valueBlock:
                    {
                        for (Value v : valList) {
                            long valStart = v.getStartDate();
                            long valEnd = v.getEndDate();
                            assert valStart > lastStart : "Start time of value is not ascending!";
                            lastStart = valStart;
                            // Value starts at or after the end of the current slot: move on to a new slot
                            if (valStart >= slotEnd) {
                                // Example: with slot [900, 1800) a value starting at 1800 opens a
                                // new slot before it is accumulated.
                                ProgressPerValue slotIsFull = dataAccumulator.processForNewTimebaseSlot(v);
                                if (finishedProcessingValue(slotIsFull)) {
                                    break valueBlock;
                                }
                                // New holder if slot is full
                                slotStart = dataAccumulator.getCurrentSlotStart();
                                slotEnd = dataAccumulator.getCurrentSlotEnd();
                                holder = dataAccumulator.getCurrentAccumulationHolder();
                            }
                            // Value ends within the current slot
                            if (slotStart < valEnd && valEnd <= slotEnd) {
                                ProgressPerValue isOverlapping = dataAccumulator.processForCurrentTimebaseSlot(v);
                                if (finishedProcessingValue(isOverlapping)) {
                                    break;
                                }
                            } else if ((valStart <= slotEnd) && (valEnd >= slotEnd)) {
                                // We need to split value because start and end are in different timebases
                                ProgressPerValue isOverlapping = dataAccumulator.processForBetweenTimebaseSlots(v);
                                if (finishedProcessingValue(isOverlapping)) {
                                    break;
                                }
                            } else {
                                // In that case we need to only skip the value
                                DataAccumulationLogger.logValueSkipped(valStart, valEnd, slotStart, slotEnd);
                            }
                            // New slot needed
                            slotStart = dataAccumulator.getCurrentSlotStart();
                            slotEnd = dataAccumulator.getCurrentSlotEnd();
                            holder = dataAccumulator.getCurrentAccumulationHolder();
                        }
                    }

                    // Ends when a page is empty or the slot has passed the range end; with 25000
                    // values, the pages at offsets 0, 10000 and 20000 are processed and the empty
                    // page at 30000 stops the loop.
                    if (valList.isEmpty() || slotEnd > timeRange.getEndTime()) {
                        if (holder.isPresent()) {
                            // Get final value of the last values
                            List<ValueDouble> liste = holder.get().computeAndGet();
                            dataAccumulator.storeRelevantValues(liste, storage);
                        }
                        // Flush data
                        storage.flush();
                        break;
                    }
                    offset += LIMIT;
                }
            } catch (StorageException ex) {
                // Logs, reverts the pending writes, then rethrows so execute stops; finishStoring
                // still runs afterwards.
                DataAccumulationLogger.logAccumulationFailed(dev, ival, ex);
                storage.revert();
                throw ex;
            } finally {
                storage.finishStoring();
            }
        }
    }

    /**
     * Removes the old values within the configured time range.
     *
     * @param entry Time range and timebase to accumulate to new value
     * @param dev Device to work on
     * @param valueInfo Gives information of the handled value
     */
    private void handleDeletionOfOldValues(final Map.Entry<IValue, IPeriodTimebaseInformation> entry, final DeviceInformation dev, final AccumulationValueDetails valueInfo) {
        // Get the ivalue to delete
        IValue ival = valueInfo.getValueWithDeviceTag(dev, entry.getKey());
        // Only the time range is needed, so the entry is viewed through its IPeriodInformation
        // supertype.
        IPeriodInformation delInfo = entry.getValue();
        TimeRange timeRange = delInfo.getTimeRange();

        // Get value description and perhaps delete them
        IBridgeIValueToValueDescription bridge = Lookup.getDefault().lookup(IBridgeIValueToValueDescription.class);
        // If the value has no matching description, nothing is deleted for this entry.
        Optional<ValueDescription> vd = bridge.convert(ival);
        vd.ifPresent(vdesc -> {
            // Deletes only when the device owns a description equal to the converted one.
            Optional<ValueDescription> findAny = dev.getValueDescCache().getDeviceOwnedValueDescriptions().stream().filter(
                    vdFromDev -> vdFromDev.equals(vdesc)).findAny();
            findAny.ifPresent(vdToDel -> {
                try {
                    m_DataManager.deleteValueTimeRange(dev, vdToDel, timeRange);
                } catch (StorageException ex) {
                    // Wrapped for the lambda and unwrapped into a StorageException by the catch in
                    // execute.
                    throw new LambdaStorageException(ex);
                }
            });
        });
    }

    /**
     * True only for the Finished state; any other progress lets the loop continue with the next
     * value.
     */
    private boolean finishedProcessingValue(final ProgressPerValue accState) {
        return ProgressPerValue.Finished == accState;
    }

    /**
     *
     * @return <code>true</code> if the instance is enabled for full data accumulation , <code>false</code> otherwise
     */
    private boolean isFullDataAccumulationEnabled() {
        // An unset property falls back to "false", which selects StoreAtEnd.
        return Boolean.TRUE.equals(Boolean.valueOf(System.getProperty(FEATURE_FULL_DATA_ACCUMULATION, "false")));
    }

    /**
     * Helper class to propagate StorageException using runtime Exception while using lambdas.
     */
    private static class LambdaStorageException extends RuntimeException {

        /**
         * Accepting only StorageException is what makes the cast in getCause valid.
         */
        public LambdaStorageException(final StorageException cause) {
            super(cause);
        }

        @Override
        public StorageException getCause() {
            // Narrows the cause type so callers get the StorageException without casting.
            return (StorageException) super.getCause();
        }
    }

    @Override
    public String getDisplayName() {
        // Localized text taken from the Bundle resource.
        return Bundle.AccumulateTimebaseOfMeasuringValues_DisplayName();
    }

    @Override
    public String getUniqueName() {
        // Fixed identifier that equals the class's simple name.
        return "AccumulateTimebaseOfMeasuringValues";
    }

    @Override
    public String getDescription() {
        return Bundle.AccumulateTimebaseOfMeasuringValues_Description();
    }

    @Override
    public int getSortIndex() {
        // Sort position of this script among the database action scripts.
        return 3;
    }

    @Override
    public void setDevices(final List<DeviceInformation> devices) {
        // Stores the list reference as given; createConfigurationItems filters it.
        m_Devices = devices;
    }

    @Override
    public void setDataManager(final IDataManager dataManager) {
        // Must be set before execute, since deletion calls deleteValueTimeRange on it.
        m_DataManager = dataManager;
    }

}
