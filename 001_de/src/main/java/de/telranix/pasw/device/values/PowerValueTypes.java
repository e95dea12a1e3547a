package de.telranix.pasw.device.values;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * This class is responsible for all Power/Energry Value types that are supported.
 *
 */
public class PowerValueTypes {
    private static final Set<Values> POWERVALUESSET;

    static {
        // UserDefined and GlobalValue are added on top of the device power values, so both also
        // count as power value types.
        EnumSet<Values> powVals = EnumSet.noneOf(Values.class);
        powVals.addAll(Values.getPowerValues());
        powVals.add(Values.UserDefined);
        powVals.add(Values.GlobalValue);

        // The set is read-only, so callers of getValues cannot change it.
        POWERVALUESSET = Collections.unmodifiableSet(powVals);
    }

    private PowerValueTypes() {

    }

    /**
     * Gets all supported PowerValueTypes.
     *
     * @return a set of all supported PowerValueTypes.
     */
    public static Set<Values> getValues() {
        return POWERVALUESSET;
    }

    /**
     * Checks if the provided value type is a PowerValueType.
     *
     * @param vt the value type to be checked
     * @return true if the provided value type is a PowerValueType, else false
     */
    public static boolean belongsTo(ValueType vt) {
        // A null type yields false instead of throwing.
        return vt == null ? false : getValues().contains(vt.getValue());
    }
}
