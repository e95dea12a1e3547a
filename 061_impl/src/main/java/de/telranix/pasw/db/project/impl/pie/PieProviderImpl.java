/*
 * Copies a project from one IDatabase into another: device definitions first, then each device's
 * stored measurement data within a time range plus its user and global values, and, for a full
 * copy, plugin configuration, servers, active online values, binary storage and alarm management
 * entities. The device step returns a source-to-target DeviceInformation map that drives the
 * per-device data loop. When the target lookup offers IIndicesSupport, indices are disabled around
 * that loop and re-enabled in a finally block. Bulk data is read in offset/limit pages and written
 * through the target's IStorageValues between startStoring and finishStoring, with a revert when
 * storing fails.
 */
package de.telranix.pasw.db.project.impl.pie;

import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.alarm.manager.IPersistenceManagerActionInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarm;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmPlan;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEmitterInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerLog;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IIndicesSupport;
import de.telranix.pasw.database.IPluginConfigItem;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.db.core.spi.pie.IPieProvider;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;
import de.telranix.pasw.value.core.measure.api.ValueDoubleReal;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Stateless apart from the logger and the page size constants, so each call works only on the
 * databases and device lists it is given.
 */
public class PieProviderImpl implements IPieProvider {

    private static final Logger LOGGER = Logger.getLogger(PieProviderImpl.class.getName());

    // Page size for fetching values, flags, transients and events
    private static final int LIMIT = 1000000;

    @Override
    public void copy(IDatabase sourceDb, IDatabase targetDb) throws StorageException, NotLicensedException {
        // Full copy of every device of the source over the widest time range, from 0 to
        // Long.MAX_VALUE, always asking the target to keep the source device ids.
        copy(sourceDb, targetDb, sourceDb.getDevices(), 0, Long.MAX_VALUE);
    }

    @Override
    public void copy(IDatabase sourceDb, IDatabase targetDb, List<DeviceInformation> devices, long start, long end) throws StorageException, NotLicensedException {
        // Wall-clock start, used only to log the total duration at the end.
        long startMs = Instant.now().toEpochMilli();
        LOGGER.log(Level.INFO, () -> String.format(">>> Start copy project"));
        // Devices must exist in the target before any data is written, because the loop below
        // writes through the target DeviceInformation objects created here.
        HashMap<DeviceInformation, DeviceInformation> devMapping = copyDevices(targetDb, devices, true);
        TimeRange tr = new TimeRange(start, end);
        try {
            // Index support is optional: when the target lookup has no IIndicesSupport, the
            // Optional is empty and nothing is disabled.
            Optional.ofNullable(targetDb.getLookup().lookup(IIndicesSupport.class))
                    .ifPresent(IIndicesSupport::disableIndices);
            for (Map.Entry<DeviceInformation, DeviceInformation> entry : devMapping.entrySet()) {
                DeviceInformation diSource = entry.getKey();
                // A source entry may lack its device object; it is set up first because
                // handleCopyOfRealValues and copyDeviceValue both read diSource.getDevice().
                if (diSource.getDevice() == null) {
                    sourceDb.setupDeviceInformation(diSource, Lookup.EMPTY);
                }
                DeviceInformation diTarget = entry.getValue();
                // Measurement data is copied before the user and global values of the same device;
                // a StorageException here stops the loop, and the finally block still re-enables
                // indices.
                handleCopyOfRealValues(diSource, diTarget, tr);
                copyDeviceValue(diSource, diTarget);
            }
        } finally {
            Optional.ofNullable(targetDb.getLookup().lookup(IIndicesSupport.class))
                            .ifPresent(IIndicesSupport::enableIndices);
        }
        Optional.ofNullable(targetDb.getLookup().lookup(IIndicesSupport.class))
                .ifPresent(IIndicesSupport::enableIndices);
        // The project-wide parts follow only after every device has been copied, in this order:
        // plugin config, servers, active online values, then the two optional parts.
        copyPluginConfig(sourceDb, targetDb);
        copyServerData(sourceDb, targetDb);
        copyAutoOnlineValues(sourceDb, targetDb);
        // Boolean.valueOf is true only for the text "true" in any letter case, so any other
        // property value, or none, keeps the binary storage copy.
        if(!Boolean.valueOf(System.getProperty("pasw-feature-pie-skip-binstore", "false"))) {
            copyBinaryStorage(sourceDb, targetDb);
        }
        // Same switch pattern as above; setting this property to "true" leaves all alarm
        // management entities uncopied.
        if(!Boolean.valueOf(System.getProperty("pasw-feature-pie-skip-alarmmanagement", "false"))) {
            copyAlarmManagement(sourceDb, targetDb);
        }
        long diff = Instant.now().toEpochMilli() - startMs;
        LOGGER.log(Level.INFO, () -> String.format(">>> End copy project in %d ms", diff));
    }

