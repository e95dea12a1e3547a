package de.telranix.pasw.device.pqa.measurements;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This factory provides information about all quantified node-IDs and their {@link ClassifiedValueAndType}-information. It also supports
 * the conversion between {@link ValueType} and {@link MeasurementClassification} to the single node-IDs and also back from the
 * node-IDs.
 * <p>
 * The usage of this factory in practice will typically look like this:
 *
 * <pre>{@code
 * // For minimum/maximum/average measurements:
 * final Long nodeId = MeasurementInfoProvider.getNodeId(MeasurementClassification.MAXIMUM_VALUE, ValueType.valueOf(Values.Current, Types.L1));
 * }</pre>
 *
 * Alternatively, for real-time/momentary values:
 *
 * <pre>{@code
 * final ValueType frequencyValueType = ValueType.valueOf(Values.Frequency, Types.Overall);
 * final Long nodeIdFrequency = MeasurementInfoProvider.getNodeIdMomentary(frequencyValueType);
 * }</pre>
 *
 * For multiple real-time measurements the set of momentary measurements can be iterated directly.
 *
 * <pre>{@code
 * for (Values valueFromSet : MeasurementInfoProvider.getValuesMomentary()) {
 *     for (Types typeFromSet : MeasurementInfoProvider.getTypesMomentary(valueFromSet)) {
 *         final Long nodeId = MeasurementInfoProvider.getNodeIdMomentary(valueFromSet, typeFromSet);
 *     }
 * }
 * }</pre>
 *
 */
public class MeasurementInfoProvider {

    private static final Logger LOGGER = Logger.getLogger(MeasurementInfoProvider.class.getName());

    /**
     * Node-IDs of momentary measurements. The measurements are organized hierarchically such that
     * first they refer to a {@link Values} quantity for which they collect all node-IDs by the {@link Types} of those
     * node-IDs.
     */
    private static final Map<Values, Map<Types, Long>> NODE_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS;

    /**
     * Node-IDs of average, maximum and minimum values by their {@link MeasurementClassification}.
     */
    private static final Map<MeasurementClassification, Map<ValueType, Long>> NODE_IDS_OF_MINMAXSERVICE_VALUETYPES_BY_CLASSIFICATION;

    /**
     * An internal, hence private convenience map to get the {@link ClassifiedValueAndType} information from the node-ID.
     */
    private static final Map<Long, ClassifiedValueAndType> CLASSIFIED_VALUE_AND_TYPE_BY_NODE_IDS;

    /**
     * Determine whether a value belongs to the list of supported compound values.
     *
     * @param value Any given {@link Values}
     * @return <code>true</code> if this {@link Values} indicates a compound value, <code>false</code> otherwise
     */
    private static boolean isCompoundValue(Values value) {
        // True only for the eleven compound values registered in the static block below.
        return SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.containsKey(value);
    }

    /**
     * Get the indexed harmonics of the provided {@link Values} indicator from a list of supported values.
     *
     * @param compoundValue The {@link Values} that most likely indicates a continuous, compound value.
     * @return The set of all indexed harmonics as {@link Values}, or <code>null</code> if this {@link Values} is not a supported compound value
     */
    private static Set<Values> getIndexedHarmonics(Values compoundValue) {
        // Returns null for anything but a registered compound, so callers check isCompoundValue
        // first, as the static block does.
        return SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.get(compoundValue);
    }

    /**
     * This map is used to associate indexed harmonics with supported compound measurement values.
     */
    private static final Map<Values, Set<Values>> SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE = new HashMap<>();

