package de.telranix.pasw.device.pqa.measurements;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used for converting {@link FirmwareMeasurementWithNodeIds} entities
 * into {@link ClassifiedValueAndType} information.
 *
 */
public class MeasurementInfoConverter {

    private static final Logger LOGGER = Logger.getLogger(MeasurementInfoConverter.class.getName());

    /**
     * Convert a {@link FirmwareMeasurementWithNodeIds} entry (extract the actual String from it), find the corresponding {@link ValueType}
     * and {@link MeasurementClassification} for it and return it as a {@link ClassifiedValueAndType}
     *
     * @param entry The {@link FirmwareMeasurementWithNodeIds}-entry to convert
     * @return The same information as before, yet in the internal type {@link ClassifiedValueAndType}
     * @throws MeasurementNotRetrievableException The measurement info value of the provided entry cannot be transformed into a GridVis-compliant
     * {@link ClassifiedValueAndType} information
     * @throws IOException Passing null as the argument is not permitted
     */
    public static ClassifiedValueAndType convert(FirmwareMeasurementWithNodeIds entry) throws MeasurementNotRetrievableException, IOException {
        // Null is reported as an IOException rather than a NullPointerException; the static block
        // of MeasurementInfoProvider catches it with MeasurementNotRetrievableException and skips
        // the entry.
        if (entry == null) {
            throw new IOException("Passing null as argument is not permitted");
        }
        // The enum constant name is the whole description, e.g. "MEASUREMENTS_UL1_RMS_VALUE"
        // splits into tokens MEASUREMENTS, UL1, RMS and VALUE.
        return convert(entry.name());
    }

    /**
     * Convert the String representation of a measurement (with node-ID). See {@link #convert(FirmwareMeasurementWithNodeIds)}
     *
     * @param entryAsString The name of the measurement, its parts separated by underscores
     * @return The same information as before, yet in the internal type {@link ClassifiedValueAndType}
     * @throws MeasurementNotRetrievableException
     */
    private static ClassifiedValueAndType convert(String entryAsString) throws MeasurementNotRetrievableException {
        // Trailing underscores are dropped by split, but a doubled underscore gives an empty
        // token, which the enum lookup rejects; an empty name becomes one empty token and is
        // rejected the same way.
        String[] splitIntoSubstrings = entryAsString.split("_");
        return convert(splitIntoSubstrings);
    }

    /**
     * Convert the String representation of a measurement (with node-ID) that has already been split apart into substrings.
     * See {@link #convert(FirmwareMeasurementWithNodeIds)}
     *
     * @param entryAsSubstrings The parts of the measurement name
     * @return The same information as before, yet in the internal type {@link ClassifiedValueAndType}
     * @throws MeasurementNotRetrievableException
     */
    private static ClassifiedValueAndType convert(String[] entryAsSubstrings) throws MeasurementNotRetrievableException {
        // Both passes re-scan the same tokens independently; the value type is deduced first, so
        // when both would fail, its exception is the one thrown.
        ValueType valueType = deduceValueType(entryAsSubstrings);
        MeasurementClassification classification = deduceClassification(entryAsSubstrings);

        return new ClassifiedValueAndType(valueType.getValue(), valueType.getType(), classification);
    }

    /**
     * Extract the {@link ValueType} information from a {@link FirmwareMeasurementWithNodeIds} entry. For more information about its
     * composition, see {@link #convert(FirmwareMeasurementWithNodeIds)}.
     *
     * @param firmwareMeasurementWithNodeId The entry whose name is interpreted
     * @return The deduced {@link ValueType}
     * @throws MeasurementNotRetrievableException The measurement info value of the provided entry cannot be transformed into a GridVis-compliant
     * {@link ClassifiedValueAndType} information
     * @throws IOException Passing null as the argument is not permitted
     */
    public static ValueType deduceValueType(FirmwareMeasurementWithNodeIds firmwareMeasurementWithNodeId) throws MeasurementNotRetrievableException, IOException {
        if (firmwareMeasurementWithNodeId == null) {
            throw new IOException("Passing null as argument is not permitted");
        }

        String[] splitIntoSubstrings = firmwareMeasurementWithNodeId.name().split("_");
        return deduceValueType(splitIntoSubstrings);
    }