    @Override
    public void copyDevicesOnly(IDatabase sourceDb, IDatabase targetDb, List<DeviceInformation> devices, long start, long end, boolean forceKeepDeviceId) throws StorageException, NotLicensedException {
        // Same device and data loop as the full copy, but the caller decides whether ids are kept,
        // and no plugin config, server, online value, binary storage or alarm data is copied.
        long startMs = Instant.now().toEpochMilli();
        LOGGER.log(Level.INFO, () -> String.format(">>> Start copyDevicesOnly"));
        HashMap<DeviceInformation, DeviceInformation> devMapping = copyDevices(targetDb, devices, forceKeepDeviceId);
        TimeRange tr = new TimeRange(start, end);
        try {
            Optional.ofNullable(targetDb.getLookup().lookup(IIndicesSupport.class))
                    .ifPresent(IIndicesSupport::disableIndices);
            for (Map.Entry<DeviceInformation, DeviceInformation> entry : devMapping.entrySet()) {
                DeviceInformation diSource = entry.getKey();
                if (diSource.getDevice() == null) {
                    sourceDb.setupDeviceInformation(diSource, Lookup.EMPTY);
                }
                DeviceInformation diTarget = entry.getValue();
                handleCopyOfRealValues(diSource, diTarget, tr);
                copyDeviceValue(diSource, diTarget);
            }
        } finally {
            Optional.ofNullable(targetDb.getLookup().lookup(IIndicesSupport.class))
                    .ifPresent(IIndicesSupport::enableIndices);
        }

        long diff = Instant.now().toEpochMilli() - startMs;
        LOGGER.log(Level.INFO, () -> String.format(">>> End copyDevicesOnly in %d ms", diff));
    }

    /**
     * Copies the real values of non-virtual devices and of MSCONS data input devices.
     */
    private void handleCopyOfRealValues(DeviceInformation srcDi, DeviceInformation destDi, TimeRange tr) throws StorageException {
        // Virtual devices get no real-value copy, with one exception: a DataInput device that has
        // the MSCONS connection type is copied. Every non-virtual device is copied.
        if (PredicateHelper.isAnyOf(srcDi, DeviceFilter.VIRTUALS)) {
            if (PredicateHelper.isOf(srcDi, DeviceFilter.DataInput)
                    && PredicateHelper.hasConnectionTypes(srcDi, ConnectionTypes.MSCONS)) {
                copyRealValues(srcDi, destDi, tr);
            }
        } else {
            copyRealValues(srcDi, destDi, tr);
        }
    }

