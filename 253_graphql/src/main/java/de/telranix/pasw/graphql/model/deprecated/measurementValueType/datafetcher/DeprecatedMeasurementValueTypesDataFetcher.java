/*
 * Resolves the list of deprecated measurement value types for a GraphQL field and picks the data
 * source from the type of the parent object. The parent may be a device, a measurement tree node
 * with or without a backing node, a merged tree node spanning several devices, or nothing at the
 * root. Every branch ends in buildMeasurementValueType, which turns one IValue into the immutable
 * GraphQL object. The "limit", "offset" and "id" arguments are read in fetch, fetchFromDevice and
 * the root branch. getIValuesFromDevice and buildMeasurementValueType are package-visible and also
 * used by the single-value fetcher.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueType.datafetcher;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.graphql.model.deprecated.device.AbstractDeprecatedDevice;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.AbstractMeasurementTreeNode;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.AbstractMergedMeasurementTreeNode;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.DeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.IDeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeHelper;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueTreeNode;
import de.telranix.pasw.graphql.service.measurementValueType.IValueValuesTypesDecorator;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueCollectionFactory;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueHelper;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueHelper2;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValuePredicate;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueScaling;
import de.telranix.pasw.graphql.service.measurementValueType.ValueTypeIValueHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.Pair;

public class DeprecatedMeasurementValueTypesDataFetcher implements DataFetcher<Collection<IDeprecatedMeasurementValueType>> {

    /**
     * Splits a merged node's project device id at the last slash that is followed only by digits.
     * The greedy first group means "a/b/7" gives project "a/b" and device number 7.
     */
    @Deprecated
    private static final Pattern ID_PATTERN = Pattern.compile("(.*)\\/(\\d+)");

    @Deprecated
    private static final Logger LOGGER = Logger.getLogger(DeprecatedMeasurementValueTypesDataFetcher.class.getName());

    private static final MeasurementValueTypeHelper HELPER = new MeasurementValueTypeHelper();

    /**
     * Takes the value collection of the given tree-node enum and filters it by the caller's
     * predicate and the optional id. Paging applies after filtering: with offset 2 and limit 3,
     * the third to fifth matches are built. Without "limit" there is no cap.
     */
    @Deprecated
    private static Collection<IDeprecatedMeasurementValueType> fetch(
            DataFetchingEnvironment env,
            Predicate<IValue> filter,
            EMeasurementValueTreeNode parentValueEnum) {

        int limit = (Integer) env.getArgumentOrDefault("limit", Integer.MAX_VALUE);
        int offset = (Integer) env.getArgumentOrDefault("offset", 0);
        Optional<String> idArg = Optional.ofNullable((String) env.getArgument("id"));
        // Without an id argument every value passes.
        Predicate<IValue> idFilter = idArg.map(DeprecatedMeasurementValueTypesDataFetcher::filterForId).orElse((ival) -> {
            return true;
        });

        return MeasurementValueCollectionFactory.getMeasurementValues(parentValueEnum).stream()
                .filter(filter)
                .filter(idFilter)
                .skip(offset).limit(limit)
                .map(ival -> buildMeasurementValueType(env, ival))
                .collect(Collectors.toList());
    }

    /**
     * Resolves the parent device by project name and number, then pages over that device's values
     * before building them. An unknown device gives an empty list. When "id" is set, paging acts
     * on at most one value.
     */
    @Deprecated
    private static Collection<IDeprecatedMeasurementValueType> fetchFromDevice(
            DataFetchingEnvironment env,
            AbstractDeprecatedDevice device) {

        int limit = (Integer) env.getArgumentOrDefault("limit", Integer.MAX_VALUE);
        int offset = (Integer) env.getArgumentOrDefault("offset", 0);
        Optional<String> optId = Optional.ofNullable((String) env.getArgument("id"));
        List<DeviceInformation> deviceFromProjectWithDeviceId
                = DeviceService.getById(device.projectName(), device.deviceId().intValue()).map(Collections::singletonList).orElse(Collections.emptyList());
        return deviceFromProjectWithDeviceId.stream().<IDeprecatedMeasurementValueType>flatMap((di) -> {
            List<IValue> values = getIValuesFromDevice(optId, di);
            return values.stream().skip(offset).limit(limit).map(ival -> buildMeasurementValueType(env, ival));
        }).collect(Collectors.toList());
    }

    /**
     * With an id this returns zero or one values, and without an id it returns the device's online
     * values, excluding waveforms.
     */
    @Deprecated
    static List<IValue> getIValuesFromDevice(Optional<String> optId, DeviceInformation di) {
        // with an id only the matching value is computed, otherwise all online values of the device are returned
        return optId
                .map((id) -> {
                    // An id that cannot be split into value id and type id gives an empty list
                    // without computing anything.
                    Optional<Pair<String, String>> optValueIdAndTypeId = MeasurementValueHelper2.parseIdToValueIdAndTypeId(id);
                    if (optValueIdAndTypeId.isPresent()) {
                        String valueId = optValueIdAndTypeId.get().first();
                        String typeId = optValueIdAndTypeId.get().second();
                        try {
                            Optional<IValue> ival = ValueTypeIValueHelper.computeIValue(valueId, typeId, di);
                            return ival.isPresent()
                                    ? Collections.<IValue>singletonList(ival.get())
                                    : Collections.<IValue>emptyList();
                        } catch (Exception e) {
                            // A failed computation is logged as a warning with a lazily built
                            // message and becomes an empty list, so one bad value does not fail
                            // the whole field.
                            LOGGER.log(Level.WARNING, e, () -> String.format("error retrieving %s/%s from device %s", valueId, typeId, di));
                            return (List<IValue>) Collections.EMPTY_LIST;
                        }
                    }
                    return (List<IValue>) Collections.EMPTY_LIST;
                })
                .orElseGet(() -> MeasurementValueHelper.onlineIValuesWithoutWaveformFromDevice(di));
    }

    /**
     * Matches a value when its "valueName/typeId" string equals the argument exactly. This is the
     * same form buildMeasurementValueType uses for id, so an id returned earlier can be passed
     * back as the filter.
     */
    @Deprecated
    private static Predicate<IValue> filterForId(String id) {
        return ival -> {
            ValueType valueType = ValueTypeIValueHelper.toValueType(ival).get();
            String valueId = valueType.getValue().name();
            String typeId = ValueTypeIValueHelper.typeId(ival);
            return String.format("%s/%s", valueId, typeId).equals(id);
        };
    }

    /**
     * Passes no extra types, so displayNameTypeShort falls back to the plain short type formatter.
     */
    @Deprecated
    static IDeprecatedMeasurementValueType buildMeasurementValueType(
            DataFetchingEnvironment env,
            IValue ival) {
        return buildMeasurementValueType(env, ival, Collections.emptySet());
    }

    /**
     * Builds one GraphQL object and throws IllegalArgumentException when the value has no legacy
     * value type. A display name is formatted only when its field is in the query's selection set;
     * otherwise it is an empty string, which still satisfies the non-null schema.
     */
    @Deprecated
    static IDeprecatedMeasurementValueType buildMeasurementValueType(
            DataFetchingEnvironment env,
            IValue ival,
            Set<Types> typesForDisplayString) {
        ValueType valueType = ValueTypeIValueHelper.toValueType(ival).orElseThrow(() -> new IllegalArgumentException("eee"));
        // The formatter factory comes from the global Lookup. Six formatters are prepared: type
        // and value names, each in long, short and abbreviation style.
        IValueNameFormatterFactory factory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        DataFetchingFieldSelectionSet fields = env.getSelectionSet();
        IValueNameFormatter forTypeLong = factory.forType(Style.Long);
        IValueNameFormatter forTypeShort = factory.forType(Style.Short);
        IValueNameFormatter forTypeAbbr = factory.forType(Style.Abbreviation);
        IValueNameFormatter forValueLong = factory.forValue(Style.Long);
        IValueNameFormatter forValueShort = factory.forValue(Style.Short);
        IValueNameFormatter forValueAbbr = factory.forValue(Style.Abbreviation);
        String valueId = valueType.getValue().name();
        // For a user-defined type id, the three type display names come from the value formatters
        // instead of the type formatters.
        String typeId = ValueTypeIValueHelper.typeId(ival);
        // The id joins both parts with a slash, so value X with type Y gives "X/Y". When
        // typesForDisplayString is non-empty, the short type name lists all those types on one
        // line. The unit falls back to "" without a symbol, and decimalPlaces is fixed at 3.
        return DeprecatedMeasurementValueType.builder().id(String.format("%s/%s", valueId, typeId))
                .valueId(valueId)
                .typeId(typeId)
                .displayNameTypeAbbr(
                        fields.contains("displayNameTypeAbbr")
                        ? ValueTypeIValueHelper.isUserDefined(typeId) ? forValueAbbr.format(ival) : forTypeAbbr.format(ival)
                        : "")
                .displayNameTypeLong(
                        fields.contains("displayNameTypeLong")
                        ? ValueTypeIValueHelper.isUserDefined(typeId) ? forValueLong.format(ival) : forTypeLong.format(ival)
                        : "")
                .displayNameTypeShort(
                        fields.contains("displayNameTypeShort")
                        ? ValueTypeIValueHelper.isUserDefined(typeId)
                        ? forValueShort.format(ival)
                        : typesForDisplayString.size() > 0
                        ? MeasurementValueHelper.formatTypesInOneLine(ival, typesForDisplayString, forTypeShort)
                        : forTypeShort.format(ival)
                        : "")
                .displayNameValueAbbr(fields.contains("displayNameValueAbbr") ? forValueAbbr.format(ival) : "")
                .displayNameValueLong(fields.contains("displayNameValueLong") ? forValueLong.format(ival) : "")
                .displayNameValueShort(fields.contains("displayNameValueShort") ? forValueShort.format(ival) : "")
                .unit(ival.getSymbol().orElse(""))
                .scalingsAllowed(MeasurementValueScaling.getPossibleScalings(ival))
                .scalingsDefault(MeasurementValueScaling.getDefaultScalings(ival))
                .decimalPlaces(3)
                .isConsumptionValue(MeasurementValuePredicate.IS_CONSUMPTION.test(ival))
                .isMedium(MeasurementValuePredicate.IS_MEDIUM.test(ival))
                .isEnergySource(MeasurementValuePredicate.IS_ENERGY_SOURCE.test(ival))
                .isAuxiliaryMaterial(MeasurementValuePredicate.IS_AUXILIARY_MATERIAL.test(ival))
                .build();
    }

    /**
     * True only when the value carries an energy calc mode tag whose mode is not Avg; a value
     * without the tag gives false.
     */
    @Deprecated
    private static boolean hasEnergyCalcMode(IValue ival) {
        return ival.lookup(IEnergyCalcMode.class)
                .map((mode) -> mode.getMode() != IEnergyCalcMode.Mode.Avg)
                .orElse(Boolean.FALSE);
    }

    /**
     * Keeps the first collection's elements in their order, including duplicates, and removes
     * those absent from any later collection. For example, [a,b,c], [b,c,d] and [c,b] give [b,c],
     * and no collections give an empty list. Membership uses the elements' equals.
     */
    public static <T> List<T> findIntersection(Collection<T>... collections) {
        List<T> list = new ArrayList<>();
        boolean first = true;
        for (Collection<T> collection : collections) {
            if (first) {
                list.addAll(collection);
                first = false;
            } else {
                list.retainAll(collection);
            }
        }

        return list;
    }

    @Override
    public Collection<IDeprecatedMeasurementValueType> get(DataFetchingEnvironment env) throws Exception {
        // the returned types depend on the type of the parent source
        Object source = env.getSource();
        Predicate<IValue> pred;
        EMeasurementValueTreeNode parentValueEnum;

        // A device parent pages over that device's own values.
        if (source instanceof AbstractDeprecatedDevice) {
            AbstractDeprecatedDevice device = (AbstractDeprecatedDevice) source;
            return fetchFromDevice(env, device);
        } else if (source instanceof AbstractMeasurementTreeNode) {
            AbstractMeasurementTreeNode treeNode = (AbstractMeasurementTreeNode) source;
            // A tree node backed by a node builds types from its leaf children. Grouping by type
            // happens only when both toggles are on.
            if (treeNode.node().isPresent()) {
                if (MeasurementValueHelper.typeMappingToggle() && MeasurementValueHelper.groupValuesToggle()) {
                    // Type mapping
                    return buildMeasurementValueTypesGroupByTypes(treeNode, env);
                }
                return buildMeasurementValueTypesOld(treeNode, env);
            } else {
                // Without a backing node, only values named exactly like the node's id are taken,
                // from the collection of the nearest parent enum.
                String id = treeNode.id();
                pred = v -> v.getName().equals(id);
                parentValueEnum = treeNode.nearestParentEnum();
            }
        } else if (source instanceof AbstractMergedMeasurementTreeNode) {
            AbstractMergedMeasurementTreeNode vd = (AbstractMergedMeasurementTreeNode) source;
            final List<DeviceInformation> emptyList = Collections.emptyList();

            List<DeviceInformation> devs
                    = vd.projectDeviceIds().stream().map((id) -> {
                        Matcher matcher = ID_PATTERN.matcher(id);
                        if (matcher.matches()) {
                            try {
                                String projectName = matcher.group(1);
                                int deviceId = Integer.parseInt(matcher.group(2));
                                return DeviceService.getById(projectName, deviceId).map(Collections::singletonList).orElse(Collections.emptyList());
                            } catch (NumberFormatException e) {
                                LOGGER.log(Level.WARNING, "error retrieving project and device id", e);
                                return emptyList;
                            }
                        }
                        return emptyList;
                    }).flatMap(List::stream).collect(Collectors.toList());
            // No device resolved, so there is nothing to intersect.
            if (devs.isEmpty()) {
                return Collections.emptyList();
            }
            // The merged node's value id names the legacy value whose historical values are
            // collected from each device.
            Values valueOf = Values.valueOf(vd.valueId());

            // The flag given to each decorator is true only when more than one device is merged.
            boolean removeDeviceClassFromIValue = devs.size() > 1;
            // Only values present on every resolved device survive, and the result is then sorted
            // by MeasurementValueHelper.sort.
            Collection<IValue> intersection = MeasurementValueHelper.sort(findIntersection(devs.stream()
                    .map(di -> {
                        // For user-defined values, the device's global values are added as well.
                        // The LinkedHashSet drops duplicates within one device and keeps
                        // first-seen order.
                        if(valueOf == Values.UserDefined) {
                            return Stream.concat(
                                    MeasurementValueHelper.historicalIValuesFromDevice(di, Values.UserDefined).stream(),
                                    MeasurementValueHelper.historicalIValuesFromDevice(di, Values.GlobalValue).stream()
                            ).map(ival -> new IValueValuesTypesDecorator(ival, removeDeviceClassFromIValue))
                                    .collect(Collectors.toCollection(LinkedHashSet::new));
                        }else {
                            return MeasurementValueHelper.historicalIValuesFromDevice(di, valueOf).stream()
                                    .map(ival -> new IValueValuesTypesDecorator(ival, removeDeviceClassFromIValue))
                                    .collect(Collectors.toCollection(LinkedHashSet::new));
                        }
                    })
                    .toArray(Collection[]::new)));

            // The result is tagged with an arbitrary one of the merged devices. At least one
            // device has resolved here, since an empty device list returns early.
            IDevice tempDevice = devs.stream()
                    .map(DeviceInformation::getDevice).findAny().get();
            // Each surviving value is rebuilt with a device tag for the chosen device before its
            // type is built.
            IDeviceTagFactory dtf = Lookup.getDefault().lookup(IDeviceTagFactory.class);

            return intersection.stream()
                    .map(ival -> buildMeasurementValueType(env, ValueBuilder.of(ival).tagged(dtf.getInstance(tempDevice)).build()))
                    .collect(Collectors.toList());
        } else {
            // At the root, an id argument yields at most one type; otherwise all values pass into
            // fetch under AllValues.
            Optional<String> idArg = Optional.ofNullable((String) env.getArgument("id"));
            env.getSelectionSet();
            if (idArg.isPresent()) {
                return MeasurementValueHelper2.getIValueById(idArg.get()).<Collection<IDeprecatedMeasurementValueType>>map((ival) -> {
                    return Collections.singletonList(buildMeasurementValueType(env, ival));
                }).orElse(Collections.EMPTY_LIST);
            }
            pred = ivalFilter -> true;
            parentValueEnum = EMeasurementValueTreeNode.AllValues;
        }
        return fetch(env, pred, parentValueEnum);
    }

    /**
     * First gathers the legacy types of all leaf children. Leaves allowed to map types and having
     * a port are emitted once per port, by the first such leaf in child order. That leaf's short
     * type name lists every gathered type, and later leaves on the same port are dropped. For
     * example, leaves A and B on port P plus C without a port give A (combined name) and C.
     */
    private List<IDeprecatedMeasurementValueType> buildMeasurementValueTypesGroupByTypes(AbstractMeasurementTreeNode treeNode, DataFetchingEnvironment env) {
        Node node = treeNode.node().get();
        // Passing true asks for the complete child list, not a possibly partial one.
        Node[] nodes = node.getChildren().getNodes(true);
        Set<Types> typesInNodes = Arrays.stream(nodes)
                .filter(Node::isLeaf)
                .map(n -> {
                    IValue ival = (IValue) n.getValue("IVALUE");
                    Optional<Types> type = getTypesFromIValue(ival);
                    return type.orElse(null);
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        Set<ITypeMappingService.Port> usedPorts = new HashSet<>();
        return Arrays.stream(nodes)
                .filter(Node::isLeaf)
                .map(n -> {
                    IValue ival = (IValue) n.getValue("IVALUE");
                    // The node's "TYPEMAPPING" property decides whether this leaf takes part in
                    // grouping by port.
                    boolean allowTypeMapping = (Boolean) n.getValue("TYPEMAPPING");
                    Optional<Types> type = getTypesFromIValue(ival);
                    Optional<ITypeMappingService.Port> port = type.flatMap(ITypeMappingService::getPortForType);
                    if (allowTypeMapping && port.isPresent()) {
                        if (usedPorts.contains(port.get())) {
                            // A port already taken by an earlier leaf yields null, which the
                            // filter below removes.
                            return null;
                        }
                        IDeprecatedMeasurementValueType result = buildMeasurementValueType(env, ival, typesInNodes);
                        usedPorts.add(port.get());
                        return result;
                    } else {
                        return buildMeasurementValueType(env, ival);
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Builds one type per leaf child, in child order, and skips non-leaf children.
     */
    private List<IDeprecatedMeasurementValueType> buildMeasurementValueTypesOld(AbstractMeasurementTreeNode treeNode, DataFetchingEnvironment env) {
        Node node = treeNode.node().get();
        Node[] nodes = node.getChildren().getNodes(true);
        return Arrays.stream(nodes)
                .filter(Node::isLeaf)
                .map(n -> {
                    IValue ival = (IValue) n.getValue("IVALUE");
                    return buildMeasurementValueType(env, ival);
                })
                .collect(Collectors.toList());
    }

    /**
     * Reads the legacy type through the bridge from the global Lookup; it is empty when the bridge
     * finds no value type.
     */
    private Optional<Types> getTypesFromIValue(IValue ival) {
        Optional<ValueType> vt = ((IBridgeIValueToLegacyValues) Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class)).getValueType(ival);
        return vt.map(ValueType::getType);
    }
}
