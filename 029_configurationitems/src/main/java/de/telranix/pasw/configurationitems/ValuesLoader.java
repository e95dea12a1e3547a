package de.telranix.pasw.configurationitems;

import com.google.common.collect.Sets;

import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesKind;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesModeType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.openide.util.Lookup;

/**
 * Static helpers that collect ValueTypes, ValueDescriptions or IValues over several devices. Every
 * loader seeds the result with the first device's entries, then intersects it with or adds each
 * further device's entries. Example with device A = {x, y} and device B = {y, z}: INTERSECTION
 * gives {y}, UNION gives {x, y, z}.
 */
public class ValuesLoader {

    /**
     * Loads the online NORMAL ValueTypes of the selected devices (union of all devices).
     *
     * @param selDevices the list of the selected devices.
     * @param valuesFilter A ValueType is only included in the result if it's
     * corresponding Values instance is an element of the valuesFilter set if the
     * parameter is non null. If the valuesFilter is null or empty there is no filtering.
     * @return a Set containing all ValueTypes
     */
    public static Set<ValueType> loadOnlineValueTypes(List<DeviceInformation> selDevices, Set<Values> valuesFilter) {
        return loadOnlineValueTypes(selDevices, valuesFilter, EnumSet.of(EValuesKind.NORMAL), EJoinMode.UNION);
    }

    
    /**
     * Loads the online NORMAL ValueTypes of the selected devices and converts them to IValue instances.
     *
     * @param selDevices the list of the selected devices.
     * @param valuesFilter A ValueType is only included in the result if it's
     * corresponding Values instance is an element of the valuesFilter set if the
     * parameter is non null. If the valuesFilter is null or empty there is no filtering.
     * @return a Set containing the converted IValues
     */
    public static Set<IValue> loadOnlineIValue(List<DeviceInformation> selDevices, Set<Values> valuesFilter) {
        return convertList(loadOnlineValueTypes(selDevices, valuesFilter), null);
    }

    
    
    
    /**
     * Loads the online ValueTypes of the given kinds from the selected devices.
     *
     * @param selDevices the list of the selected devices.
     * @param valuesFilter A ValueType is only included in the result if it's
     * corresponding Values instance is an element of the valuesFilter set if the
     * parameter is non null. If the valuesFilter is null or empty there is no filtering.
     * @param vKinds the kinds of ValueType constant which should be taken into account
     * for loading the ValueType instances. See {@link EValuesKind}
     * @param joinMode {@link EJoinMode#INTERSECTION} read only valuetypes which occur in
     * ALL given devices. Otherwise read all valuetypes which can be found in all devices
     * @return a Set containing all ValueTypes
     */
    public static Set<ValueType> loadOnlineValueTypes(List<DeviceInformation> selDevices,
         Set<Values> valuesFilter,
         EnumSet<EValuesKind> vKinds,
         EJoinMode joinMode) {

        // Enforced only when assertions are enabled. The loaders query device services and caches
        // and must run off the EDT.
        assert (!SwingUtilities.isEventDispatchThread()) : "No EDT";
        Set<ValueType> allSet = Sets.newHashSet();
        // Each kind is loaded and joined separately and then merged. joinMode therefore applies
        // within a kind, while the kinds are always combined as a union. valuesFilter only
        // restricts the NORMAL values.
        if (vKinds.contains(EValuesKind.NORMAL)) {
            //  1. Load NORMAL values
            SortedSet<ValueType> normalOnlineValues = loadNormalOnlineValues(selDevices, valuesFilter, joinMode);
            allSet.addAll(normalOnlineValues);
        }
        if (vKinds.contains(EValuesKind.GLOBALS)) {
            //  2. Load Global user values
            SortedSet<ValueType> onlineGlobalValueTypes = loadOnlineUserValueTypes(
                 selDevices,
                 EnumSet.of(EValuesKind.GLOBALS),
                 joinMode);
            allSet.addAll(onlineGlobalValueTypes);
        }
        if (vKinds.contains(EValuesKind.USERDEFINED)) {
            //  3. Load UserDefined Values
            SortedSet<ValueType> onlineGlobalValueTypes = loadOnlineUserValueTypes(
                 selDevices,
                 EnumSet.of(EValuesKind.USERDEFINED),
                 joinMode);
            allSet.addAll(onlineGlobalValueTypes);
        }
        return allSet;
    }

    