    /**
     *
     * @param srcDi
     * @param destDi
     * @param tr Timerange for copy
     * @throws StorageException
     */
    private void copyRealValues(DeviceInformation srcDi, DeviceInformation destDi, TimeRange tr) throws StorageException {
        // The fetcher and value-description cache are taken without chained decorators, so the raw
        // stored data of the source is read.
        IValueFetcher vFetcher = srcDi.getValueFetcherWithoutChainedDecorators();
        IStorageValues vStorage = destDi.getStorageValues();
        LOGGER.log(Level.INFO, () -> String.format(">>> Start copyRealValues from %s to %s", srcDi, destDi));
        // startStoring opens the write session that flush, revert and finishStoring in this method
        // all act on.
        vStorage.startStoring();
        try {
            // Value type transformation is switched off so fetched data keeps its stored type; the
            // finally block switches it back on whatever happens.
            vFetcher.allowValueTypeTransformation(false);
            LOGGER.log(Level.INFO, () -> String.format(">>> Copy values"));
            // Values, flags, transients, events and sequences are copied in this order into the
            // same storage session, and each helper flushes after every page.
            copyValues(vFetcher, vStorage, srcDi, tr);
            LOGGER.log(Level.INFO, () -> String.format(">>> Copy flags"));
            copyFlags(vFetcher, vStorage, tr);
            LOGGER.log(Level.INFO, () -> String.format(">>> Copy transients"));
            copyTransients(vFetcher, vStorage, tr);
            LOGGER.log(Level.INFO, () -> String.format(">>> Copy events"));
            copyEvents(vFetcher, vStorage, tr);
            LOGGER.log(Level.INFO, () -> String.format(">>> Copy sequences"));
            copySequences(vFetcher, vStorage, tr);
            vStorage.flush();
        } catch (StorageException storExc) {
            try {
                vStorage.revert();
            } catch (StorageException storExc2) {
                // If the revert itself fails, the revert exception is thrown and the original copy
                // error is attached to it as suppressed, so both causes survive.
                storExc2.addSuppressed(storExc);
                throw storExc2;
            }
            throw storExc;
        } finally {
            vFetcher.allowValueTypeTransformation(true);
            // finishStoring runs after success, after a revert and after any thrown exception,
            // closing the session opened by startStoring.
            vStorage.finishStoring();
        }
    }

    /**
     *
     * @param db
     * @param devList
     * @param forceKeepDeviceId
     *
     * @return HasMap with DevInfo as Key and DevInfo as Value
     * @throws StorageException
     */
    private HashMap<DeviceInformation, DeviceInformation> copyDevices(IDatabase db, List<DeviceInformation> devList, boolean forceKeepDeviceId) throws StorageException {
        // Both maps are sized to the device count because each input device adds exactly one entry
        // to each.
        HashMap<DeviceInformation, DeviceInformation> devMapping = new HashMap<>(devList.size());
        HashMap<Integer, Integer> devIdMapping = new HashMap<>(devList.size());
        for (DeviceInformation devInfo : devList) {
            // Each device is added to the target and set up with an empty lookup, so
            // diTarget.getDevice() is usable in the loop further down.
            DeviceInformation diTarget = db.addDeviceFromDeviceInformation(devInfo, forceKeepDeviceId);
            db.setupDeviceInformation(diTarget, Lookup.EMPTY);
            devMapping.put(devInfo, diTarget);
            // Records source id to target id, for example 17 to 42 when the target assigns a new
            // id; the second loop needs this complete map, so it can only run after the first loop
            // ends.
            devIdMapping.put(devInfo.getDeviceId(), diTarget.getDeviceId());
            LOGGER.log(Level.INFO, () -> String.format(">>> %s copied to %s", devInfo, diTarget));
        }
        // CPX: Werden die virtuellen CPX Geräte inkl. der zugeordneten Module (physikalische Geräte) verbunden,
        // so muss die Virtual ID der Module angepasst werden, um auf den virtuellen CPX zu verweisen.
        for (DeviceInformation di : devMapping.values()) {
            IDevice d = di.getDevice();
            IConnectionType type = d.getConnectionType();
            // Only devices whose connection type refers to a parent device are changed; all others
            // keep the state written by addDeviceFromDeviceInformation.
            if (type instanceof IConnectionTypeParentDevice) {
                IConnectionTypeParentDevice conTypeParentDevice = (IConnectionTypeParentDevice) type;
                // The stored parent id still points to the source numbering; it is translated
                // through devIdMapping, for example parent 17 becomes 42 in the case above.
                conTypeParentDevice.setParentId(devIdMapping.get(conTypeParentDevice.getParentId()));
                d.setConnectionType(conTypeParentDevice);
                // The connection string is rebuilt from the changed device before saving, so the
                // saved DeviceInformation matches the new parent id.
                di.setConnectionString(di.getConnectionStringFromDevice());
                db.saveDevice(di);
            }
        }

        return devMapping;
    }

