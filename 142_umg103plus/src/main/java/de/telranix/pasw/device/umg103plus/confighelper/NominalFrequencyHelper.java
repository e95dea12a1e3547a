/*
 * Defines the nominal frequency choices: a fixed 50 Hz range, a fixed 60 Hz range and an automatic
 * range spanning 40 to 70 Hz, which is also the default. The ranges are offered in a stable order,
 * and the setting applies only to the overall input.
 */
package de.telranix.pasw.device.umg103plus.confighelper;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class NominalFrequencyHelper {

    /**
     * Both numeric bounds are equal, so this range pins a single frequency. The 60 Hz range below
     * works the same way.
     */
    public final static INominalFrequency.Range RANGE_50HZ = new INominalFrequency.Range(50d, 50d, "50Hz");
    public final static INominalFrequency.Range RANGE_60HZ = new INominalFrequency.Range(60d, 60d, "60Hz");
    public final static INominalFrequency.Range RANGE_AUTO = new INominalFrequency.Range(40d, 70d, "Auto");
    private static final Input INPUT_OVERALL = Input.Overall;
    private static final Set<Input> INPUTS;
    private static final Set<INominalFrequency.Range> RANGES;

    static {
        // LinkedHashSet keeps the order 50Hz, 60Hz, Auto for anyone iterating getRanges. The set
        // is then wrapped as unmodifiable.
        final Set<INominalFrequency.Range> ranges = new LinkedHashSet<>();
        ranges.add(RANGE_50HZ);
        ranges.add(RANGE_60HZ);
        ranges.add(RANGE_AUTO);
        RANGES = Collections.unmodifiableSet(ranges);

        INPUTS = Collections.singleton(INPUT_OVERALL);
    }

    private NominalFrequencyHelper() {
        //utility class
    }

    /**
     * The same object that getRangeAuto returns, so comparisons by identity and by equals agree.
     */
    public static INominalFrequency.Range getDefaultSetting() {
        return RANGE_AUTO;
    }

    public static Input getInput() {
        return INPUT_OVERALL;
    }

    public static Set<Input> getInputs() {
        return INPUTS;
    }

    public static Set<INominalFrequency.Range> getRanges() {
        return RANGES;
    }
    
    public static INominalFrequency.Range getRangeAuto() {
        return RANGE_AUTO;
    }
    
    public static INominalFrequency.Range getRange50Hz() {
        return RANGE_50HZ;
    }
    
    public static INominalFrequency.Range getRange60Hz() {
        return RANGE_60HZ;
    }
}
