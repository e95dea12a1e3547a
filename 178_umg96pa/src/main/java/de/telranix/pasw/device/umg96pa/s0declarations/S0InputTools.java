package de.telranix.pasw.device.umg96pa.s0declarations;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Tools for mapping S0-Inputs
 */

public final class S0InputTools {

    /** Mapped Energy DeviceValue */
    private static final Values S0_DEVICES_ENERGYVALUE = Values.BinInp_S0Energy;

    /** Mapped Power DeviceValue */
    private static final Values S0_DEVICES_POWERVALUE = Values.BinInp_S0Rate;

    /** S0 Inputs */
    private static final List<Types> S0INPUTS;

    /** Length of Name of S0 Inputs */
    private static final int MAXLGTH_S0INTYPENAME = 32;

    /** Length of Unit of S0 Inputs */
    private static final int MAXLGTH_S0INTYPEUNIT = 32;

    /** Calculate S0 Inputs */
    static {
        // EnumSet.range includes both ends and follows the declaration order of Types, so
        // calcInputIndex depends on the inputs being declared one after another.
        List<Types> types = new ArrayList<>(EnumSet.range(Types.DigitalIn1, Types.DigitalIn3));
        S0INPUTS = Collections.unmodifiableList(types);
    }

    /**
     * no Instance of this class
     */
    private S0InputTools() {
    }

    /**
     * getS0Inputs
     * 
     * @return unmodifiableList of S0Inputs
     */
    public static List<Types> getS0Inputs() {
        return Collections.unmodifiableList(S0INPUTS);
    }

    /**
     * Calculate the index of the digital input.
     * 
     * @param type
     *            S0-Input
     * 
     * @return the index of the digital input.
     * @throws IllegalArgumentException
     *             if the passed {@code Types} is not a digital input
     */
    public static int calcInputIndex(Types type) {
        // A null type fails this check and then throws NullPointerException from type.name()
        // rather than IllegalArgumentException.
        if (!getS0Inputs().contains(type)) {
            throw new IllegalArgumentException(String.format("Invalid type ; %s", type.name()));
        }
        // The index is zero-based: DigitalIn1 gives 0 and the constant declared right after it
        // gives 1.
        return type.ordinal() - Types.DigitalIn1.ordinal();
    }

    /**
     * @return the minimal index
     */
    public static int getMinIndex() {
        return 0;
    }

    /**
     * @return the maximal index
     */
    public static int getMaxIndex() {
        return 2;
    }

    /**
     * @return all S0 input DeviceValues
     */
    public static Set<Values> getS0InputValues() {
        // A new mutable EnumSet is built on every call, so a caller's changes never reach later
        // results.
        return EnumSet.of(S0_DEVICES_ENERGYVALUE, S0_DEVICES_POWERVALUE);
    }

    /**
     * @param valuekind
     *            ValueKind
     * @return Values (BinInp_S0Rate, BinInp_S0Energy) that corresponds to the {@link ValueKind}
     */
    public static Values getDeviceValues(ValueKind valuekind) {

        Values result;

        // The constant is on the left, so a null valuekind takes the else branch instead of
        // throwing.
        if (ValueKind.ENERGYVALUE.equals(valuekind)) {
            result = S0_DEVICES_ENERGYVALUE;
        } else if (ValueKind.POWERVALUE.equals(valuekind)) {
            result = S0_DEVICES_POWERVALUE;
        } else {
            // this never should happen
            result = null;
        }

        // Callers get null for any kind other than ENERGYVALUE and POWERVALUE.
        return result;
    }

    /**
     * @return the maximum length of the S0InType-Name
     */
    public static int getMaxLengthS0InTypeName() {
        return MAXLGTH_S0INTYPENAME;
    }

    /**
     * @return the maximum length of the S0InType-Unit
     */
    public static int getMaxLengthS0InTypeUnit() {
        return MAXLGTH_S0INTYPEUNIT;
    }
}