    /**
     * Copies each value description owned by the source device separately, reading pages of up to
     * LIMIT values per description and storing them one at a time.
     */
    @org.netbeans.api.annotations.common.SuppressWarnings("RCN_REDUNDANT_NULLCHECK_OF_NULL_VALUE")
    private void copyValues(IValueFetcher vFetcher, IStorageValues vStorage, DeviceInformation srcDi, TimeRange tr) throws StorageException {
        IValueDescCache vdc = srcDi.getValueDescCacheWithoutChainedDecorators();
        // Only device-owned descriptions are copied; each one supplies the value type, time base,
        // online flag and precision for its fetch and store calls.
        List<ValueDescription> vdList = vdc.getDeviceOwnedValueDescriptions();

        for (ValueDescription vdesc : vdList) {
            int offset = 0;
            long startMs = Instant.now().toEpochMilli();
            IValueList<Value> iVl = null;
            ValueType valueType = vdesc.getValueType();
            LOGGER.log(Level.INFO, () -> String.format(">>> Start copy of %s", vdesc));
            long counter = 0;
            LOGGER.log(Level.INFO, () -> String.format(">>> fetching values LIMIT %d", LIMIT));

            do {
                if (iVl != null) {
                    // Clears the previous page before fetching the next, so at most one page of
                    // values per description is held at a time.
                    iVl.clear();
                }
                // offset counts values already read for this description; with 2,500,000 values
                // the fetches return 1,000,000, 1,000,000 and 500,000, and the loop ends after the
                // short page.
                iVl = vFetcher.getValues(valueType, vdesc.getTimeBase(), vdesc.isOnline(), tr.getStartTime(), tr.getEndTime(), offset, LIMIT);
                int size = iVl.size();
                // When the total is an exact multiple of LIMIT, such as 2,000,000, one more fetch
                // returns an empty page and the loop then ends, because 0 differs from LIMIT.
                offset += size;
                for (Value v : iVl) {
                    List<ValueDouble> dList = new ArrayList<>();
                    long start = v.getStartDate();
                    long end = v.getEndDate();
                    // Each fetched Value is rebuilt as a ValueDoubleReal carrying avg, max, min
                    // and flags of the source value.
                    ValueDoubleReal vd = new ValueDoubleReal(valueType);
                    vd.setAvg(v.getAverage());
                    vd.setMax(v.getMaximum());
                    vd.setMin(v.getMinimum());
                    vd.setFlags(v.getFlags());
                    // Descriptions with Double precision keep the ValueDoubleReal; any other
                    // precision is narrowed to float values in a ValueDouble with the same flags.
                    if (ValuePrecision.Double.equals(vdesc.getValuePrecision())) {
                        ((List) dList).add(vd);
                    } else {
                        ValueDouble vdFloat = new ValueDouble(valueType);
                        vdFloat.setMin(vd.getMinimum().floatValue());
                        vdFloat.setAvg(vd.getAverage().floatValue());
                        vdFloat.setMax(vd.getMaximum().floatValue());
                        vdFloat.setFlags(v.getFlags());
                        dList.add(vdFloat);
                    }
                    // Every value is stored as its own one-element list with its own start and end
                    // date, so the count logged below equals the number of stored values.
                    vStorage.storeValues(start, end, vdesc.getTimeBase(), vdesc.isOnline(), (List<ValueDouble>) dList);
                    counter++;
                }
                // Flushing after each page writes the page to the target before the next fetch.
                vStorage.flush();
            } while (iVl.size() == LIMIT);
            final long diff = Instant.now().toEpochMilli() - startMs;
            LOGGER.log(Level.INFO, String.format(">>> stored %d values in %d ms", counter, diff));
        }
    }

