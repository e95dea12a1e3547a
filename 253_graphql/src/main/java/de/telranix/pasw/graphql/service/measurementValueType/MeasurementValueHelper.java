package de.telranix.pasw.graphql.service.measurementValueType;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.importer.IImportTypesToIType;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;
import org.openide.util.Pair;

/**
 * Helper class to retrieve {@link IValue}s
 */
public class MeasurementValueHelper {
    /** Provide access to bridge between ValueType and IValue. */
    public static final IBridgeValueTypeToIValue BRIDGE_VT_IVAL = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);

    /** Provide access to bridge between IValue and ValueType. */
    static final IBridgeIValueToLegacyValues BRIDGE_IVAL_VT = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    /** Provide access to bridge between ValueDescription and IValue. */
    static final IBridgeValueDescriptionToIValue BRIDGE_VD_IVAL = Lookup.getDefault().lookup(IBridgeValueDescriptionToIValue.class);

    /**
     * Get a list of {@link IValue}s available from the given {@link DeviceInformation device}.
     *
     * @param devInfo the {@link DeviceInformation device}
     * @return list of IValues
     */
    public static List<IValue> onlineIValuesFromDevice(DeviceInformation devInfo) {
        // loadOnlineValues returns an unordered set, so it is copied into a list and sorted by
        // register number to give callers a stable order.
        List<ValueType> valueTypes = new ArrayList<>(loadOnlineValues(devInfo));
        valueTypes.sort(new ValueType.RegisterNumberComparator());
        return valueTypes.stream() //
                .map(BRIDGE_VT_IVAL::importByValueType) //
                .collect(Collectors.toList());
    }

    /**
     * Same order as onlineIValuesFromDevice, without values that carry the "waveform" category.
     */
    public static List<IValue> onlineIValuesWithoutWaveformFromDevice(final DeviceInformation devInfo) {
        return onlineIValuesFromDevice(devInfo).stream() //
                .filter(MeasurementValuePredicate.HAS_NO_WAVEFORM) //
                .collect(Collectors.toList());
    }

    /**
     * Get a list of historical {@link IValue}s available from the given {@link DeviceInformation device}.
     *
     * @param devInfo the device
     * @return list of IValues
     */
    public static List<IValue> historicalIValuesFromDevice(DeviceInformation devInfo) {
        return historicalIValuesFromDevice(devInfo, devInfo.getValueDescCache().getValueDescriptions());
    }

    /**
     * Get a list of historical {@link IValue}s available from the given {@link DeviceInformation device}.
     *
     * @param devInfo the {@link DeviceInformation device}
     * @param values requested category.
     * @return list of IValues
     */
    public static List<IValue> historicalIValuesFromDevice(DeviceInformation devInfo, Values values) {
        return historicalIValuesFromDevice(devInfo, devInfo.getValueDescCache().getValueDescriptions(values));
    }

    /**
     * Sorts a copy, so the list passed in keeps its order. If the device is null, an empty
     * Optional is passed to the converter.
     */
    private static List<IValue> historicalIValuesFromDevice(DeviceInformation devInfo, List<ValueDescription> valueDescriptions) {
        final ArrayList<ValueDescription> vds = new ArrayList<>(valueDescriptions);
        vds.sort(new ValueDescription.RegisterNumberBasedFullComparator());

        return vds.stream() //
                .map(vd -> BRIDGE_VD_IVAL.convert(vd, Optional.ofNullable(devInfo.getDevice()))) //
                .collect(Collectors.toList());
    }

    /**
     * Get a Map of {@link IValue}s available from the given {@link DeviceInformation device}. The IValues are grouped by
     * the internal valueid, typeid combination. This grouping is also achievable by grabbing the List of IValues
     * {@link #historicalIValuesFromDevice(DeviceInformation)} and group them into map by valueid/typeid pair. The
     * resulting order is equal to retrieving all IValues and group them when entered into the map.
     *
     * @param devInfo the {@link DeviceInformation device}
     * @return map of IValues
     */
    public static Map<String, List<IValue>> historicalIValuesFromDeviceGroupedByValues(DeviceInformation devInfo) {
        return historicalIValuesFromDeviceGroupedByValues(devInfo, devInfo.getValueDescCache().getValueDescriptions());
    }

    /**
     * Get a Map of {@link IValue}s available from the given {@link DeviceInformation device}. The IValues are grouped by
     * the internal valueid, typeid combination. This grouping is also achievable by grabbing the List of IValues
     * {@link #historicalIValuesFromDevice(DeviceInformation, Values values)} and group them into map by valueid/typeid
     * pair. The resulting order is equal to retrieving all IValues and group them when entered into the map.
     *
     * @param devInfo the {@link DeviceInformation device}
     * @param values requested category.
     * @return map of IValues
     */
    public static Map<String, List<IValue>> historicalIValuesFromDeviceGroupedByValues(DeviceInformation devInfo, Values values) {
        // For UserDefined, global values are added too, matching the categories that merge both
        // under "UserDefined". The merged list is sorted afterwards, so global values are placed
        // by register number rather than appended at the end.
        final ArrayList<ValueDescription> vds = new ArrayList<>(devInfo.getValueDescCache().getValueDescriptions(values));
        if (values == Values.UserDefined) {
            vds.addAll(devInfo.getValueDescCache().getValueDescriptions(Values.GlobalValue));
        }
        return historicalIValuesFromDeviceGroupedByValues(devInfo, vds);
    }

    /**
     * Keys are the "category/type" strings from getValueTypeId. The LinkedHashMap keeps keys in
     * the order they first appear in the sorted list, and each group keeps that order.
     */
    private static Map<String, List<IValue>> historicalIValuesFromDeviceGroupedByValues(DeviceInformation devInfo,
            List<ValueDescription> valueDescriptions) {
        final ArrayList<ValueDescription> vds = new ArrayList<>(valueDescriptions);
        vds.sort(new ValueDescription.RegisterNumberBasedFullComparator());

        return vds.stream() //
                .map(vd -> BRIDGE_VD_IVAL.convert(vd, Optional.ofNullable(devInfo.getDevice()))) //
                .collect(Collectors.groupingBy(MeasurementValueHelper::getValueTypeId, LinkedHashMap::new, Collectors.toList()));
    }

    /**
     * Returns all available categories (e.g. consumption) of the given {@link DeviceInformation device}. The categories
     * are all normal Values, except UserDefined and GlobalValue. Those two values are subsumed under a Category called "UserDefined".
     *
     * @param devInfo the {@link DeviceInformation device}
     * @return a sorted collection of categories
     */
    public static Collection<String> historicalCategoriesFromDevice(DeviceInformation devInfo) {
        // The LinkedHashSet drops repeated category names and keeps the order of first appearance
        // in register order. UserDefined and GlobalValue entries both collapse into a single
        // "UserDefined".
        final ArrayList<ValueDescription> vds = new ArrayList<>(devInfo.getValueDescCache().getValueDescriptions());
        vds.sort(new ValueDescription.RegisterNumberBasedFullComparator());

        return vds.stream() //
                .map(ValueDescription::getValueType) //
                .map(ValueType::getValue) //
                .map(Enum::name) //
                .map(v -> (!Values.UserDefined.name().equals(v) && !Values.GlobalValue.name().equals(v)) ? v : Values.UserDefined.name())
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Returns all available categories (e.g. consumption) of the given {@link DeviceInformation device}. The categories
     * are all normal Values, except UserDefined and GlobalValue. Those two values are subsumed under a Category called "UserDefined".
     *
     * @param devInfo the {@link DeviceInformation device}
     * @return a sorted collection of categories
     */
    public static Collection<String> onlineCategoriesFromDevice(DeviceInformation devInfo) {
        // Same category folding as historicalCategoriesFromDevice, but over the values the live
        // device reports.
        List<ValueType> valueTypes = new ArrayList<>(loadOnlineValues(devInfo));
        valueTypes.sort(new ValueType.RegisterNumberComparator());
        return valueTypes.stream() //
                .map(ValueType::getValue) //
                .map(Enum::name) //
                .map(v -> (!Values.UserDefined.name().equals(v) && !Values.GlobalValue.name().equals(v)) ? v : Values.UserDefined.name())
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Identify for the given {@link IValue} the categoryId/typeId combination.
     * <p>
     * The categoryId is the name of the {@link Values} entry.
     * For user/global defined values in most cases, this id will be "UserDefined".
     * <p>
     * The typeId is the device internal register type. In case of user/global defined values,
     * this is the internal register name.
     *
     * @param ival the IValue
     * @return Pair (categoryId, typeId)
     */
    public static Pair<String, String> getValueTypeIdPair(final IValue ival) {
        // Precondition: ival must map to a ValueType. An empty Optional makes get() throw
        // NoSuchElementException.
        ValueType valueType = BRIDGE_IVAL_VT.allowValueTypeIncompatibility(() -> BRIDGE_IVAL_VT.getValueType(ival)).get();
        String valueId = valueType.getValue().name();
        String typeId = ValueTypeIValueHelper.typeId(ival);
        return Pair.of(valueId, typeId);
    }

    /**
     * Identify the categoryId/typeId combination of an {@link IValue} as string.
     * <p>
     * The categoryId is the name of the {@link Values} entry.
     * For user/global defined values in most cases, this id will be "UserDefined".
     * <p>
     * The typeId is the device internal register type. In case of user/global defined values,
     * this is the internal register name.
     * <p>
     * The separator used is a "/".
     *
     * @param ival the IValue
     * @return the categoryId/typeId combination
     */
    public static String getValueTypeId(final IValue ival) {
        Pair<String, String> pair = getValueTypeIdPair(ival);
        // For example, the pair ("UserDefined", "reg[2]") becomes "UserDefined/reg[2]".
        // parseIdToValueIdAndTypeId splits at the first "/", so only the category part must be
        // free of "/".
        return String.format("%s/%s", pair.first(), pair.second());
    }

    /**
     * Normal register values come first, then user and global values from the device value
     * service. Entries with a null or empty user name are skipped. The result is a HashSet, so
     * duplicates collapse and order is lost; callers sort it.
     */
    private static Collection<ValueType> loadOnlineValues(DeviceInformation devInfo) {
        // The set returned here is modified below by adding the user and global values.
        final Set<ValueType> resultSet = getNormalOnlineValues(devInfo);

        getUserValuesFromDevice(devInfo) //
                .filter(uv -> !Strings.isNullOrEmpty(uv.getUserName())) //
                .map(IUserValue::getValueType) //
                .map(vt -> ValueType.valueOfWithContentReplace(vt, IDevice.class, Optional.ofNullable(devInfo.getDevice()))) //
                .forEachOrdered(resultSet::add);
        return resultSet;
    }

    /**
     * UserDefined and GlobalValue are left out here because loadOnlineValues takes them from the
     * device value service instead. A null device gives an empty set.
     */
    private static Set<ValueType> getNormalOnlineValues(DeviceInformation devInfo) {
        final Set<ValueType> resultSet = new HashSet<>();
        IValuesService service = null;
        IDevice iDev = devInfo.getDevice();
        try {
            service = iDev == null ? null : iDev.getService(IValuesService.class);
            if (service != null) {
                final Set<Values> values = service.getValues().stream() //
                        .filter(c -> !Values.UserDefined.equals(c) && !Values.GlobalValue.equals(c)) //
                        .collect(Collectors.toSet());
                for (Values value : values) {
                    final Set<Types> types = service.getTypes(value);
                    types.stream() //
                            .map(type -> ValueType.valueOfWithContentReplace(ValueType.valueOf(value, type), IDevice.class, Optional.ofNullable(iDev))) //
                            .forEachOrdered(resultSet::add);
                }
            }
        } finally {
            // Closing in finally releases the service even if getValues or getTypes throws. A null
            // service, meaning the device does not offer it, is skipped.
            Optional.ofNullable(service).ifPresent(IService::closeService);
        }
        return resultSet;
    }

    /**
     * Returns IUserValues for given device information.
     * @param devInfo information of a live {@link IDevice}.
     * @return {@link Stream} of {@link IUserValue}s
     */
    private static Stream<IUserValue> getUserValuesFromDevice(DeviceInformation devInfo) {
        // A missing device or a missing value service leads to an empty stream.
        IDeviceValueService service = Optional.ofNullable(devInfo.getDevice()) //
                .map(d -> d.getService(IDeviceValueService.class)) //
                .orElse(null);
        try {
            if (service != null) {
                // User values come before global values in the resulting stream.
                final Stream<IUserValue> stream1 = service.getUserValues().stream();
                final Stream<IUserValue> stream2 = service.getGlobalValues().stream();
                return Stream.concat(stream1, stream2);
            }
            // no value service available, so no user values.
            return Collections.EMPTY_LIST.stream();
        } finally {
            // The service is closed on every path, including when reading the values throws.
            Optional.ofNullable(service).ifPresent(IService::closeService);
        }
    }

    /**
     * Sort a list of {@link IValue}s in-place.
     * Uses {@link IValueComparatorFactory} provided through Lookup.
     * @param ivals a list of IValue that will be sorted in-place
     * @return the list containing the sorted IValues
     */
    public static Collection<IValue> sort(List<IValue> ivals) {
        // The factory is looked up on every call. The given list is sorted and returned as the
        // same instance, so it must be modifiable.
        final IValueComparatorFactory fac = Lookup.getDefault().lookup(IValueComparatorFactory.class);
        final Comparator<IValue> comp = fac.getDefault();
        ivals.sort(comp);
        return ivals;
    }

    /**
     * Intersects all sets and returns another Collection with all elements from the original sets where the elements are in all original sets.
     *
     * @param <T>         a common super type of all IValue.
     * @param collections list of collections.
     * @return intersected collection.
     */
    public static <T> List<T> findIntersection(Collection<T>... collections) {
        // With no arguments the result is empty; with one argument it is a copy. Order and
        // duplicates follow the first collection, because retainAll keeps every occurrence that
        // the later collections contain. For example, [a, b, a] and [a] give [a, a].
        final List<T> list = new ArrayList<>();
        boolean first = true;
        for (final Collection<T> collection : collections) {
            if (first) {
                list.addAll(collection);
                first = false;
            } else {
                list.retainAll(collection);
            }
        }
        return list;
    }

    /**
     * Intersects by Values category, not by single value. It returns every IValue, from any
     * collection, whose category occurs in all collections. For example, with x in A, and y in A
     * plus z in B, the result is {x, y}. Values with no ValueType are never returned. An empty
     * array gives an empty set.
     */
    public static Set<IValue> findValuesIntersection(Collection<IValue>[] collections) {
        // collect Values
        Set<Values> values = new HashSet<>();
        boolean first = true;
        for (final Collection<IValue> collection : collections) {
            Set<Values> v = collection.stream().map(value -> mapToValues(value))
                    .filter(Objects::nonNull).collect(Collectors.toSet());
            if (first) {
                values.addAll(v);
                first = false;
            } else {
                values.retainAll(v);
            }
        }
        // collect all IValues which are in the remaining values list
        return Arrays.stream(collections).flatMap(Collection::stream)
                .filter(value -> values.contains(mapToValues(value))).collect(Collectors.toSet());
    }

    /**
     * Returns null when the value maps to no ValueType; callers filter these out.
     */
    private static Values mapToValues(final IValue value) {
        final Optional<ValueType> valueType = Lookup.getDefault()
                .lookup(IBridgeIValueToLegacyValues.class).getValueType(value);
        return valueType.map(ValueType::getValue).orElse(null);
    }

    /**
     * Reads the type mapping feature toggle from the system properties.
     * @return a (default) true / false
     */
    public static boolean typeMappingToggle() {
        // The property is read on every call. A missing value, or any value other than "true"
        // ignoring case, gives false.
        return Boolean.parseBoolean(System.getProperty(
                "pasw-feature-device-umg801-lx-inputx-mapping", "false"));
    }

    /**
     * Reads the value grouping feature toggle from the system properties.
     * @return a (default) true / false
     */
    public static boolean groupValuesToggle() {
        return Boolean.parseBoolean(System.getProperty(
                "pasw-feature-device-umg801-group-values-in-measurement-selection", "false"));
    }


    /**
     * Calculate list of human readable {@link Types} name from IValue categories and host values {@link Types}. The
     * uses value categories attached to the IValue intersected with the list of {@link Types} of host
     * {@link ValueType} to find out all necessary Types.
     *
     * @param types a set of {@link Types}.
     * @param value the {@link IValue} for which the final list of human readable Types should be calculated
     * @param formatter formatter for {@link Types} name.
     * @return a sorted list with all Types of the intersection.
     */
    public static String formatTypesInOneLine(final IValue value,
            Set<Types> types,
            final IValueNameFormatter formatter) {
        // Use of internal registers api.
        final IImportTypesToIType iImportTypesToIType = Lookup.getDefault().lookup(IImportTypesToIType.class);

        // A value with no ValueType has no accepted types, so the result is an empty string.
        final Optional<ValueType> valueType = Lookup.getDefault()
                .lookup(IBridgeIValueToLegacyValues.class) //
                .getValueType(value);
        final List<ValueType> acceptedValueTypes = //
                valueType //
                        .map(ITypeMappingService::mapToAcceptedTypes) //
                        .orElse(Collections.emptyList());

        // As we have mapped from Types -> ValueType map back to the Types side
        final Set<Types> acceptedTypes = acceptedValueTypes.stream() //
                .map(ValueType::getType)//
                .collect(Collectors.toSet());

        // Keeps only the types that are both in the given set and accepted by the type mapping.
        // They are sorted by formatted name and joined with " / ", e.g. "A / B".
        return types.stream() //
                .filter(acceptedTypes::contains) //
                .map(Enum::name)//
                .map(iImportTypesToIType::importByName) //
                .map(formatter::format) //
                .sorted(Comparator.<String>naturalOrder()) //
                .collect(Collectors.joining(" / "));
    }
}
