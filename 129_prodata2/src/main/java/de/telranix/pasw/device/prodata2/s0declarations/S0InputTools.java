package de.telranix.pasw.device.prodata2.s0declarations;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Provides some functionality related to the hosted S0-Inputs of the
 * ProData-II-devices.
 */
public final class S0InputTools {

    /**
     * Private constructor to avoid any instances of this class.
     */
    private S0InputTools() {
    };

    /**
     * Maximum length (bytes) for names of types for S0-inputs.
     */
    private static final int MAXLGTH_S0INTYPENAME = 32;
    /**
     * Maximum length (bytes) for units of types for S0-inputs.
     */
    private static final int MAXLGTH_S0INTYPEUNIT = 32;

    /**
     * Maximum length (bytes) for descriptions for S0-inputs.
     */
    private static final int MAXLGTH_S0INDESCR = 64;

    /**
     * Modbus-address where names of types for S0-inputs are stored.
     */
    private static final int STRTADDR_S0INTYPENAME = 200;
    /**
     * Modbus-address where units of types for S0-inputs are stored.
     */
    private static final int STRTADDR_S0INTYPEUNIT = 440;

    /**
     * Modbus-address where descriptions for S0-inputs are stored.
     */
    private static final int STRTADDR_S0INDESCR = 700;

    /**
     * Slot-width on modbus for names of types for S0-inputs.
     */
    private static final int ADDRINCR_S0INTYPENAME = 16;
    /**
     * Slot-width on modbus for units of types for S0-inputs.
     */
    private static final int ADDRINCR_S0INTYPEUNIT = 16;
    /**
     * Slot-width on modbus for descriptions for S0-inputs.
     */
    private static final int ADDRINCR_S0INDESCR = 32;

    /**
     * Values for S0-energy-measurements.
     */
    private static final Values S0_DEVICES_ENERGYVALUE = Values.BinInp_S0Energy;

    /**
     * Values for S0-power-measurements.
     */
    private static final Values S0_DEVICES_POWERVALUE = Values.BinInp_S0Rate;

    /**
     * Minimum index of one of the S0-inputs.
     */
    private static final int MININDEX_S0INPUT = 0;
    /**
     * Maximum index of one of the S0-inputs.
     */
    private static final int MAXINDEX_S0INPUT = 14;

    /**
     * Values that represent the hosted S0-inputs. Unmodifiable list.
     */
    private static final List<Types> S0INPUTS;

