/*
 * Static helpers for measurement values (IValue). They read category and energy-mode tags to
 * decide which scaling factors apply, split "valueId/typeId" strings to compute single values, and
 * list the values of a device or of the global measurement tree. The device lookups go through
 * DeviceService and end up in ValueTypeIValueHelper or Helper.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.ivalue.Helper;
import de.telranix.pasw.graphql.ivalue.ValueTypeIValueHelper;
import de.telranix.pasw.graphql.ivalue.ValuesCollection;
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

public class IValueHelper
{
    /**
     * The first group is greedy, so the split happens at the last slash. For example, "a/b/c"
     * gives valueId "a/b" and typeId "c", and "abc" or "a/" do not match.
     */
    private static final Pattern VALUE_TYPE_PATTERN = Pattern.compile("(.+)\\/(.+)");
    private static final Pattern ID_PATTERN = Pattern.compile("(.*)\\/(\\d+)");
    private static final Logger LOGGER = Logger.getLogger(IValueHelper.class.getName());

    /**
     * determine if given ivalue has energy calc mode
     * @param ival the ivalue
     * @return true, if ivalue has energy calc mode
     */
    public static boolean hasEnergyCalcMode(IValue ival)
    {
        // False when the value has no IEnergyCalcMode tag. True only for a mode other than Avg.
        return ival.lookup(IEnergyCalcMode.class)
        .map(mode -> mode.getMode() != IEnergyCalcMode.Mode.Avg)
        .orElse(Boolean.FALSE);
    }

    /**
     * determine if given ivalue is of type "consumption"
     * @param ival the ivalue
     * @return true, if ivalue is of type "consumption"
     */
    public static boolean isConsumptionValue(IValue ival)
    {
        // Category names are compared exactly, so "Consumption" would not count.
        return (ival.lookupAll(ICategory.class).stream()
                .anyMatch(c -> c.getName().equals("consumption"))
                || hasEnergyCalcMode(ival));
    }

    /**
     * get possible scaling values from given ivalue
     * @param ival the ivalue
     * @return all possible scaling factors for the given ivalue
     */
    public static EnumSet<EScalingFactor> getPossibleScalings(IValue ival)
    {
        boolean notScalable = ival.lookupAll(ICategory.class).stream()
                .anyMatch(c -> c.getName().equals("nondeducibleunit"));

        // A "nondeducibleunit" category limits the value to NONE. Every other value may use every
        // factor.
        return notScalable ? EnumSet.of(EScalingFactor.NONE) : EnumSet.allOf(EScalingFactor.class);
    }

    /**
     * get default scaling values for the given ivalue
     * @param ival the ivalue
     * @return the default scaling factors for the given ivalue
     */
    public static EnumSet<EScalingFactor> getDefaultScalings(IValue ival)
    {
        Collection<ICategory> categories = ival.lookupAll(ICategory.class);
        boolean isPower = categories.stream().anyMatch(c -> c.getName().equals("power"));
        boolean isDeviceDefined = categories.stream().anyMatch(c -> c.getName().equals("devicedefined"));

        EnumSet<EScalingFactor> possibleScalings = getPossibleScalings(ival);

        boolean useKiloScaling = isPower || isConsumptionValue(ival);

        // Device-defined wins first, so a "power" value that is also "devicedefined" still gets
        // only NONE.
        if(isDeviceDefined) {
            return EnumSet.of(EScalingFactor.NONE);
        } else if(possibleScalings.contains(EScalingFactor.KILO) && useKiloScaling) {
            return EnumSet.of(EScalingFactor.KILO);
        }

        return possibleScalings;
    }

    public static Optional<IValue> getIValueFromValueType(final String valueId, final String typeId, final String deviceId) {
        // Joins the two ids into "valueId/typeId" so the device path below splits them again. That
        // path yields at most one value, and an unknown device gives empty.
        Optional<String> optId = Optional.of(String.format( "%s/%s", valueId, typeId ));

        return DeviceService.getById(deviceId)
                .flatMap(di -> getIValuesFromDevice(optId, di).stream().findFirst());
    }

    public static Optional<IValue> getIValueById(String id)
    {
        // An id without a slash, or with an empty side, returns empty without computing anything.
        Matcher matcher = VALUE_TYPE_PATTERN.matcher(id);
        if (matcher.matches()) {
            String valueId = matcher.group(1);
            String typeId = matcher.group(2);
            return ValueTypeIValueHelper.computeIValue(valueId, typeId);
        }
        else {
            return Optional.empty();
        }
    }

    /**
     * Resolves the device by id. An unknown device gives an empty list rather than an error.
     */
    public static List<IValue> getIValuesFromDevice(final Optional<String> optId, final String deviceId){
        Optional<DeviceInformation> di = DeviceService.getById(deviceId);

        if (di.isEmpty()) {
            return Collections.emptyList();
        }

        return getIValuesFromDevice(optId, di.get());
    }

    public static List<IValue> getIValuesFromDevice(final Optional<String> optId, final DeviceInformation di){
        // With an id, the result has at most one value. A non-matching id, a value that cannot be
        // computed, or an exception gives an empty list, and the exception is logged at WARNING.
        // Without an id, the device's online values, minus waveforms, are returned.
        return optId.map(id -> {
            Matcher matcher = VALUE_TYPE_PATTERN.matcher(id);
            if (matcher.matches()) {
                String     valueId = matcher.group(1);
                String     typeId  = matcher.group(2);

                try {
                    Optional<IValue> ival = ValueTypeIValueHelper.computeIValue(valueId, typeId, di);

                    return ival.isPresent() ? Collections.singletonList(ival.get()) : Collections.<IValue>emptyList();
                }
                catch (Exception e) {
                    LOGGER.log(Level.WARNING, e, () -> String.format("error retrieving %s/%s from device %s", valueId, typeId, di));

                    return Collections.<IValue>emptyList();
                }
            }
            else {
                return Collections.<IValue>emptyList();
            }
        })
        .orElseGet(() -> Helper.onlineIValuesWithoutWaveformFromDevice(di));
    }

    /**
     * Every value under AllValues, with no filtering.
     */
    public static Collection<IValue> fetch() {
        return fetch(e -> true, EMeasurementTreeNode.AllValues);
    }

    /**
     * The result is a new list holding only the values that pass the filter, in the source
     * collection's order.
     */
    public static Collection<IValue> fetch(Predicate<IValue> filter, EMeasurementTreeNode parentValueEnum) {
        return ValuesCollection.getMeasurementValues(parentValueEnum)
                .stream()
                .filter(filter)
                .collect(Collectors.toList());
    }

    /**
     * Looks the device up by project name and numeric id, then returns all of its online values
     * without waveforms. An unknown device gives an empty list.
     */
    public static List<IValue> fetchFromDevice(String projectName, Integer deviceId) {
        return DeviceService.getById(projectName, deviceId)
            .map(di -> getIValuesFromDevice(Optional.empty(), di))
            .orElse(Collections.emptyList());
    }
}
