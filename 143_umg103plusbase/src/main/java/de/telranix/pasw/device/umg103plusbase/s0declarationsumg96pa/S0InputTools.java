/*
 * Holds the fixed declarations for the S0 inputs, which other classes read through static getters.
 * These are the supported input types, their 0-based index range, the two device values (energy
 * and rate) the inputs can feed, and the maximum lengths of their name and unit strings.
 */
package de.telranix.pasw.device.umg103plusbase.s0declarationsumg96pa;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Tools about the general declaration of S0 inputs.
 *
 * <p> Digital input and/or used settings are in hardware dependent settings.</p>
 *
 */
public final class S0InputTools {

    private S0InputTools() {
    }

    private static final Values S0_DEVICES_ENERGYVALUE = Values.BinInp_S0Energy;
    private static final Values S0_DEVICES_POWERVALUE = Values.BinInp_S0Rate;

    /** S0 inputs that are supported. */
    private static final List<Types> S0INPUTS;

    static {
        // EnumSet.range includes every constant declared from DigitalIn1 through DigitalIn3, so
        // the list order follows the enum declaration order.
        List<Types> types = new ArrayList<>(EnumSet.range(Types.DigitalIn1, Types.DigitalIn3));
        S0INPUTS = Collections.unmodifiableList(types);
    }

    public static List<Types> getS0Inputs() {
        return Collections.unmodifiableList(S0INPUTS);
    }

    public static int calcInputIndex(final Types type) {
        //check if valid input
        if (!getS0Inputs().contains(type)) {
            throw new IllegalArgumentException(String.format("Invalid type ; %s", type.name()));
        }
        // The result is 1-based: DigitalIn1 gives 0 + 1 = 1, and a type two ordinals later gives
        // 3.
        return (type.ordinal() + 1 - Types.DigitalIn1.ordinal());
    }

    public static int getMinIndex() {
        return 0;
    }

    public static int getMaxIndex() {
        return 2;
    }

    public static Set<Values> getS0InputValues() {
        return EnumSet.of(S0_DEVICES_ENERGYVALUE, S0_DEVICES_POWERVALUE);
    }

    /**
     * Any other kind, including null, returns null.
     */
    public static Values getDeviceValues(final ValueKind valuekind) {
        Values result = null;
        if (ValueKind.ENERGYVALUE.equals(valuekind)) {
            result = S0_DEVICES_ENERGYVALUE;
        } else if (ValueKind.POWERVALUE.equals(valuekind)) {
            result = S0_DEVICES_POWERVALUE;
        }
        return result;
    }

    //
    // Digital input type name and type unit
    //
    private static final int MAXLGTH_S0INTYPENAME = 0x20;
    /**
     * Both limits are 0x20 (32), and S0InputModbusTools passes them on as the maximum lengths of
     * the Modbus string reads.
     */
    private static final int MAXLGTH_S0INTYPEUNIT = 0x20;

    public static int getMaxLengthS0InTypeName() {
        return MAXLGTH_S0INTYPENAME;
    }

    public static int getMaxLengthS0InTypeUnit() {
        return MAXLGTH_S0INTYPEUNIT;
    }
}