    /**
     * Copies the transients of a device.
     * @param vFetcher The fetcher for the source device
     * @param vStorage The storage for the target device
     * @param tr The time range to restrict to
     * @throws StorageException On any error
     */
    private void copyTransients(IValueFetcher vFetcher, IStorageValues vStorage, TimeRange tr) throws StorageException {
        // The list is reused for every page; the fetcher fills it and the loop clears it first.
        List<Transient> tList = new ArrayList<>();
        int offset = 0;
        long start = Instant.now().toEpochMilli();
        long counter = 0;
        LOGGER.log(Level.INFO, () -> String.format(">>> fetching transients LIMIT %d", LIMIT));
        do{
            tList.clear();
            // Same paging scheme as for values: offset grows by the page size, and a page shorter
            // than LIMIT, including an empty one, ends the loop.
            vFetcher.getTransients(tr.getStartTime(), tr.getEndTime(), tList, offset, LIMIT);
            offset += tList.size();
            for (Transient t : tList) {
                vStorage.storeTransient(t);
                counter++;
            }
            vStorage.flush();
        }while (tList.size() == LIMIT);

        final long diff = Instant.now().toEpochMilli() - start;
        LOGGER.log(Level.INFO, String.format(">>> stored %d transients in %d ms", counter, diff));
    }

    /**
     * Copies the flags of a device.
     * @param vFetcher The fetcher for the source device
     * @param vStorage The storage for the target device
     * @param tr The time range to restrict to
     * @throws StorageException On any error
     */
    private void copyFlags(IValueFetcher vFetcher, IStorageValues vStorage, TimeRange tr) throws StorageException {
        // Flags follow the same pattern as transients: fill the list, store each item, flush, and
        // repeat while a full page of LIMIT came back.
        List<Flag> fList = new ArrayList<>();
        int offset = 0;
        long start = Instant.now().toEpochMilli();
        long counter = 0;
        LOGGER.log(Level.INFO, () -> String.format(">>> fetching flags LIMIT %d", LIMIT));
        do{
            fList.clear();
            vFetcher.getFlags(tr.getStartTime(), tr.getEndTime(), fList, offset, LIMIT);
            offset += fList.size();
            for (Flag f : fList) {
                vStorage.storeFlag(f);
                counter++;
            }
            vStorage.flush();
        }while (fList.size() == LIMIT);
        final long diff = Instant.now().toEpochMilli() - start;
        LOGGER.log(Level.INFO, String.format(">>> stored %d flags in %d ms", counter, diff));
    }

     /**
     * Copies the events of a device.
     * @param vFetcher The fetcher for the source device
     * @param vStorage The storage for the target device
     * @param tr The time range to restrict to
     * @throws StorageException On any error
     */
    private void copyEvents(IValueFetcher vFetcher, IStorageValues vStorage, TimeRange tr) throws StorageException {
        // Events are paged the same way, with the offset moved forward by the number of events
        // actually returned.
        List<Event> subList = new ArrayList<>();
        int offset = 0;
        long start = Instant.now().toEpochMilli();
        long counter = 0;
        LOGGER.log(Level.INFO, () -> String.format(">>> fetching events LIMIT %d", LIMIT));
        do{
            subList.clear();
            vFetcher.getEvents(tr.getStartTime(), tr.getEndTime(), subList, offset, LIMIT);
            offset += subList.size();
            for (Event e : subList) {
                vStorage.storeEvent(e);
                counter++;
            }
            vStorage.flush();
        }while (subList.size() == LIMIT);
        final long diff = Instant.now().toEpochMilli() - start;
        LOGGER.log(Level.INFO, String.format(">>> stored %d events in %d ms", counter, diff));
    }