    /**
     * Convert the String representation of a measurement (with node-ID) that has already been split apart into substrings.
     * See {@link #convert(FirmwareMeasurementWithNodeIds)}, yet take only the {@link ValueType}-information into consideration.
     *
     * @param entryAsSubstrings The parts of the measurement name
     * @return The deduced value and its legacy type.
     * @throws MeasurementNotRetrievableException
     */
    private static ValueType deduceValueType(String[] entryAsSubstrings) throws MeasurementNotRetrievableException {

        // Accumulators filled token by token; a later token overwrites an earlier one, so the last
        // phase or value token wins.
        String symbol = null;
        Values value = null;
        Types type = null;

        // Tokens are read left to right; the value tokens further down read the symbol, so I, U,
        // P, Q or S must come before them.
        for (int index = 0; index < entryAsSubstrings.length; index++) {
            FirmwareMeasurementBuildingBlocks buildingBlock;

            try {
                // One unknown token rejects the whole name; the log shows the name rejoined, not
                // just the offending token.
                buildingBlock = FirmwareMeasurementBuildingBlocks.convert(entryAsSubstrings[index]);
            } catch (IllegalArgumentException e) {
                LOGGER.log(Level.SEVERE, "Could not interpret device response \"" + String.join("_", entryAsSubstrings) + "\". Exception Message: " + e.getMessage());
                throw new MeasurementNotRetrievableException(e.getMessage());
            }

            switch (buildingBlock) {
                // Rejected only when DI14 appeared earlier within the first four tokens; a VALUE
                // token anywhere else adds nothing to the value type.
                case VALUE:
                    if (Values.BinInp_State.equals(value)) {
                        throw new MeasurementNotRetrievableException("GridVis data model of measurements currently does not support this: " + String.join("_", entryAsSubstrings));
                    } else {
                        break;
                    }
                case ROTATIONFIELD:
                    // Returns at once, ignoring every later token and skipping the check for a
                    // missing value or type.
                    return ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall);
                case I1:
                    type = Types.L1;
                    symbol = "I";
                    break;
                case I2:
                    type = Types.L2;
                    symbol = "I";
                    break;
                case I3:
                    type = Types.L3;
                    symbol = "I";
                    break;
                case I4:
                    type = Types.L4;
                    symbol = "I";
                    break;
                case UL1:
                    type = Types.L1;
                    symbol = "U";
                    break;
                case UL2:
                    type = Types.L2;
                    symbol = "U";
                    break;
                case UL3:
                    type = Types.L3;
                    symbol = "U";
                    break;
                case UL4:
                    type = Types.L4;
                    symbol = "U";
                    break;
                case UL1L2:
                    type = Types.L2L1;
                    symbol = "U";
                    break;
                case UL2L3:
                    type = Types.L3L2;
                    symbol = "U";
                    break;
                case UL3L1:
                    type = Types.L1L3;
                    symbol = "U";
                    break;
                // Digital inputs set only the type; the value has to come from another token such
                // as DI14 or FREQ.
                case DI01:
                    type = Types.DigitalIn1;
                    break;
                case DI02:
                    type = Types.DigitalIn2;
                    break;
                case DI03:
                    type = Types.DigitalIn3;
                    break;
                case DI04:
                    type = Types.DigitalIn4;
                    break;
                case DI05:
                    type = Types.DigitalIn5;
                    break;
                case DI06:
                    type = Types.DigitalIn6;
                    break;
                case DI07:
                    type = Types.DigitalIn7;
                    break;
                case DI08:
                    type = Types.DigitalIn8;
                    break;
                case DI09:
                    type = Types.DigitalIn9;
                    break;
                case DI10:
                    type = Types.DigitalIn10;
                    break;
                case DI11:
                    type = Types.DigitalIn11;
                    break;
                case DI12:
                    type = Types.DigitalIn12;
                    break;
                case DI13:
                    type = Types.DigitalIn13;
                    break;
                case DI14:
                    // Early in the name, DI14 denotes the binary input state rather than the input number
                    if (index < 4) {
                        value = Values.BinInp_State;
                    } else {
                        type = Types.DigitalIn14;
                    }
                    break;
                case FREQ:
                    // Sets both parts, so a frequency name is complete without a phase token; a
                    // later phase token would still overwrite the type.
                    value = Values.Frequency;
                    type = Types.Overall;
                    break;
                // Only the symbol is chosen; the phase and the quantity must come from other
                // tokens.
                case P:
                    symbol = "P";
                    break;
                case Q:
                    symbol = "Q";
                    break;
                case S:
                    symbol = "S";
                    break;
                case CREST:
                    // symbol chosen above
                    value = Values.valueOf(symbol + "_CrestFactor");
                    break;
                case PEAK:
                    value = Values.valueOf(symbol + "_PeakPeak");
                    break;
                // Independent of the symbol, so it needs no I, U, P, Q or S token before it.
                case PF1:
                    value = Values.Powerfactor;
                    break;
                case RMS:
                    // Example: UL1 followed by RMS gives symbol "U", value U_Effective and type
                    // L1.
                    value = Values.valueOf(symbol + "_Effective");
                    break;
                case THD:
                    // The built text must match a Values constant name exactly, including case, as
                    // it stands in Values.
                    value = Values.valueOf("TotalHarmonicDisturbation_" + symbol);
                    break;
                case ZHD:
                    value = Values.valueOf("TotalinterHarmonicDisturbation_" + symbol);
                    break;
                case HARMONICS:
                    value = Values.valueOf("Harmonics_" + symbol);
                    break;
                case INTERHARMONICS:
                    value = Values.valueOf("interHarmonics_" + symbol);
                    break;
                case SUPRAHARMONICS:
                    // With symbol "U" this yields supraHarmonics_200HzBins_U_Compound, the
                    // compound that MeasurementInfoProvider expands over indices 0 to 799.
                    value = Values.valueOf("supraHarmonics_200HzBins_" + symbol + "_Compound");
                    break;
                case WAVEFORM:
                    value = Values.valueOf("waveform_" + symbol);
                    break;
                // Structural tokens such as MODEL, MEASUREMENTS, the NUMBER_n tokens, AVERAGE or
                // MINIMUM carry no value information and are ignored here.
                default:
                    break;
            }
        }

