package de.telranix.pasw.graphql.ivalue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.EMeasurementTreeNode;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ICategory;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Helpers for scaling, consumption classification and resolving IValues from "value/type" ids.
 */
public class IValueHelper {

    /**
     * Greedy first group, so the split is at the last slash: "a/b/c" gives value "a/b" and type
     * "c". Both parts need at least one character, so "x/" does not match.
     */
    private static final Pattern VALUE_TYPE_PATTERN = Pattern.compile("(.+)\\/(.+)");
    private static final Pattern ID_PATTERN = Pattern.compile("(.*)\\/(\\d+)");

    private static final Logger LOGGER = Logger.getLogger(IValueHelper.class.getName());

    /**
     * Is the IValue rather a consumption value? Otherwise the IValue is an
     * average measurement value or status NUMERIC_STATUS,BIT_STATUS,
     * TEMP_STATUS...
     *
     * @param ival the IValue
     * @return is consumption?
     */
    public static boolean hasEnergyCalcMode(final IValue ival) {
        // An IValue without an energy calculation mode counts as not consumption, and so does one
        // in Avg mode.
        return ival.lookup(IEnergyCalcMode.class)
                .map(mode -> mode.getMode() != IEnergyCalcMode.Mode.Avg)
                .orElse(Boolean.FALSE);
    }

    public static boolean isConsumptionValue(IValue ival) {
        return ival.lookupAll(ICategory.class).stream().anyMatch(c -> c.getName().equals("consumption"))
                || hasEnergyCalcMode(ival);
    }

    /**
     * Get the possible scaling factors of the IValue.
     *
     * @param ival The IValue
     * @return The possible scaling factors
     */
    public static EnumSet<EScalingFactor> getPossibleScalings(final IValue ival) {
        boolean notScalable = ival.lookupAll(ICategory.class).stream().anyMatch(c -> c.getName().equals("nondeducibleunit"));
        return notScalable
                ? EnumSet.of(EScalingFactor.NONE)
                : EnumSet.allOf(EScalingFactor.class);
    }

    /**
     * Get the default scaling factors of the IValue.
     *
     * @param ival The IValue
     * @return The default scaling factors
     */
    public static EnumSet<EScalingFactor> getDefaultScalings(final IValue ival) {
        // Ordering of the checks matters: "devicedefined" wins over power or consumption and
        // forces NONE. KILO is chosen only when it is allowed, i.e. not "nondeducibleunit".
        Collection<ICategory> categories = ival.lookupAll(ICategory.class);
        boolean isPower = categories.stream().anyMatch(c -> c.getName().equals("power"));
        boolean isDeviceDefined = categories.stream().anyMatch(c -> c.getName().equals("devicedefined"));
        EnumSet<EScalingFactor> possibleScalings = getPossibleScalings(ival);
        boolean useKiloScaling = isPower || isConsumptionValue(ival);

        if (isDeviceDefined) {
            return EnumSet.of(EScalingFactor.NONE);
        }
        if (possibleScalings.contains(EScalingFactor.KILO) && useKiloScaling) {
            return EnumSet.of(EScalingFactor.KILO);
        }
        return possibleScalings;
    }

    /**
     * Convert a ValueType id to an IValue and lookup the IValue from the device
     * cache
     *
     * @param valueId the value id
     * @param typeId the type id
     * @param deviceId the device id
     * @return the IValue from device
     *
     * @see #getIValuesFromDevice(Optional, DeviceInformation)
     */
    public static Optional<IValue> getIValueFromValueType(String valueId, String typeId, String deviceId) {
        // Builds a "value/type" id so the device path parses it the same way. Only the first match
        // is returned, and an unknown device yields empty.
        final Optional<String> optId = Optional.of(String.format("%s/%s", valueId, typeId));
        return DeviceService.getById(deviceId)
                .flatMap(di -> IValueHelper.getIValuesFromDevice(optId, di)
                .stream().findFirst());
    }

    /**
     * Create an IValue out of a given id (value/type).
     *
     * @param id the id (value/type)
     *
     * @return the IValue if id is a valid one, an empty Optional otherwise
     */
    public static Optional<IValue> getIValueById(String id) {
        // Without a device, a type id starting in lower case (a user or global value) always
        // yields empty. Parsing errors are not caught here.
        final Matcher matcher = VALUE_TYPE_PATTERN.matcher(id);
        if (matcher.matches()) {
            final String valueId = matcher.group(1);
            final String typeId = matcher.group(2);
            return ValueTypeIValueHelper.computeIValue(valueId, typeId);
        }
        return Optional.empty();
    }

    /**
     * Get a list of IValues.
     *
     * <ul>
     * <li>If id is valid, the requested IValue is fetched from the device or
     * created if it is a user defined value.</li>
     * <li>If id is empty, all online values from the device are fetched.
     * Waveform values are excluded.</li>
     * </ul>
     *
     * @param optId optional id (value/type)
     * @param deviceId the device id
     *
     * @return empty list if the id is not valid, the requested IValue if id is
     * supplied, all values from the device if id is empty
     */
    public static List<IValue> getIValuesFromDevice(Optional<String> optId, String deviceId) {
        Optional<DeviceInformation> di = DeviceService.getById(deviceId);
        if (di.isEmpty()) {
            return Collections.emptyList();
        }
        return getIValuesFromDevice(optId, di.get());
    }

    public static List<IValue> getIValuesFromDevice(Optional<String> optId, DeviceInformation di) {
        // An absent id returns all online values except waveform ones. A malformed id returns an
        // empty list, and any failure while resolving is logged and also gives an empty list.
        return optId.map(id -> {
            // we support user-defined values only when they're specified by name in the
            // form "value/type[idx]"
            final Matcher matcher = VALUE_TYPE_PATTERN.matcher(id);
            if (matcher.matches()) {
                final String valueId = matcher.group(1);
                final String typeId = matcher.group(2);
                try {
                    final Optional<IValue> ival = ValueTypeIValueHelper.computeIValue(valueId, typeId, di);
                    return ival.isPresent() ? Collections.singletonList(ival.get()) : Collections.<IValue>emptyList();
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, e, () -> String.format("error retrieving %s/%s from device %s", valueId, typeId, di));
                    return Collections.<IValue>emptyList();
                }
            } else {
                return Collections.<IValue>emptyList();
            }
        }).orElseGet(
                // If no valueId/typeId is given fetch all online valueTypes without  waveform
                () -> Helper.onlineIValuesWithoutWaveformFromDevice(di));
    }

    public static Collection<IValue> fetch() {
        return fetch(e -> true,EMeasurementTreeNode.AllValues);
    }

    public static Collection<IValue> fetch(Predicate<IValue> filter, EMeasurementTreeNode parentValueEnum) {
        Collection<IValue> values = ValuesCollection.getMeasurementValues(parentValueEnum);
        return values
                .stream()
                .filter(filter)
                .collect(Collectors.toList());
    }

    /**
     * An unknown device gives an empty list. Otherwise this returns all non-waveform online
     * values.
     */
    public static List<IValue> fetchFromDevice(String projectName, Integer deviceId) {
        return DeviceService
                .getById(projectName, deviceId)
                .map(di -> IValueHelper.getIValuesFromDevice(Optional.empty(), di))
                .orElse(Collections.emptyList());
    }

}