    /**
     * Copies the sequences of a device.
     * @param vFetcher The fetcher for the source device
     * @param vStorage The storage for the target device
     * @param tr The time range to restrict to
     * @throws StorageException On any error
     */
    private void copySequences(IValueFetcher vFetcher, IStorageValues vStorage, TimeRange tr) throws StorageException {
        // Sequences use their own page size of 1000 instead of LIMIT; with 2,500 sequences the
        // fetches return 1000, 1000 and 500.
        final int limit = 1000;
        List<Sequence> sList = new ArrayList<>();
        int offset = 0;
        long start = Instant.now().toEpochMilli();
        long counter = 0;
        LOGGER.log(Level.INFO, () -> String.format(">>> fetching sequences LIMIT %d", limit));
        do{
            sList.clear();
            vFetcher.getSequences(tr.getStartTime(), tr.getEndTime(), sList, offset, limit);
            offset += sList.size();
            for (Sequence s : sList) {
                vStorage.storeSequence(s);
                counter++;
            }
            vStorage.flush();
        }while (sList.size() == limit);
        final long diff = Instant.now().toEpochMilli() - start;
        LOGGER.log(Level.INFO, String.format(">>> stored %d sequences in %d ms", counter, diff));
    }

    /**
     * Copies the user and global values from the source device to the target device.
     *
     * @param diSource
     * @param diTarget
     * @throws StorageException
     */
    private void copyDeviceValue(DeviceInformation diSource, DeviceInformation diTarget) throws StorageException {
        IDeviceValueService dvsSrc = diSource.getDevice().getService(IDeviceValueService.class);
        IDeviceValueService dvsDest = diTarget.getDevice().getService(IDeviceValueService.class);
        // Copying happens only when both devices offer an IDeviceValueService; if either one lacks
        // it, this method does nothing.
        if (dvsDest != null && dvsSrc != null) {
            List<IUserValue> userValues = dvsSrc.getUserValues();
            List<IUserValue> globalValues = dvsSrc.getGlobalValues();
            // Each user and global value is added again from its device name, user name, unit and
            // value type, and one saveUserValues call then persists them all.
            userValues.forEach(uv -> dvsDest.addUserValue(uv.getDeviceName(), uv.getUserName(), uv.getUnit(), uv.getValueType()));
            globalValues.forEach(uv -> dvsDest.addGlobalValue(uv.getDeviceName(), uv.getUserName(), uv.getUnit(), uv.getValueType()));
            dvsDest.saveUserValues();
        }

    }

    /**
     * Copies the plugin configuration.
     * @param sourceDb The source database
     * @param targetDb The target database
     * @throws StorageException On any error
     */
    private void copyPluginConfig(IDatabase sourceDb, IDatabase targetDb) throws StorageException {
        List<IPluginConfigItem> items = sourceDb.readPluginConfig();
        // Every config item is copied except those whose plugin name equals the literal checked
        // here; getPluginName() is called on each item, and the rest are written to the target in
        // one call.
        List<IPluginConfigItem> filteredItems = items.stream().filter(pci -> !pci.getPluginName().equals("Telranix.Password")).collect(Collectors.toList());
        targetDb.writePluginConfig(filteredItems);
    }

