package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Interface to get supported types by the device.
 */
public interface ITypeMappingService extends IService {
    /**
     * Each port's id equals its number, so P1 has id 1 and P4 has id 4.
     */
    public enum Port {
        P1(1),
        P2(2),
        P3(3),
        P4(4);
        final int id;

        Port(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Interface constants initialise in textual order, so both maps are built once when the
     * interface is first used.
     */
    DefaultTypeMappingService DEFAULT_TYPE_MAPPING_SERVICE = new DefaultTypeMappingService();
    Map<Types, Port> TYPES_PORT_MAP = initPortMap();
    Map<Port, List<Types>> PORT_TYPELIST_MAP = initPortTypeListMap();

    // fill map types:port -> assign each type to the corresponding port
    static Map<Types, Port> initPortMap() {
        // Inputs cycle over the four ports. InputN goes to port ((N-1) mod 4)+1, so Input05 maps
        // to P1 and Input06 to P2.
        Map<Types, Port> portMap = new HashMap<>();
        // note: list of types must be manually adjusted
        portMap.put(Types.L1, Port.P1);
        portMap.put(Types.L2, Port.P2);
        portMap.put(Types.L3, Port.P3);
        portMap.put(Types.L4, Port.P4);
        portMap.put(Types.Input01, Port.P1);
        portMap.put(Types.Input02, Port.P2);
        portMap.put(Types.Input03, Port.P3);
        portMap.put(Types.Input04, Port.P4);
        portMap.put(Types.Input05, Port.P1);
        portMap.put(Types.Input06, Port.P2);
        portMap.put(Types.Input07, Port.P3);
        portMap.put(Types.Input08, Port.P4);
        portMap.put(Types.Input09, Port.P1);
        portMap.put(Types.Input10, Port.P2);
        portMap.put(Types.Input11, Port.P3);
        portMap.put(Types.Input12, Port.P4);
        portMap.put(Types.MultiFunctionalInput1, Port.P1);
        portMap.put(Types.MultiFunctionalInput2, Port.P2);
        portMap.put(Types.MultiFunctionalInput3, Port.P3);
        portMap.put(Types.MultiFunctionalInput4, Port.P4);
        return portMap;
    }

    // fill map ports:types -> assign all sub-types to the corresponding port
    static Map<Port, List<Types>> initPortTypeListMap() {
        // Each list contains its port's own types, so mapping a type always includes the type
        // itself. Arrays.asList gives a fixed-size list.
        Map<Port, List<Types>> portMap = new HashMap<>();
        // note: list of types must be manually adjusted
        portMap.put(Port.P1, Arrays.asList(Types.L1, Types.Input01, Types.Input05, Types.Input09, Types.MultiFunctionalInput1));
        portMap.put(Port.P2, Arrays.asList(Types.L2, Types.Input02, Types.Input06, Types.Input10, Types.MultiFunctionalInput2));
        portMap.put(Port.P3, Arrays.asList(Types.L3, Types.Input03, Types.Input07, Types.Input11, Types.MultiFunctionalInput3));
        portMap.put(Port.P4, Arrays.asList(Types.L4, Types.Input04, Types.Input08, Types.Input12, Types.MultiFunctionalInput4));
        return portMap;
    }

    /**
     * Get available device type for a given type.
     */
    public static ValueType mapToAvailableType(ValueType valueType, IDevice device) {
        // Devices without their own mapping service use DEFAULT_TYPE_MAPPING_SERVICE. The device
        // must not be null.
        final ITypeMappingService typeMappingService = Optional.ofNullable(device.getService(ITypeMappingService.class)).orElse(DEFAULT_TYPE_MAPPING_SERVICE);
        return typeMappingService.mapToAvailableType(valueType);
    }


    /**
     * Get measurement port (1-4) for a given type.
     * For example @param Types.L1 will return {@code Optional.of(Port.P1)}.
     * Types that are not assigned to a measurement port (e.g. Times) will return {@code Optional.empty()}.
     */
    public static Optional<Port> getPortForType(final Types type) {
        // Types without a key here, such as Times, yield empty, and so does a null type, because
        // HashMap accepts a null lookup.
        return Optional.ofNullable(TYPES_PORT_MAP.get(type));
    }

    /**
     * Get list of accepted types for the specified port.
     */
    static List<Types> getAcceptedTypesForPort(final Port port) {
        // Every Port constant has an entry, so this is non-null for any non-null port.
        return PORT_TYPELIST_MAP.get(port);
    }

    /**
     * Get list of accepted types for the specified type.
     */
    public static List<ValueType> mapToAcceptedTypes(final ValueType type) {
        // For example, L1 expands to the same value on L1, Input01, Input05, Input09 and
        // MultiFunctionalInput1. A type without a port yields a one-element list containing just
        // that type.
        final List<Types> acceptedTypes = getPortForType(type.getType())
                .map(ITypeMappingService::getAcceptedTypesForPort)
                .orElse(Collections.singletonList(type.getType()));
        return acceptedTypes.stream()
                .map(t -> ValueType.valueOf(type.getValue(), t))
                .collect(Collectors.toList());
    }

    /**
     * Map the specified type to an available device type.
     * If a value of the specified type is not available, try using another type for the same port.
     * For example if the user wants to get data for type L1 or Input01 from a device,
     * return any other type assigned to the same port, in this example L1, Input01, Input05, Input09
     * or MultiFunctionalInput1, depending on which values that device supports.
     *
     * Some devices have no types assigned (= no port-type-mapping).
     * Return the same type for them.
     */
    default ValueType mapToAvailableType(final ValueType type) {
        final Values value = type.getValue();
        // ignore all types of some values like negative values e.g. IQ
        if (Values.isUserDefinedOrGlobalValue(value) || isIgnoredByMapper(value)) {
            return type;
        }
        // No port, or no supported type on that port, leaves the type unchanged.
        final Optional<Port> p = getPortForType(type.getType());
        // -> try to find any type for the same port that is supported by the device
        return p.map(port -> getAvailableDeviceType(port).map(t -> ValueType.valueOf(value, t)).orElse(type)).orElse(type);
    }

    /**
     * For each port configured by the user, return a type that is assigned
     * to the port and is available at the device. In case there is no such type available, return {@code Optional.empty()}.
     */
    Optional<Types> getAvailableDeviceType(Port port);

    /**
     * Specifies a set of values that must not be mapped by the type-mapping-service like negative values.
     *
     * @return Set of Values to ignore.
     */
    Optional<Set<Values>> ignoreValuesForMapper();

    /**
     * Check if type-mapping service ignores the specified type.
     *
     * @return true, if the specified value is contained in the the set provided by {@link #ignoreValuesForMapper()}
     */
    default boolean isIgnoredByMapper(final Values value) {
        // An empty Optional means nothing is ignored.
        return ignoreValuesForMapper().map(v -> v.contains(value)).orElse(false);
    }
}