    /**
     * Loads the value types of normal values which are directly exposed without any
     * renaming.
     *
     * @param selDevices list of selected devices
     * @param valuesFilter A ValueType is only included in the result if it's
     * corresponding Values instance is an element of the valuesFilter set if the
     * parameter is non null. If the valuesFilter is null or empty there is no filtering.
     * @return a SortedSet containing the normal ValueTypes
     */
    private static SortedSet<ValueType> loadNormalOnlineValues(List<DeviceInformation> selDevices,
         Set<Values> valuesFilter,
         EJoinMode joinMode) {

        ValueType.RegisterNumberComparator cmp = new ValueType.RegisterNumberComparator();
        // Membership in these TreeSets is decided by the comparator, and so are retainAll and
        // addAll. Two ValueTypes it ranks as equal count as one.
        SortedSet<ValueType> resultSet = new TreeSet<>(cmp);

        for (int i = 0; i < selDevices.size(); i++) {
            DeviceInformation devInfo = selDevices.get(i);

            SortedSet<ValueType> vtsPerDevice = new TreeSet<>(cmp);
            IValuesService service = null;
            IDevice iDev = devInfo.getDevice();
            try {
                service = iDev.getService(IValuesService.class);
                // A device without an IValuesService contributes an empty set. With INTERSECTION
                // this empties the whole result.
                if (service != null) {
                    Set<Values> values = service.getValues();
                    for (Values value : values) {
                        // Global and user-defined values are skipped here because
                        // loadOnlineUserValueTypes loads them.
                        if (!Values.GlobalValue.equals(value)) {
                            if (!Values.UserDefined.equals(value)) {
                                if ((valuesFilter == null)
                                     || valuesFilter.isEmpty()
                                     || valuesFilter.contains(value)) {
                                    Set<Types> types = service.getTypes(value);
                                    for (Types type : types) {
                                        vtsPerDevice.add(ValueType.valueOf(value, type));
                                        if (i == 0) {
                                            resultSet.add(ValueType.valueOf(value, type));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } finally {
                // Closed in finally, so the service is released even when getValues or getTypes
                // throws.
                if (service != null) {
                    service.closeService();
                }
            }
            // For the first device, resultSet already equals vtsPerDevice, so retainAll leaves it
            // unchanged. Later devices narrow or widen it.
            if (EJoinMode.INTERSECTION == joinMode) {
                resultSet.retainAll(vtsPerDevice);
            } else {
                resultSet.addAll(vtsPerDevice);
            }
        }
        return resultSet;
    }

    /**
     * Loads the USER DEFINED or GLOBAL values as a ValueType. It is differentiated
     * between user defined an global values (which have a name, unit and a
     * commpacctValueType instance. Be aware that a ValueType is used to get the
     * CommpacctValue but not the same instance as it was delivered by the Device.
     *
     * @param selDevices list of selected devices
     * @param vKinds the the kind of values (can contain more than one instance) - either
     * EValuesKind#USERDEFINED, EValuesKind#GLOBALS or both.
     * @return a SortedSet containing all ValueTypes (from user values)
     *
     */
    private static SortedSet<ValueType> loadOnlineUserValueTypes(List<DeviceInformation> selDevices,
         EnumSet<EValuesKind> vKinds,
         EJoinMode joinMode) {

        assert (!SwingUtilities.isEventDispatchThread()) : "No EDT";
        ValueType.NameComparator cmp = new ValueType.NameComparator();
        SortedSet<ValueType> resultSet = new TreeSet<>(cmp);
        // If vKinds holds neither GLOBALS nor USERDEFINED, the result is empty and no device is
        // queried.
        if (vKinds.contains(EValuesKind.GLOBALS) || vKinds.contains(EValuesKind.USERDEFINED)) {
            for (int i = 0; i < selDevices.size(); i++) {
                DeviceInformation devInfo = selDevices.get(i);
                SortedSet<ValueType> vtsPerDevice = new TreeSet<>(cmp);
                IDeviceValueService service = null;
                IDevice iDev = devInfo.getDevice();
                try {
                    service = iDev.getService(IDeviceValueService.class);
                    if (service != null) {
                        List<IUserValue> values = new ArrayList<>();
                        if (vKinds.contains(EValuesKind.GLOBALS)) {
                            values.addAll(service.getGlobalValues());
                        }
                        if (vKinds.contains(EValuesKind.USERDEFINED)) {
                            values.addAll(service.getUserValues());
                        }
                        for (IUserValue value : values) {

                            ValueType vt = value.getValueType();
                            // The ValueType returned by the user value is given the user name and
                            // unit before it is added, so the sets hold it with those values.
                            vt.setName(value.getUserName());
                            vt.setUnit(value.getUnit());

                            vtsPerDevice.add(vt);

                            if (i == 0) {
                                resultSet.add(vt);
                            }
                        }
                    }
                } finally {
                    if (service != null) {
                        service.closeService();
                    }
                }
                if (EJoinMode.INTERSECTION == joinMode) {
                    resultSet.retainAll(vtsPerDevice);
                } else {
                    resultSet.addAll(vtsPerDevice);
                }
            }
        }
        return resultSet;
    }

    
    
    
    //=========================================================================
    //    >> HISTORICAL
    //=========================================================================
    /**
     * Loads the historical (compacct) ValueType instances from the value description
     * caches of the devices. This method basically delegates to
     * {@link #loadHistoricalValueTypes(List, Set, EValuesKind, EJoinMode)}
     * , so please refer to this methods javadoc to understand the functionality.
     *
     * @param selDevices The device infos which are considered, the historical device know
     * what data was saved on system backups.
     * @param valuesFilter see {@link #loadOnlineValueTypes(List, Set)}
     * @return The list of known historical ValueTypes
     */
    public static Set<ValueType> loadHistoricalValueTypes(List<DeviceInformation> selDevices, Set<Values> valuesFilter) {

        // Always joins across devices as UNION and merges all three kinds. The filter is passed to
        // each kind.
        Set<ValueType> allHistVts = new HashSet<>();
        // Load the historic NORMAL value types.
        allHistVts.addAll(loadHistoricalValueTypes(selDevices, valuesFilter, EValuesKind.NORMAL, EJoinMode.UNION));
        // Also load the historic GLOBAL value types
        allHistVts.addAll(loadHistoricalValueTypes(selDevices, valuesFilter, EValuesKind.GLOBALS, EJoinMode.UNION));
        // Also load the historic USERDEFEND value types
        allHistVts.addAll(loadHistoricalValueTypes(selDevices, valuesFilter, EValuesKind.USERDEFINED, EJoinMode.UNION));
        return allHistVts;
    }

    /**
     * Loads the historical (compacct) ValueType instances from the value description
     * caches of the devices.
     *
     * @param selDevices selected device infos
     * @param valuesFilter see {@link #loadOnlineValueTypes(List, Set)}
     * @param vKinds the kinds of ValueType to be loaded. see {@link EValuesKind}
     * @param joinMode union vs. intersection
     * @return Historical ValueType instances of the given kinds
     *
     */
    public static Set<ValueType> loadHistoricalValueTypes(List<DeviceInformation> selDevices,
         Set<Values> valuesFilter,
         EnumSet<EValuesKind> vKinds,
         EJoinMode joinMode) {
        assert (!SwingUtilities.isEventDispatchThread()) : "No EDT";
        // Per-kind results are joined separately and merged as a union. The collected set loses
        // the TreeSet ordering.
        return vKinds.stream()
             .map(vKind -> loadHistoricalValueTypes(selDevices, valuesFilter, vKind, joinMode))
             .flatMap(vSet -> vSet.stream())
             .collect(Collectors.toSet());
    }

    /**
     * Loads the historical (compacct) ValueType instances from the value description
     * caches of the devices.
     *
     * @param selDevices selected device infos
     * @param valuesFilter see {@link #loadOnlineValueTypes(List, Set)}
     * @param vKind the kind of ValueType to be loaded
     * @param joinMode union vs. intersection
     * @return a SortedSet containing all ValueTypes (from system backup)
     *
     */
    public static Set<ValueType> loadHistoricalValueTypes(List<DeviceInformation> selDevices,
         Set<Values> valuesFilter,
         EValuesKind vKind,
         EJoinMode joinMode) {

        assert (!SwingUtilities.isEventDispatchThread()) : "No EDT";

        // NORMAL entries are ordered and matched by register number, all other kinds by name.
        Comparator cmp = (vKind == EValuesKind.NORMAL)
             ? new ValueType.RegisterNumberComparator()
             : new ValueType.NameComparator();
        SortedSet<ValueType> resultSet = new TreeSet<>(cmp);
        boolean seeded = false;

        for (int i = 0; i < selDevices.size(); i++) {
            DeviceInformation devInfo = selDevices.get(i);
            SortedSet<ValueType> vtsPerDevice = new TreeSet<>(cmp);
            // A null entry, or one without a value description cache, is skipped and takes no part
            // in the join: it neither empties an INTERSECTION nor adds entries. The first entry
            // that is not skipped seeds the result.
            if (devInfo != null) {
                IValueDescCache valueDescCache = devInfo.getValueDescCache();
                if (valueDescCache != null) {
                    // Thread-local flag set by loadGeneric. When true, only the device owned
                    // descriptions are considered.
                    List<ValueDescription> valueDescriptions = ONLY_DEVICE_OWNED_VDS.get()
                         ? valueDescCache.getDeviceOwnedValueDescriptions()
                         : valueDescCache.getValueDescriptions();
                    Set<ValueDescription> relVDescs = vKind.getRelevantValueDescriptions(valueDescriptions); 
                    
                    for (ValueDescription vd : relVDescs) {
                        ValueType valueType = vd.getValueType();
                        // A null or empty filter lets every value through.
                        if (valuesFilter != null
                             && !valuesFilter.isEmpty()
                             && !valuesFilter.contains(valueType.getValue())) {
                            continue;
                        }
                        vtsPerDevice.add(valueType);
                    }
                    if (seeded && EJoinMode.INTERSECTION == joinMode) {
                        resultSet.retainAll(vtsPerDevice);
                    } else {
                        resultSet.addAll(vtsPerDevice);
                    }
                    seeded = true;
                }
            }
        }
        return resultSet;
    }

    
    
    
    public static Set<ValueDescription> loadValueDescriptions(List<DeviceInformation> selDevices,
         Set<Values> valuesFilter) {
        Set<ValueDescription> vDescs = new HashSet<>();
        // Load the NORMAL value descriptions.
        vDescs.addAll(loadValueDescriptions(selDevices, valuesFilter, EValuesKind.NORMAL, EJoinMode.UNION));
        // Also load the GLOBAL value descriptions
        vDescs.addAll(loadValueDescriptions(selDevices, valuesFilter, EValuesKind.GLOBALS, EJoinMode.UNION));
        // Also load the USERDEFINED value descriptions
        vDescs.addAll(loadValueDescriptions(selDevices, valuesFilter, EValuesKind.USERDEFINED, EJoinMode.UNION));
        return vDescs;
    }

    /**
     * Loads the value descriptions of the given kind from the value description caches
     * of the devices.
     *
     * @param selDevices selected device infos
     * @param valuesFilter see {@link #loadOnlineValueTypes(List, Set)}
     * @param vKind the kind of values to be loaded
     * @param joinMode union vs. intersection
     * @return a sorted Set containing the ValueDescriptions
     *
     */
    public static Set<ValueDescription> loadValueDescriptions(List<DeviceInformation> selDevices,
         Set<Values> valuesFilter,
         EValuesKind vKind,
         EJoinMode joinMode) {

        assert (!SwingUtilities.isEventDispatchThread()) : "No EDT";

        // The full comparators decide membership, so descriptions equal under them are merged
        // across devices.
        Comparator comparator = (vKind == EValuesKind.NORMAL)
             ? new ValueDescription.RegisterNumberBasedFullComparator()
             : new ValueDescription.NameBasedFullComparator();
        Set<ValueDescription> resultSet = new TreeSet<>(comparator);
        boolean seeded = false;

        for (int i = 0; i < selDevices.size(); i++) {
            DeviceInformation devInfo = selDevices.get(i);
            Set<ValueDescription> vtsPerDevice = new TreeSet<>(comparator);

            if (devInfo != null) {
                IValueDescCache valueDescCache = devInfo.getValueDescCache();
                if (valueDescCache != null) {
                    List<ValueDescription> valueDescriptions = ONLY_DEVICE_OWNED_VDS.get()
                         ? valueDescCache.getDeviceOwnedValueDescriptions()
                         : valueDescCache.getValueDescriptions();
                    Set<ValueDescription> vDescs4VKind = vKind.getRelevantValueDescriptions(valueDescriptions);                     
                    for (ValueDescription vd : vDescs4VKind) {
                        ValueType valueType = vd.getValueType();
                        if (valuesFilter != null
                             && !valuesFilter.isEmpty()
                             && !valuesFilter.contains(valueType.getValue())) {
                            continue;
                        }
                        vtsPerDevice.add(vd);
                    }

                    if (seeded && EJoinMode.INTERSECTION == joinMode) {
                        resultSet.retainAll(vtsPerDevice);
                    } else {
                        resultSet.addAll(vtsPerDevice);
                    }
                    seeded = true;
                }
            }
        }
        return resultSet;
    }

    public static Set<ValueDescription> loadValueDescriptions(List<DeviceInformation> selDevices,
         Set<Values> valuesFilter,
         EValuesMode valuesMode,
         EnumSet<EValuesKind> vKinds,
         EJoinMode joinMode) {

        assert (!SwingUtilities.isEventDispatchThread()) : "No EDT";

        return loadValueDescriptions(selDevices, valuesFilter, vKinds, joinMode);
    }

    public static Set<ValueDescription> loadValueDescriptions(List<DeviceInformation> selDevices,
         Set<Values> valuesFilter,
         EnumSet<EValuesKind> vKinds,
         EJoinMode joinMode) {
        assert (!SwingUtilities.isEventDispatchThread()) : "No EDT";
        // The stream is sequential, so each per-kind load runs on the calling thread and sees the
        // same ONLY_DEVICE_OWNED_VDS value.
        return vKinds.stream()
             .map(vKind -> loadValueDescriptions(selDevices, valuesFilter, vKind, joinMode))
             .flatMap(vSet -> vSet.stream())
             .collect(Collectors.toSet());
    }

    
    
    
    // Per thread: restrict the loaded value descriptions to the device owned ones
    private static final ThreadLocal<Boolean> ONLY_DEVICE_OWNED_VDS = ThreadLocal.withInitial(() -> false);

    /**
     * The caller chooses T. Because the casts are unchecked, T must be ValueDescription for the
     * two description modes and ValueType otherwise. mode selects HIST or ONLINE only in the
     * default branch; any other mode yields an empty set.
     */
    public static <T> Set<T> loadGeneric(List<DeviceInformation> selDevices,
         Set<Values> valuesFilter,
         EValuesMode mode,
         EValuesModeType typeMode,
         EnumSet<EValuesKind> vKinds,
         EJoinMode joinMode) {

        Set<T> result;

        switch (typeMode) {
            case DeviceOwnedValueDescriptions:
                // Set just before the call and reset after it, on the same thread that reads it in
                // loadValueDescriptions. Later loads on this thread then see all descriptions
                // again.
                ONLY_DEVICE_OWNED_VDS.set(true);
                try {
                    result = (Set<T>) loadValueDescriptions(selDevices, valuesFilter, mode, vKinds, joinMode);
                } finally {
                    ONLY_DEVICE_OWNED_VDS.set(false);
                }
                break;
            case ValueDescriptions:
                // Cleared explicitly, so a value left from an earlier call on this thread does not
                // restrict the load.
                ONLY_DEVICE_OWNED_VDS.set(false);
                result = (Set<T>) loadValueDescriptions(selDevices, valuesFilter, mode, vKinds, joinMode);
                break;
            default:
                switch (mode) {
                    case HIST:
                        result = (Set<T>) loadHistoricalValueTypes(selDevices, valuesFilter, vKinds, joinMode);
                        break;
                    case ONLINE:
                        result = (Set<T>) loadOnlineValueTypes(selDevices, valuesFilter, vKinds, joinMode);
                        break;
                    default:
                        result = Collections.emptySet();
                        break;
                }
                break;
        }

        return result;
    }

    /**
     * valuesFilter is applied after conversion to IValue, not while loading; the loaders get a
     * null Values filter. Modes other than HIST and ONLINE throw IllegalArgumentException.
     */
    public static Set<IValue> loadGenericIValue(List<DeviceInformation> selDevices,
         Predicate<ITag> valuesFilter,
         EValuesMode typeMode,
         EnumSet<EValuesKind> vKinds,
         EJoinMode joinMode) {

        Set<ValueType> result;
        switch (typeMode) {
            case HIST:
                result = loadHistoricalValueTypes(selDevices, null, vKinds, joinMode);
                break;
            case ONLINE:
                result = loadOnlineValueTypes(selDevices, null, vKinds, joinMode);
                break;
            default:
                throw new IllegalArgumentException("Type Mod enot found" + typeMode.name());
        }
        return convertList(result, valuesFilter);
    }

    private static Set<IValue> convertList(Set<ValueType> result, Predicate<ITag> valuesFilter) {
        // The bridge is looked up from the global Lookup on each call. A null predicate keeps
        // every converted value, and the collected set has no defined order.
        IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        return (Set) result.stream()
             .map(bridge::importByValueType)
             .filter((Predicate) Optional.ofNullable(valuesFilter).orElse((Predicate<ITag>) all -> true))
             .collect(Collectors.toSet());
    }

}