    static {
        /* Import input-values that range from 1 to 10. */
        List<Types> s0InpValues = new ArrayList<>(EnumSet.range(Types.DigitalIn1,
                Types.DigitalIn10));
        /* Add further input-values that range from 11 to 15. */
        s0InpValues.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn15));

        /* Create read-only model for the list of input-value-instances. */
        S0INPUTS = Collections.unmodifiableList(s0InpValues);
    }

    /**
     * Provides the values for the hosted S0-inputs.
     *
     * @return unmodifiable list of S0-input-Values
     * @see #S0INPUTS
     */
    public static List<Types> getS0Inputs() {
        // Wraps the already read-only list once more; callers get DigitalIn1..DigitalIn10 followed
        // by DigitalIn11..DigitalIn15, fifteen entries in that order.
        return Collections.unmodifiableList(S0INPUTS);
    }

    /**
     * Calculates the valid input-index (1..15) for the passed Types-object.
     * The Types-values for inputs 1..10 and 11..15 are handled as two separate
     * ranges.
     *
     * @param type the type to retrieve the index of the input for
     *
     * @return the s0-input-index of the specified input-type
     *
     * @throws IllegalArgumentException if the passed Types-instance isn't a
     * Values-object of the offered S0-inputs
     */
    public static int calcInputIndex(Types type) {
        /*
         * Check if the passed value represents a S0-input. This is done by
         * checking if this value is part of the Values-list for S0-inputs.
         */
        if (!getS0Inputs().contains(type)) {
            // Only the fifteen S0-input types get past this check, so the ordinal arithmetic below
            // only ever sees one of the two ranges.
            throw new IllegalArgumentException(String.format(
                    "Invalid type %s; ", type.name()));
        }

        /* The index to be returned. */
        int result;

        /*
         * Inputs 1..10: the index is the offset from Types.DigitalIn1 plus 1,
         * e.g. Types.DigitalIn4 yields 4.
         */
        if (EnumSet.range(Types.DigitalIn1, Types.DigitalIn10).
                contains(type)) {
            // This depends on DigitalIn1..DigitalIn10 being contiguous in the Types enum, the same
            // ordering EnumSet.range relies on. The two ranges are computed separately, so
            // whatever lies between DigitalIn10 and DigitalIn11 in the enum does not shift the
            // result.
            result = type.ordinal() - Types.DigitalIn1.ordinal() + 1;
        } else {
            /*
             * Inputs 11..15: the index is the offset from Types.DigitalIn11
             * plus 11, e.g. Types.DigitalIn11 yields 11.
             */
            result = type.ordinal() - Types.DigitalIn11.ordinal() + 11;
        }
        // For an accepted type the result is always 1..15, e.g. DigitalIn10 gives 10 and
        // DigitalIn15 gives 15.
        return result;
    }

    /**
     * Provides the (Values-)values for the handled S0-inputs.
     *
     * @return value-set containing the device-values for the S0-inputs.
     */
    public static Set<Values> getS0InputValues() {
        // A new EnumSet is built on each call, so a caller may modify it without affecting later
        // calls.
        return EnumSet.of(S0_DEVICES_ENERGYVALUE, S0_DEVICES_POWERVALUE);
    }

    /**
     * Retrieves the specific {@code Values}-instance representing the given
     * ValueKind for S0-input-values of the handled devices, or {@code null} if
     * no such value-object is available.
     *
     * @param valuekind the value-kind to provide the Values-object for
     *
     * @return correspondent Values-object
     */
    public static Values getDeviceValues(ValueKind valuekind) {
        /* Holds the S0Inputs values for the passed value-kind. */
        Values result;

        /* Check which one of the value-kinds we're asked for. */
        if (ValueKind.ENERGYVALUE.equals(valuekind)) {
            // Only ENERGYVALUE and POWERVALUE map to a Values constant. Any other kind, including
            // null, yields null, since equals is called on the constant.
            result = S0_DEVICES_ENERGYVALUE;
        } else if (ValueKind.POWERVALUE.equals(valuekind)) {
            result = S0_DEVICES_POWERVALUE;
        } else {
            /* In case of an invalid value-kind, null is provided. */
            result = null;
        }

        /* Provide the value-kind identified from the given kind. */
        return result;
    }

    /**
     * Determines the maximum number of bytes for names of types of Energy
     * S0-inputs, e.g. as encoded in the registers starting with address 200.
     *
     * @return maximum size (in bytes) for a regular type-name
     */
    public static int getMaxLengthS0InTypeName() {
        // A Modbus register holds two bytes, so a 32-byte name or unit fills its 16-register slot
        // exactly, and a 64-byte description fills its 32-register slot.
        return MAXLGTH_S0INTYPENAME;
    }

    /**
     * Determines the maximum number of bytes for type-units of Energy S0-inputs
     * , e.g. as encoded in the registers starting with address 440.
     *
     * @return maximum size (in bytes) for a regular type-unit
     */
    public static int getMaxLengthS0InTypeUnit() {
        return MAXLGTH_S0INTYPEUNIT;
    }

    /**
     * Determines the maximum number of bytes for description for S0-inputs,
     * e.g. as encoded in the registers starting with address 700.
     *
     * @return maximum size (in bytes) for a regular description
     */
    public static int getMaxLengthS0InDescr() {
        return MAXLGTH_S0INDESCR;
    }

    /**
     * Ensures that the passed input-index is within the range
     * {@link #MININDEX_S0INPUT}...{@link #MAXINDEX_S0INPUT}. If it's not, an
     * exception is thrown.
     *
     * @param inputIndex the input-index to check
     *
     * @throws IllegalArgumentException if the index isn't within the
     * permissible range
     * @see #getAddrS0InTypeName(int)
     * @see #getAddrS0InTypeUnit(int)
     * @see #getAddrS0InDescr(int)
     */
    private static void checkInputIndex(int inputIndex) {
        // Both bounds are inclusive, so the fifteen indices 0..14 pass.
        if (!(inputIndex >= MININDEX_S0INPUT && inputIndex <= MAXINDEX_S0INPUT)) {
            throw new IllegalArgumentException(String.format(
                    "Index for input out of valid range (%d..%d)",
                    MININDEX_S0INPUT, MAXINDEX_S0INPUT));
        }
    }

    /**
     * Provides the modbus-address for the given input-index for obtaining the
     * type-name for S0-input.
     *
     * @param inputIdx index of the input to obtain the type-name address for
     *
     * @return modbus-address for type-name for the specified index
     * @see #checkInputIndex(int)
     */
    public static int getAddrS0InTypeName(int inputIdx) {
        // The check runs before the arithmetic, so an out-of-range index never produces an
        // address.
        checkInputIndex(inputIdx);
        // Example: index 3 gives 200 + 3 * 16 = 248.
        return STRTADDR_S0INTYPENAME + inputIdx * ADDRINCR_S0INTYPENAME;
    }

    /**
     * Provides the modbus-address for the given input-index for obtaining the
     * type-unit for S0-input.
     *
     * @param inputIdx index of the input to obtain the unit address for
     *
     * @return modbus-address for unit for the specified index
     * @see #checkInputIndex(int)
     */
    public static int getAddrS0InTypeUnit(int inputIdx) {
        checkInputIndex(inputIdx);
        // Example: index 3 gives 440 + 3 * 16 = 488.
        return STRTADDR_S0INTYPEUNIT + inputIdx * ADDRINCR_S0INTYPEUNIT;
    }

    /**
     * Provides the modbus-address for the given input-index for obtaining the
     * description for S0-input.
     *
     * @param inputIdx index of the input to obtain the address of its
     * description for
     *
     * @return modbus-address for its description for the specified index
     * @see #checkInputIndex(int)
     */
    public static int getAddrS0InDescr(int inputIdx) {
        checkInputIndex(inputIdx);
        // Example: index 3 gives 700 + 3 * 32 = 796, and index 14 gives 1148.
        return STRTADDR_S0INDESCR + inputIdx * ADDRINCR_S0INDESCR;
    }
}
