/*
 * Holds the fixed choice lists for differential-current measurement: the two inputs L5 and L6, the
 * selectable compensation modes, the allowed reference value types and a single AC measurement
 * mode. All of them are built once when the class loads. They are handed out as read-only views,
 * so callers share the same instances and cannot change them.
 */
package de.telranix.pasw.device.jasic.configuration.diffmeasconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Helfer für Definitionen von Listen zu Differenzstrommessungen
 *
 */
public final class DiffMeasHelper {

    /**
     * Index 0 is L5 and index 1 is L6; code that numbers entries by list position depends on this
     * order.
     */
    private static final List<InOutIndexTypesWrapperImpl> INPUTS;
    /**
     * A singleton set is already immutable, which is why getMeasModes returns it without wrapping.
     */
    private static final Set<IMeasMode> MEASMODES = Collections.singleton(MeasMode.MODE_AC.getIMeasMode());
    private static final Set<IDiffCompMode> DIFFCOMPMODES;
    private static final Set<ValueType> REFVALTYPES;
    /**
     * These two must be declared above the static block. Static initializers run in textual order,
     * so a block placed earlier would add null entries to INPUTS.
     */
    private static final InOutIndexTypesWrapperImpl INDEX_L5 = new InOutIndexTypesWrapperImpl(Types.L5, Bundle.DiffMeasConfig_L5_additionalDesc());
    private static final InOutIndexTypesWrapperImpl INDEX_L6 = new InOutIndexTypesWrapperImpl(Types.L6, Bundle.DiffMeasConfig_L6_additionalDesc());

    static {
        final List<InOutIndexTypesWrapperImpl> inputs = new ArrayList<>(2);
        inputs.add(INDEX_L5);
        inputs.add(INDEX_L6);
        INPUTS = Collections.unmodifiableList(inputs);

        //Setz die wählbaren CompModes
        final Set<IDiffCompMode> compModesSet = new LinkedHashSet<>(4);
        // LinkedHashSet keeps insertion order, so iteration yields deactivated, static, dynamic
        // and stepwise in that order.
        compModesSet.add(DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode());
        compModesSet.add(DiffCompMode.DIFFCOMP_STATIC.getIDiffCompMode());
        compModesSet.add(DiffCompMode.DIFFCOMP_DYNAMIC.getIDiffCompMode());
        compModesSet.add(DiffCompMode.DIFFCOMP_STEPWISE.getIDiffCompMode());
        DIFFCOMPMODES = compModesSet;

        final Set<ValueType> refvals = new LinkedHashSet<>(4);
        // The four reference types are active and apparent power, each for SUM13 and SUM14, also
        // kept in insertion order.
        refvals.add(ValueType.valueOf(Values.PowerActive, Types.SUM13));
        refvals.add(ValueType.valueOf(Values.PowerActive, Types.SUM14));
        refvals.add(ValueType.valueOf(Values.PowerApparent, Types.SUM13));
        refvals.add(ValueType.valueOf(Values.PowerApparent, Types.SUM14));
        REFVALTYPES = refvals;
    }

    private DiffMeasHelper() {
        //no instances of a helper class; use only static
    }

    /**
     * Von DiffMeas verwendeter InOutIndexTypesWrapper für L5
     */
    public static InOutIndexTypesWrapperImpl getIndexL5() {
        // Returns the same shared instance on each call, so identity comparisons with the entries
        // of getInputs hold.
        return INDEX_L5;
    }

    /**
     * Von DiffMeas verwendeter InOutIndexTypesWrapper für L6
     */
    public static InOutIndexTypesWrapperImpl getIndexL6() {
        return INDEX_L6;
    }

    /**
     * Liste mit den Inputs welche möglich sind
     */
    public static List<InOutIndexTypesWrapperImpl> getInputs() {
        // INPUTS is already unmodifiable; the extra wrapper changes nothing for the caller.
        return Collections.unmodifiableList(INPUTS);
    }

    /**
     * Menge mit den Werten für DiffCompMode
     */
    public static Set<IDiffCompMode> getDiffCompModes() {
        return Collections.unmodifiableSet(DIFFCOMPMODES);
    }

    /**
     * Menge mit den Werten für MeasMode
     */
    public static Set<IMeasMode> getMeasModes() {
        return MEASMODES;
    }

    /**
     * Menge mit den Werten für RefValueType
     */
    public static Set<ValueType> getRefValueTypes() {
        return Collections.unmodifiableSet(REFVALTYPES);
    }

}
