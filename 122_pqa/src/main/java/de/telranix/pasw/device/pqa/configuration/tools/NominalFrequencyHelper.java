/*
 * Fixed choices for nominal-frequency settings: three Range constants, the Auto range as the
 * default, and the Main input as the only input. The range set keeps the order 50Hz, 60Hz, Auto
 * because it is built as a LinkedHashSet, and it is wrapped as unmodifiable so callers cannot
 * change the shared set.
 */
package de.telranix.pasw.device.pqa.configuration.tools;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency.Range;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class NominalFrequencyHelper {

    public static final Range RANGE_50HZ = new Range(50.0, 50.0, "50Hz");
    public static final Range RANGE_60HZ = new Range(60.0, 60.0, "60Hz");
    public static final Range RANGE_AUTO = new Range(40.0, 70.0, "Auto");

    private static final Input                 INPUT_MAIN = Input.Main;
    private static final Set<Input>            INPUTS     = Collections.singleton(INPUT_MAIN);
    private static final Set<Range> RANGES;

    static {
        final Set<Range> ranges = new LinkedHashSet<>();
        ranges.add(NominalFrequencyHelper.RANGE_50HZ);
        ranges.add(NominalFrequencyHelper.RANGE_60HZ);
        ranges.add(NominalFrequencyHelper.RANGE_AUTO);
        RANGES = Collections.unmodifiableSet(ranges);
    }

    private NominalFrequencyHelper() {
        /* no instances */
    }

    /**
     * Returns the same RANGE_AUTO instance that getRanges() contains, so both identity and
     * equality checks against the set match.
     */
    public static Range getDefaultSetting() {
        return RANGE_AUTO;
    }

    public static Input getInput() {
        return INPUT_MAIN;
    }

    public static Set<Input> getInputs() {
        return INPUTS;
    }

    public static Set<Range> getRanges() {
        return RANGES;
    }
}