    /**
     * All static information is built once upon loading the {@link MeasurementInfoProvider} and buffered for efficient access.
     */
    static {
        // Static initializers run in textual order; this block must stay below the declaration of
        // SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE so the map exists before the puts.
        SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.put(Values.Harmonics_U,
                Values.getIndexedHarmonicRange(Values.Harmonics_U, 0, 200));
        SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.put(Values.Harmonics_U_rel,
                Values.getIndexedHarmonicRange(Values.Harmonics_U_rel, 0, 200));
        SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.put(Values.interHarmonics_U,
                Values.getIndexedHarmonicRange(Values.interHarmonics_U, 0, 200));
        SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.put(Values.interHarmonics_U_rel,
                Values.getIndexedHarmonicRange(Values.interHarmonics_U_rel, 0, 200));
        SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.put(Values.Harmonics_I,
                Values.getIndexedHarmonicRange(Values.Harmonics_I, 0, 200));
        SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.put(Values.Harmonics_I_rel,
                Values.getIndexedHarmonicRange(Values.Harmonics_I_rel, 0, 200));
        SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.put(Values.interHarmonics_I,
                Values.getIndexedHarmonicRange(Values.interHarmonics_I, 0, 200));
        SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.put(Values.interHarmonics_I_rel,
                Values.getIndexedHarmonicRange(Values.interHarmonics_I_rel, 0, 200));
        SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.put(Values.Harmonics_P,
                Values.getIndexedHarmonicRange(Values.Harmonics_P, 0, 200));
        SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.put(Values.Harmonics_Q,
                Values.getIndexedHarmonicRange(Values.Harmonics_Q, 0, 200));
        // The supraharmonic compound uses the index range 0 to 799 instead of the 0 to 200 used
        // above.
        SUPPORTED_HARMONIC_SETS_BY_COMPOUND_VALUE.put(Values.supraHarmonics_200HzBins_U_Compound,
                Values.getIndexedHarmonicRange(Values.supraHarmonics_200HzBins_U_Compound, 0, 799));

        // Sorted maps give getValuesMomentary and getTypesMomentary a stable, ordered iteration.
        NODE_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS = new TreeMap<>();
        NODE_IDS_OF_MINMAXSERVICE_VALUETYPES_BY_CLASSIFICATION = new TreeMap<>();
        CLASSIFIED_VALUE_AND_TYPE_BY_NODE_IDS = new HashMap<>();

        // Entries that cannot be converted are logged at FINE and left out of every map, so
        // lookups for them fail later instead of here.
        for (FirmwareMeasurementWithNodeIds firmwareMeasurement : FirmwareMeasurementWithNodeIds.values()) {
            ClassifiedValueAndType valueTypeAndClassification;

            try {
                valueTypeAndClassification = MeasurementInfoConverter.convert(firmwareMeasurement);
            } catch (MeasurementNotRetrievableException | IOException e) {
                LOGGER.log(Level.FINE, String.format("Could not convert the measurement info of %s into a GridVis-readable format.\n%s", firmwareMeasurement, e.getMessage()));
                continue;
            }

            // The reverse map stores only the compound value, not the indexed members it also
            // serves.
            CLASSIFIED_VALUE_AND_TYPE_BY_NODE_IDS.put(firmwareMeasurement.getNodeId(), valueTypeAndClassification);

            Values extractedValue = valueTypeAndClassification.value();
            Types extractedType = valueTypeAndClassification.type();
            MeasurementClassification extractedClassification = valueTypeAndClassification.classification();

            Set<Values> allAssociatedValues = new TreeSet<>();

            allAssociatedValues.add(extractedValue);

            if (isCompoundValue(extractedValue)) {
                // Example: a Harmonics_U node is registered under Harmonics_U and under every
                // indexed member of that range, all with the same node-ID.
                allAssociatedValues.addAll(getIndexedHarmonics(extractedValue));
            }

            if (MeasurementClassification.MOMENTARY_VALUE.equals(extractedClassification)) {
                for (Values valueFromSet : allAssociatedValues) {
                    NODE_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.putIfAbsent(valueFromSet, new TreeMap<>());
                    Map<Types, Long> submap = NODE_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.get(valueFromSet);
                    // put overwrites, so when two firmware measurements yield the same value and
                    // type, the later one in values() order keeps the slot.
                    submap.put(extractedType, firmwareMeasurement.getNodeId());
                }
            } else {
                // Keys are compared by the register-number comparator, so ValueTypes it treats as
                // equal share one entry and the last put wins.
                NODE_IDS_OF_MINMAXSERVICE_VALUETYPES_BY_CLASSIFICATION.putIfAbsent(extractedClassification, new TreeMap<>(new ValueType.RegisterNumberComparator()));
                Map<ValueType, Long> submap = NODE_IDS_OF_MINMAXSERVICE_VALUETYPES_BY_CLASSIFICATION.get(extractedClassification);

                for (Values valueFromSet : allAssociatedValues) {
                    submap.put(ValueType.valueOf(valueFromSet, extractedType), firmwareMeasurement.getNodeId());
                }
            }
        }
    }

    /**
     * Get all {@link Values} that are provided as momentary measurements. Note that this does only refer to momentary
     * measurements, not to minimum/maximum/average measurements.
     *
     * @return All {@link Values} with momentary measurements
     */
    public static Set<Values> getValuesMomentary() {
        // Returns the live key view of the internal map, not a copy; removing from it alters the
        // lookup table.
        return NODE_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.keySet();
    }

    /**
     * Get all {@link Types} of one specific {@link Values} for which there are momentary measurements associated
     *
     * @param value A {@link Values} for which you want to know the associated types of momentary measurements
     * @return All {@link Types} that accompany a given value for momentary measurements
     */
    public static Set<Types> getTypesMomentary(Values value) {
        // A value without momentary entries makes get return null and this line throw; check
        // isPresentMomentary or getValuesMomentary first.
        return NODE_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.get(value).keySet();
    }

    /**
     * Check whether the library contains a momentary quantifiable value, for which it finds an associated node-ID
     *
     * @param value The {@link Values} part of a supposed present momentary measurement
     * @param type The {@link Types} part of a supposed present momentary measurement
     * @return <code>true</code>, if the measurement is supported, <code>false</code> otherwise
     */
    public static boolean isPresentMomentary(Values value, Types type) {
        return NODE_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.containsKey(value)
                && NODE_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.get(value).containsKey(type);
    }