        // Both parts are required; for example a name with only P and RMS has a value but no
        // phase, and is rejected.
        if (value == null || type == null) {
            throw new MeasurementNotRetrievableException("Unexpected value: " + String.join("_", entryAsSubstrings));
        }

        return ValueType.valueOf(value, type);
    }

    /**
     * Extract the {@link MeasurementClassification} information from a {@link FirmwareMeasurementWithNodeIds} entry. For more information about its
     * composition, see {@link #convert(FirmwareMeasurementWithNodeIds)}.
     *
     * @param firmwareMeasurementWithNodeId The entry whose name is interpreted
     * @return The deduced {@link MeasurementClassification}
     * @throws MeasurementNotRetrievableException The measurement info value of the provided entry cannot be transformed into a GridVis-compliant
     * {@link ClassifiedValueAndType} information
     * @throws IOException Passing null as the argument is not permitted
     */
    public static MeasurementClassification deduceClassification(FirmwareMeasurementWithNodeIds firmwareMeasurementWithNodeId) throws MeasurementNotRetrievableException, IOException {
        if (firmwareMeasurementWithNodeId == null) {
            throw new IOException("Passing null as argument is not permitted");
        }

        String[] splitIntoSubstrings = firmwareMeasurementWithNodeId.name().split("_");
        return deduceClassification(splitIntoSubstrings);
    }

    /**
     * Convert the String representation of a measurement (with node-ID) that has already been split apart into substrings.
     * See {@link #convert(FirmwareMeasurementWithNodeIds)}, yet take only the {@link MeasurementClassification} into consideration.
     *
     * @param entryAsSubstrings The parts of the measurement name
     * @return The deduced {@link MeasurementClassification}
     * @throws MeasurementNotRetrievableException
     */
    private static MeasurementClassification deduceClassification(String[] entryAsSubstrings) throws MeasurementNotRetrievableException {
        // Returns at the first deciding token, so when AVERAGE precedes VALUE the result is
        // AVERAGE_VALUE.
        for (int index = 0; index < entryAsSubstrings.length; index++) {
            FirmwareMeasurementBuildingBlocks buildingBlock;

            try {
                buildingBlock = FirmwareMeasurementBuildingBlocks.convert(entryAsSubstrings[index]);
            } catch (IllegalArgumentException e) {
                LOGGER.log(Level.SEVERE, "Could not interpret device response \"" + String.join("_", entryAsSubstrings) + "\". Exception Message: " + e.getMessage());
                throw new MeasurementNotRetrievableException(e.getMessage());
            }

            switch (buildingBlock) {
                // Average values
                case AVERAGE:
                    return MeasurementClassification.AVERAGE_VALUE;

                case MINIMUM:
                    // Needs a following token; MINIMUM as the last token falls through the loop
                    // and ends in the final exception.
                    if (index < entryAsSubstrings.length - 1) {
                        // Compares the raw text rather than the enum, so only these four spellings
                        // are accepted after MINIMUM; anything else rejects the name.
                        switch (entryAsSubstrings[index + 1]) {
                            case "TIMESTAMP":
                            case "TIMESTAMPS":
                                return MeasurementClassification.MINIMUM_TIMESTAMP;
                            case "VALUE":
                            case "VALUES":
                                return MeasurementClassification.MINIMUM_VALUE;
                            default:
                                throw new MeasurementNotRetrievableException("Unexpected value: " + entryAsSubstrings[index + 1]);
                        }
                    } else {
                        break;
                    }
                case MAXIMUM:
                    if (index < entryAsSubstrings.length - 1) {
                        switch (entryAsSubstrings[index + 1]) {
                            case "TIMESTAMP":
                            case "TIMESTAMPS":
                                return MeasurementClassification.MAXIMUM_TIMESTAMP;
                            case "VALUE":
                            case "VALUES":
                                return MeasurementClassification.MAXIMUM_VALUE;
                            default:
                                throw new MeasurementNotRetrievableException("Unexpected value: " + entryAsSubstrings[index + 1]);
                        }
                    } else {
                        break;
                    }
                // Non-statistic values (waveforms, harmonics, etc) and momentary values
                case VALUE:
                case ROTATIONFIELD:
                case WAVEFORM:
                    return MeasurementClassification.MOMENTARY_VALUE;
                default:
                    break;
            }
        }

        // No token decided the classification, e.g. a name made only of structural and phase
        // tokens.
        throw new MeasurementNotRetrievableException("Unexpected value: " + String.join("_", entryAsSubstrings));

    }

    /**
     * The single parts of the measurement names, as separated by underscores.
     */
    public enum FirmwareMeasurementBuildingBlocks {
        /**
         * Token text must equal a constant name exactly, since valueOf is case-sensitive; numbers
         * are covered only from 1 to 9.
         */
        MODEL, MEASUREMENTS, IG, UG, MODULES, UNIT, AVERAGE, MINIMUM, MAXIMUM, TIMESTAMP, TIMESTAMPS, VALUE, VALUES, NUMBER_1, NUMBER_2, NUMBER_3, NUMBER_4, NUMBER_5, NUMBER_6, NUMBER_7, NUMBER_8, NUMBER_9, ROTATIONFIELD, I1, I2, I3, I4, UL1, UL2, UL3, UL4, UL1L2, UL2L3, UL3L1, DI01, DI02, DI03, DI04, DI05, DI06, DI07, DI08, DI09, DI10, DI11, DI12, DI13, DI14, FREQ, P, Q, S, CREST, PEAK, PF1, RMS, THD, ZHD, HARMONICS, INTERHARMONICS, SUPRAHARMONICS, WAVEFORM;

        /**
         * Wrap the natural {@link #valueOf(String)} method to account for the fact that Java enum values cannot start with a number,
         * yet we have to ensure a one-to-one mapping between enums and the node descriptions.
         *
         * @param input A {@link String} in the given library-specific description format
         * @return The matching {@link FirmwareMeasurementBuildingBlocks}
         * @throws IllegalArgumentException
         */
        public static FirmwareMeasurementBuildingBlocks convert(String input) throws IllegalArgumentException {
            // Digits map to NUMBER_n because constant names cannot start with a digit; "0" or "10"
            // falls to valueOf and throws IllegalArgumentException.
            return switch (input) {
                case "1" -> NUMBER_1;
                case "2" -> NUMBER_2;
                case "3" -> NUMBER_3;
                case "4" -> NUMBER_4;
                case "5" -> NUMBER_5;
                case "6" -> NUMBER_6;
                case "7" -> NUMBER_7;
                case "8" -> NUMBER_8;
                case "9" -> NUMBER_9;
                default -> valueOf(input);
            };

        }
    }
}