    /**
     * Transfers all binary storage data from the source to the target database.
     * @param sourceDb The source database
     * @param targetDb The target database
     * @throws StorageException On any error
     */
    private void copyBinaryStorage(IDatabase sourceDb, IDatabase targetDb) throws StorageException {
        // Walks every namespace of the source and copies each key's entry into the same namespace
        // and key of the target.
        for (String ns : sourceDb.getBinaryStorageNamespaces()) {
            IBinaryStorage binaryStorageSource = sourceDb.getBinaryStorage(ns);
            IBinaryStorage binaryStorageDest = targetDb.getBinaryStorage(ns);
            for (String key : binaryStorageSource.getKeys()) {
                IBinaryStorage.BinaryStorageEntry entry = binaryStorageSource.getEntry(key);
                binaryStorageDest.store(key, entry);
            }
        }
    }

    /**
     * Transfers all alarm management data from the source to the target database.
     * @param sourceDb The source database
     * @param targetDb The target database
     * @throws StorageException On any error
     */
    private void copyAlarmManagement(IDatabase sourceDb, IDatabase targetDb) throws StorageException {
        // Entity kinds are copied in a fixed order: emitter instances, alarms, alarm details,
        // logs, alarm plans, escalator instances, action instances; each kind is read in full from
        // the source before it is persisted.
        try {
            // Emitter instances
            {
                IPersistenceManagerEmitterInstance sourceEmitterInstance = sourceDb.getLookup().lookup(IPersistenceManagerEmitterInstance.class);
                IPersistenceManagerEmitterInstance destEmitterInstance = targetDb.getLookup().lookup(IPersistenceManagerEmitterInstance.class);

                Collection<IEmitterInstanceEntity> fetchEmitterInstance = sourceEmitterInstance.getCriteriaBuilder().fetcher().fetch();
                for (IEmitterInstanceEntity entity : fetchEmitterInstance) {
                    // persistWithoutChangeEntity is used for every entity kind in this method.
                    destEmitterInstance.persistWithoutChangeEntity(entity);
                }
            }

            // Alarm
            IEntityLock entityLock;

            {
                IPersistenceManagerAlarm sourceAlarm = sourceDb.getLookup().lookup(IPersistenceManagerAlarm.class);
                IPersistenceManagerAlarm destAlarm = targetDb.getLookup().lookup(IPersistenceManagerAlarm.class);
                Collection<IAlarmEntity> fetchAlarm = sourceAlarm.getCriteriaBuilder().fetcher().fetch();
                // The target name is compared with the JanDB instance name once, before the loop,
                // and decides locking for every alarm.
                var isJanDB = targetDb.getName().equals(EDatabaseInstance.JanDB.getName());
                for (IAlarmEntity entity : fetchAlarm) {
                    if (isJanDB) {
                        entityLock = destAlarm.getEntityLock(entity);
                        // For a JanDB target each alarm is persisted while its entity lock is
                        // held; the finally block unlocks it even when persisting throws.
                        entityLock.lock();
                        try {
                            destAlarm.persistWithoutChangeEntity(entity);
                        } finally {
                            entityLock.unlock();
                        }
                    } else {
                        destAlarm.persistWithoutChangeEntity(entity);
                    }
                }
            }

            // Alarm Details
            {
                IPersistenceManagerAlarmDetails sourceAlarmDetails = sourceDb.getLookup().lookup(IPersistenceManagerAlarmDetails.class);
                IPersistenceManagerAlarmDetails destAlarmDetails = targetDb.getLookup().lookup(IPersistenceManagerAlarmDetails.class);
                Collection<IAlarmDetailsEntity> fetchAlarmDetails = sourceAlarmDetails.getCriteriaBuilder().fetcher().fetch();
                for (IAlarmDetailsEntity entity : fetchAlarmDetails) {
                    destAlarmDetails.persistWithoutChangeEntity(entity);
                }
            }

             // Log
             {
                 IPersistenceManagerLog sourceLog = sourceDb.getLookup().lookup(IPersistenceManagerLog.class);
                 IPersistenceManagerLog destLog = targetDb.getLookup().lookup(IPersistenceManagerLog.class);
                 Collection<ILogEntity> fetchLog = sourceLog.getCriteriaBuilder().fetcher().fetch();
                for (ILogEntity entity : fetchLog) {
                    destLog.persistWithoutChangeEntity(entity);
                }
             }

            // Alarm Plans
            {
                IPersistenceManagerAlarmPlan sourceAlarmPlan = sourceDb.getLookup().lookup(IPersistenceManagerAlarmPlan.class);
                IPersistenceManagerAlarmPlan destAlarmPlan = targetDb.getLookup().lookup(IPersistenceManagerAlarmPlan.class);
                Collection<IAlarmPlanEntity> fetchAlarmPlan = sourceAlarmPlan.getCriteriaBuilder().fetcher().fetch();
                for (IAlarmPlanEntity entity : fetchAlarmPlan) {
                    destAlarmPlan.persistWithoutChangeEntity(entity);
                }
            }
            
            // Escalator Instance
            {
                IPersistenceManagerEscalatorInstance sourceEscalatorInstance = sourceDb.getLookup().lookup(IPersistenceManagerEscalatorInstance.class);
                IPersistenceManagerEscalatorInstance destEscalatorInstance = targetDb.getLookup().lookup(IPersistenceManagerEscalatorInstance.class);

                Collection<IEscalatorInstanceEntity> fetchEscalatorInstance = sourceEscalatorInstance.getCriteriaBuilder().fetcher().fetch();
                for (IEscalatorInstanceEntity entity : fetchEscalatorInstance) {
                    destEscalatorInstance.persistWithoutChangeEntity(entity);
                }
            }
            
            // Action Instance
            {
                IPersistenceManagerActionInstance sourceActionInstance = sourceDb.getLookup().lookup(IPersistenceManagerActionInstance.class);
                IPersistenceManagerActionInstance destActionInstance = targetDb.getLookup().lookup(IPersistenceManagerActionInstance.class);

                Collection<IActionInstanceEntity> fetchActionInstance = sourceActionInstance.getCriteriaBuilder().fetcher().fetch();
                for (IActionInstanceEntity entity : fetchActionInstance) {
                    destActionInstance.persistWithoutChangeEntity(entity);
                }
            }
        } catch (CriteriaException | AlarmPersistenceException ex) {
            // Both checked alarm exceptions are wrapped in a StorageException; kinds persisted
            // before the failure are not removed here.
            throw new StorageException("Error during copy alarmmanagement", ex);
        }
    }

