package de.telranix.pasw.graphql.service.measurementValueType;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.openide.util.Pair;

/**
 * Helper class for {@link IValue} creation.
 */
public class MeasurementValueHelper2 {

    private static final Logger LOGGER = Logger.getLogger(MeasurementValueHelper2.class.getName());

    /**
     * Must match the whole id, and splits at the first "/". The category part cannot contain "/",
     * while the type part can: "UserDefined/a/b" gives ("UserDefined", "a/b"). An id without "/"
     * does not match.
     */
    private static final Pattern VALUE_TYPE_PATTERN = Pattern.compile("^([^/]*)/(.*)");

    private static final Pattern ID_PATTERN = Pattern.compile("(.*)\\/(\\d+)");

    /**
     * Get {@link IValue} from Values id and Type id.
     *
     * @param valueId
     *            id of the Values enum
     * @param typeId
     *            id of the Types enum
     * @param deviceId
     *            device id
     * @return {@link IValue}
     */
    public static Optional<IValue> getIValueFromValueType(final String valueId, final String typeId, final String deviceId) {
        // The id is always present here, so at most one value results. An unknown device, an
        // unparsable id or a missing value all give an empty Optional.
        final Optional<String> optId = Optional.of(String.format("%s/%s", valueId, typeId));
        return DeviceService.getById(deviceId)
                .flatMap(di -> getIValuesFromDevice(optId, di).stream().findFirst());
    }

    /**
     * Get an {@link IValue} by it's id, which must be in form &lt;value id&gt;/&lt;type id&gt;.
     *
     * @param id
     *            id of the {@link IValue}
     * @return the {@link IValue}
     */
    public static Optional<IValue> getIValueById(final String id) {
        final Optional<Pair<String, String>> optValueIdAndTypeId = parseIdToValueIdAndTypeId(id);
        if (optValueIdAndTypeId.isPresent()) {
            // Exceptions from computeIValue, such as an unknown Values name, propagate to the
            // caller.
            return ValueTypeIValueHelper.computeIValue(optValueIdAndTypeId.get().first(), optValueIdAndTypeId.get().second());
        }
        return Optional.empty();
    }

    /**
     * Get all measurement values.
     *
     * @return {@link Collection<IValue>}.
     */
    public static Collection<IValue> fetch() {
        // The always-true filter returns every value of the AllValues node.
        return fetch(e -> true, EMeasurementValueTreeNode.AllValues);
    }

    /**
     * Get a set of values as {@link IValue}s.
     *
     * @param filter
     *            filter to apply on the values of the given category
     * @param parentValueEnum
     *            pass an enum constant of the factory to filter the result
     * @return a {@link Collection} of {@link IValue} objects
     */
    public static Collection<IValue> fetch(final Predicate<IValue> filter, EMeasurementValueTreeNode parentValueEnum) {
        return MeasurementValueCollectionFactory.getMeasurementValues(parentValueEnum) //
                .stream() //
                .filter(filter) //
                .collect(Collectors.toList());
    }

    /**
     * @param optId
     *            the value id string
     * @param deviceId
     *            the device id
     * @return a {@link List} of {@link IValue} objects
     */
    public static List<IValue> getIValuesFromDevice(Optional<String> optId, String deviceId) {
        return DeviceService.getById(deviceId) //
                .map(di -> getIValuesFromDevice(optId, di)) //
                .orElse(Collections.emptyList());
    }

    /**
     * This method is used for retrieving directly all Ivalues of the device with the given id in the given project.
     *
     * @param projectName
     *              Name of the Project
     * @param deviceId
     *             Id of the Device
     *
     * @return a {@link List} of {@link IValue} objects
     */
    public static List<IValue> fetchFromDevice(final String projectName, final Integer deviceId) {
        return DeviceService.getById(projectName, deviceId)
                .map(di -> getIValuesFromDevice(Optional.empty(), di))
                .orElse(Collections.emptyList());
    }

    /**
     * Create list of {@link IValue} that represent the data values available in the given {@link DeviceInformation}.
     *
     * @param optId if present, a single value with this Id will be built. If not, all values will be built
     * @param di the device information
     * @return list of values that correspond to register of the device
     */
    public static List<IValue> getIValuesFromDevice(final Optional<String> optId, final DeviceInformation di) {
        // With an id, the result has at most one element. A parse failure, a missing value or any
        // exception gives an empty list, and exceptions are logged at WARNING. Without an id, all
        // online values of the device except waveform values are returned.
        return optId.map(id -> {
            final Optional<Pair<String, String>> optValueIdAndTypeId = parseIdToValueIdAndTypeId(id);
            if (optValueIdAndTypeId.isPresent()) {
                final String valueId = optValueIdAndTypeId.get().first();
                final String typeId = optValueIdAndTypeId.get().second();
                try {
                    final Optional<IValue> ival = ValueTypeIValueHelper.computeIValue(valueId, typeId, di);
                    return ival.isPresent() ? Collections.singletonList(ival.get()) : Collections.<IValue>emptyList();
                } catch (final Exception e) {
                    LOGGER.log(Level.WARNING, e, () -> String.format("error retrieving %s/%s from device %s", valueId, typeId, di));
                    return Collections.EMPTY_LIST;
                }
            }
            return Collections.EMPTY_LIST;
        }).orElseGet(() -> // Retrieval of all values
        MeasurementValueHelper.onlineIValuesWithoutWaveformFromDevice(di));
    }

    /**
     * Parse id string of {@link IValue} to Pair of value id and type id.
     *
     * @param id
     *            id of the {@link IValue}
     * @return Pair(value, type)
     */
    public static Optional<Pair<String, String>> parseIdToValueIdAndTypeId(final String id) {
        // "/x" gives an empty category and "x/" gives an empty type id.
        final Matcher matcher = VALUE_TYPE_PATTERN.matcher(id);
        if (matcher.matches()) {
            return Optional.of(Pair.of(matcher.group(1), matcher.group(2)));
        }
        return Optional.empty();
    }
}
