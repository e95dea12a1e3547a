package de.telranix.pasw.device.values;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Erzeugt eine SetOf(@Enum(@Values)) von allen Values, die Energien bzw.
 * Verbräuche bzw. Auf-/Ablauf-Werte enthalten. Diese nehmen im gesamten PASW
 * eine extra Behandlung für irgendwas ein. Deshalb sind sie hier explizit
 * enthalten.
 */
public class EnergyValueTypes {

    /** a set of values that represent energy types */
    private static final Set<Values> ENERGYVALUESSET;

    /*
     * static ctor for static member
     */
    static {
        // Built once, at class load. Overlapping groups collapse into one set, and the
        // unmodifiable wrapper stops callers from changing it.
        EnumSet<Values> enVals = EnumSet.noneOf(Values.class);
        enVals.addAll(Values.getEnergyValues());
        enVals.addAll(Values.getIntervalValues());
        enVals.addAll(Values.getConsumptionValues());
        enVals.add(Values.UserDefined);
        enVals.add(Values.GlobalValue);
        ENERGYVALUESSET = Collections.unmodifiableSet(enVals);
    }

    private EnergyValueTypes() {
    }

    /**
     * @return a set<Values> with all Values, which are involved in "Energy,
     * Consumption, Up- and Down-Counters"
     */
    public static Set<Values> getValues() {
        return ENERGYVALUESSET;
    }

    /**
     * looks up, if a (specific too) ValueType is attributed to a group of Values
     * @param vt
     *     ValueType to test
     * @return true, if ValueType represent a kind of energy (consumption
     *     interval or tracker)
     */
    public static boolean belongsTo(ValueType vt) {
        // A null ValueType counts as not belonging. Only the Values part returned by getValue() is
        // checked.
        return (vt == null) ? false : getValues().contains(vt.getValue());
    }
}