    /**
     * Fügt alle Server aus der Quelle in die Zieldatenbank ein.
     *
     * @param sourceDb Quellendatenbank
     * @param targetDb Zieldatenbank
     * @throws StorageException Wenn beim Einfügen ein Fehler auftrat.
     */
    private void copyServerData(IDatabase sourceDb, IDatabase targetDb) throws StorageException {
        // Each server of the source is added to the target's server database one by one.
        for (ServerData server : sourceDb.getServerDatabase().getServers()) {
            targetDb.getServerDatabase().addServerFromServerData(server);
        }
    }

    /**
     * Fügt alle Active Online-Werte aus der Quelle in die Zieldatenbank ein.
     *
     * @param sourceDb Quellendatenbank
     * @param targetDb Zieldatenbank
     * @throws StorageException Wenn beim Einfügen ein Fehler auftrat.
     */
    private void copyAutoOnlineValues(IDatabase sourceDb, IDatabase targetDb) throws StorageException {
        List<ActiveOnlineValue> activeOnlineValues = sourceDb.getServerDatabase().getActiveOnlineValues();
        for (ActiveOnlineValue aov : activeOnlineValues) {
            // Each active online value is added again from its device id, type and timebase; the
            // device id is passed unchanged, without going through the device id mapping built in
            // copyDevices.
            targetDb.getServerDatabase().addActiveOnlineValues(aov.getDeviceId(), aov.getType(), aov.getTimebase());
        }
    }
}