    /**
     * Get the node-ID associated with a specific {@link ValueType}.
     *
     * @param valueType The {@link ValueType} of a quantity, for which you want to retrieve a node-ID to retrieve the associated measurement from the device.
     * @return The corresponding node-ID to the {@link ValueType}
     * @throws IOException The required {@link ValueType} could not be found in the list of retrievable momentary measurements
     */
    public static Long getNodeIdMomentary(ValueType valueType) throws IOException {
        return getNodeIdMomentary(valueType.getValue(), valueType.getType());
    }

    /**
     * Same as {@link #getNodeIdMomentary(ValueType)}, only here you can directly provide the {@link Values} and {@link Types} for which
     * you want to receive its nodeId.
     *
     * @return The corresponding node-ID to the provided {@link ValueType} ingredients
     * @throws IOException The required {@link ValueType} could not be found in the list of retrievable momentary measurements
     */
    public static Long getNodeIdMomentary(Values value, Types type) throws IOException {
        // A missing pair is reported as an IOException rather than returned as null.
        if (!isPresentMomentary(value, type)) {
            throw new IOException(String.format("Could not find a REST node-ID for %s, %s", value, type));
        }

        return NODE_IDS_OF_MOMENTARY_QUANTIFIED_MEASUREMENTS.get(value).get(type);
    }

    /**
     * Get the node-ID of a quantity for a given {@link MeasurementClassification}.
     *
     * @param classification What kind of measurement should this {@link MeasurementClassification} represent?
     * @param valueType What quantity do you want to retrieve?
     * @return The associated node-ID for this {@link MeasurementClassification}-parameterized quantity of the device
     * @throws IOException A momentary {@link ValueType} could not be found in the list of retrievable momentary measurements
     */
    public static Long getNodeId(MeasurementClassification classification, ValueType valueType) throws IOException {
        // An indexed member is replaced by its compound first, e.g. a member of Harmonics_U's
        // group becomes Harmonics_U with the same type, since nodes are registered under the
        // compound too.
        ValueType processedValueType = convertToCompoundValueIfNecessary(valueType);

        if (MeasurementClassification.MOMENTARY_VALUE.equals(classification)) {
            return getNodeIdMomentary(processedValueType);
        } else {
            // A classification without registered measurements is reported as an IOException; an
            // unregistered value type then yields null rather than an exception.
            Map<ValueType, Long> submap = NODE_IDS_OF_MINMAXSERVICE_VALUETYPES_BY_CLASSIFICATION.get(classification);
            if (submap == null) {
                throw new IOException(String.format("Could not find a REST node-ID for %s, %s", classification, processedValueType));
            }
            return submap.get(processedValueType);
        }
    }

    /**
     * For a given node-ID, return the corresponding {@link ClassifiedValueAndType}-information.
     *
     * @param nodeId the Id of the node for which you want to receive its quantified measurement.
     * @return The {@link ClassifiedValueAndType}-information for the given nodeId
     * @throws IOException the node-ID has no information assigned with it
     */
    public static ClassifiedValueAndType getMeasurement(Long nodeId) throws IOException {
        // An unknown or null node-ID makes get return null, which is turned into an IOException.
        ClassifiedValueAndType result = CLASSIFIED_VALUE_AND_TYPE_BY_NODE_IDS.get(nodeId);
        if (result == null) {
            throw new IOException(String.format("Could not map the node ID %s to a measurement", nodeId));
        } else {
            return result;
        }
    }

    /**
     * If the value of the given {@link ValueType} belongs to the indexed group of a compound value, replace it by that compound
     * value, keeping the type.
     *
     * @param valueType The {@link ValueType} you would like to associate with a node-ID
     * @return The new {@link ValueType} to be used instead, or the given one if no compound value applies.
     */
    public static ValueType convertToCompoundValueIfNecessary(ValueType valueType) {
        // Returns at the first compound whose indexed group holds the value; later compounds are
        // not checked.
        for (Values compoundValue : Values.getCompoundValues()) {
            Set<Values> indexedGroup = Values.getIndexedGroup(compoundValue);
            if (indexedGroup.contains(valueType.getValue())) {
                return ValueType.valueOf(compoundValue, valueType.getType());
            }
        }

        return valueType;
    }

    /**
     * This method can be used to retrieve a list of {@link ValueType}s for which you may request average/maximum/minimum values.
     *
     * @return All {@link ValueType}s for which one can request average, maximum or minimum (value and timestamp) values from the device
     */
    public static Set<ValueType> getAllMinMaxAverageValueTypes() {

        // Sorted by name; a value type registered under several classifications appears only once.
        Set<ValueType> result = new TreeSet<>(new ValueType.NameComparator());

        for (MeasurementClassification classification : NODE_IDS_OF_MINMAXSERVICE_VALUETYPES_BY_CLASSIFICATION.keySet()) {
            result.addAll(NODE_IDS_OF_MINMAXSERVICE_VALUETYPES_BY_CLASSIFICATION.get(classification).keySet());
        }

        return result;
    }
}
