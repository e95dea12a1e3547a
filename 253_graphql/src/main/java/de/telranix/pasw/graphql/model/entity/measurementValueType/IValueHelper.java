/*
 * Static helpers that classify measurement values by their category tags and energy calculation
 * mode to pick scaling factors, and that resolve values from "valueId/typeId" identifiers, either
 * globally or on devices addressed as "project/number". Device lookups all go through
 * getIValuesFromDevice, which turns unmatched ids and failed computations into empty lists. When
 * no id is given, it yields the device's online values without waveforms.
 */
package de.telranix.pasw.graphql.model.entity.measurementValueType;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.ivalue.Helper;
import de.telranix.pasw.graphql.ivalue.ValueTypeIValueHelper;
import de.telranix.pasw.graphql.ivalue.ValuesCollection;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.EMeasurementTreeNode;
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

public class IValueHelper {

    /**
     * Both groups are greedy, so the split happens at the last slash: "a/b/c" gives valueId "a/b"
     * and typeId "c". Each side needs at least one character, so "/c" or "a/" does not match.
     */
    private static final Pattern VALUE_TYPE_PATTERN = Pattern.compile("(.+)\\/(.+)");
    private static final Pattern ID_PATTERN = Pattern.compile("(.*)\\/(\\d+)");
    private static final Logger LOGGER = Logger.getLogger(IValueHelper.class.getName());

    public static boolean hasEnergyCalcMode(IValue ival) {
        // A value without an energy-calc-mode tag counts as false; any mode other than Avg counts
        // as true.
        return ival.lookup(IEnergyCalcMode.class).map(mode -> mode.getMode() != IEnergyCalcMode.Mode.Avg).orElse(false);
    }

    public static boolean isConsumptionValue(IValue ival) {
        return ival.lookupAll(ICategory.class).stream().anyMatch((c) -> c.getName().equals("consumption")) || hasEnergyCalcMode(ival);
    }

    public static EnumSet<EScalingFactor> getPossibleScalings(IValue ival) {
        //get categories to determine the scaling
        final boolean notScalable = ival.lookupAll(ICategory.class).stream().anyMatch((c) -> c.getName().equals("nondeducibleunit"));
        // A single nondeducibleunit category limits the value to NONE; otherwise every scaling
        // factor is allowed.
        return notScalable ? EnumSet.of(EScalingFactor.NONE) : EnumSet.allOf(EScalingFactor.class);
    }

    public static EnumSet<EScalingFactor> getDefaultScalings(IValue ival) {
        //get categories to determine the scaling
        final boolean isPower = ival.lookupAll(ICategory.class).stream().anyMatch((c) -> c.getName().equals("power"));
        // Power or consumption values default to KILO alone; any other value gets its possible
        // scalings, so a nondeducibleunit value that is neither defaults to NONE.
        if (isPower || isConsumptionValue(ival)) {
            return EnumSet.of(EScalingFactor.KILO);
        } else {
            return getPossibleScalings(ival);
        }
    }

    public static IValue getIValueFromValueType(String valueId, String typeId, String deviceId) {
        final Optional<String> optId = Optional.of(String.format("%s/%s", valueId, typeId));

        // deviceId must look like "project/number": without a slash parts[1] throws, and a
        // non-numeric second part makes parseInt throw. For "site/7/x" the project is "site", the
        // number is 7 and the rest is ignored.
        final String[] parts = deviceId.split("/");
        final String projectName = parts[0];
        final Integer numericDeviceId = Integer.parseInt(parts[1]);

        List<DeviceInformation> deviceInfos = Helper.deviceFromProjectWithDeviceId(projectName, numericDeviceId);

        // Returns the first value found across all devices matching the project and number, or
        // null when none yields one.
        return deviceInfos.stream().flatMap(di -> {
            List<IValue> values = getIValuesFromDevice(optId, di);
            return values.stream();
        })
                .findAny().orElse(null);

    }

    public static Optional<IValue> getIValueById(String id) {
        final Matcher matcher = VALUE_TYPE_PATTERN.matcher(id);
        if (matcher.matches()) {
            final String valueId = matcher.group(1);
            final String typeId = matcher.group(2);
            // Unlike the device variant, no device is passed and exceptions from the computation
            // are not caught here.
            return ValueTypeIValueHelper.computeIValue(valueId, typeId);
        } else {
            return Optional.empty();
        }
    }

    public static List<IValue> getIValuesFromDevice(Optional<String> optId, DeviceInformation di) {
        return optId.map(id -> {
            final Matcher matcher = VALUE_TYPE_PATTERN.matcher(id);
            if (matcher.matches()) {
                final String valueId = matcher.group(1);
                final String typeId = matcher.group(2);
                try {
                    final Optional<IValue> ival = ValueTypeIValueHelper.computeIValue(valueId, typeId, di);
                    // The result holds at most one value.
                    return ival.isPresent() ? Collections.singletonList(ival.get()) : Collections.<IValue>emptyList();
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, e, () -> String.format("error retrieving %s/%s from device %s", valueId, typeId, di));
                    // A failure is logged and treated as not found, so one failing device does not
                    // abort the stream over several devices.
                    return Collections.EMPTY_LIST;
                }
            } else {
                return Collections.EMPTY_LIST;
            }
        }).orElse(Helper.onlineIValuesWithoutWaveformFromDevice(di));
    }

    /**
     * Find all i-values.
     */
    public static Collection<IValue> fetch() {
        // The predicate accepts everything, so this returns the full AllValues node.
        return fetch(e -> true, EMeasurementTreeNode.AllValues);
    }

    /**
     * Find all i-values matching the given predicate for the given parent
     * category.
     */
    public static Collection<IValue> fetch(Predicate<IValue> filter, EMeasurementTreeNode parentValueEnum) {

        return ValuesCollection.getMeasurementValues(parentValueEnum).stream()
                .filter(filter)
                .collect(Collectors.toList());
    }

    public static List<IValue> fetchFromDevice(String projectName, Integer deviceId) {

        final List<DeviceInformation> deviceInformations = Helper.deviceFromProjectWithDeviceId(projectName, deviceId);

        return deviceInformations.stream().flatMap(di -> {
            // An empty id selects the fallback branch, collecting all online non-waveform values
            // from every matching device.
            List<IValue> values = getIValuesFromDevice(Optional.empty(), di);
            return values.stream();
        })
                .collect(Collectors.toList());
    }
}
