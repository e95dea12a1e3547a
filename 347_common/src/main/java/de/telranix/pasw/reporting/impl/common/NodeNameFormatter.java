package de.telranix.pasw.reporting.impl.common;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the keys (node paths, '.' separated) under which {@link XMLReportConfiguration} stores its
 * entries, and parses device and value type node names back.
 * <p>
 * Layout: global entries stand under their own name; every device has a node
 * {@code Device_<deviceId>}; below it the stored IValue entries are in {@code Values} and the legacy
 * value type entries in {@code ValueType-<Values>-<Types>} nodes, which hold the entries stored for
 * that value type by their name.
 */
final class NodeNameFormatter {

    static final String DEVICE_PREFIX = "Device_";
    static final String VALUES_NODE = "Values";
    static final String VALUETYPE_PREFIX = "ValueType-";
    private static final char SEPARATOR = '.';
    private static final Pattern DEVICE_PATTERN = Pattern.compile(DEVICE_PREFIX + "(\\d+)");
    private static final Pattern VALUETYPE_PATTERN = Pattern.compile(VALUETYPE_PREFIX + "(\\w+)-(\\w+)");

    private NodeNameFormatter() {
    }

    /**
     * @return the key of the device node
     */
    static String format(DeviceInformation devInfo) {
        return DEVICE_PREFIX + devInfo.getDeviceId();
    }

    /**
     * @return the key of the node of the value type below the device node
     */
    static String format(DeviceInformation devInfo, ValueType valueType) {
        return format(devInfo) + SEPARATOR + formatValueType(valueType);
    }

    /**
     * @return the key of the entry name below the value type node (the value type node for an empty
     * name)
     */
    static String format(DeviceInformation devInfo, ValueType valueType, String name) {
        return append(format(devInfo, valueType), name);
    }

    /**
     * @return the key of a global entry
     */
    static String generateName(String name) {
        return name;
    }

    /**
     * @return the key of the node holding the IValue entries of the device
     */
    static String generateName(DeviceInformation devInfo) {
        return format(devInfo) + SEPARATOR + VALUES_NODE;
    }

    /**
     * @return the key of the entry name below the device node (the device node for an empty name)
     */
    static String generateName(DeviceInformation devInfo, String name) {
        return append(format(devInfo), name);
    }

    /**
     * @return the key of the entry name of the value type of the device
     */
    static String generateName(DeviceInformation devInfo, ValueType valueType, String name) {
        // without device the entry is global, without value type it stands below the device node
        return devInfo == null ? generateName(name)
                : valueType == null ? generateName(devInfo, name) : format(devInfo, valueType, name);
    }

    /**
     * @return the node name of the value type
     */
    static String formatValueType(ValueType valueType) {
        return VALUETYPE_PREFIX + valueType.getValue().name() + '-' + valueType.getType().name();
    }

    /**
     * @return the device id of a device node name, empty for other node names
     */
    static Optional<Integer> parseDeviceId(String nodeName) {
        final Matcher matcher = DEVICE_PATTERN.matcher(nodeName == null ? "" : nodeName);
        return matcher.matches() ? Optional.of(Integer.valueOf(matcher.group(1))) : Optional.empty();
    }

    /**
     * @return the value type of a value type node name, empty for other node names
     */
    static Optional<ValueType> parseValueType(String nodeName) {
        final Matcher matcher = VALUETYPE_PATTERN.matcher(nodeName == null ? "" : nodeName);
        if (matcher.matches()) {
            try {
                return Optional.of(ValueType.valueOf(Values.valueOf(matcher.group(1)), Types.valueOf(matcher.group(2))));
            } catch (IllegalArgumentException ex) {
                return Optional.empty();
            }
        }
        return Optional.empty();
    }

    private static String append(String key, String name) {
        return name == null || name.isEmpty() ? key : key + SEPARATOR + name;
    }
}
