/*
 * Defines the nominal-frequency choices: a 50 Hz and a 60 Hz range whose two numeric values are
 * equal, and an Auto range built from 40 and 70, which is also the default. All are created once
 * in the static block and returned as shared instances, together with the single Overall input.
 */
package de.telranix.pasw.device.umg103plusbase.confighelper;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class NominalFrequencyHelper {

    public static final INominalFrequency.Range RANGE_50HZ;
    public static final INominalFrequency.Range RANGE_60HZ;
    public static final INominalFrequency.Range RANGE_AUTO;

    private static final Input INPUT_OVERALL;
    private static final Set<Input> INPUTS;
    private static final Set<INominalFrequency.Range> RANGES;

    static {
        RANGE_50HZ = new INominalFrequency.Range(50.0D, 50.0D, "50Hz");
        RANGE_60HZ = new INominalFrequency.Range(60.0D, 60.0D, "60Hz");
        RANGE_AUTO = new INominalFrequency.Range(40.0D, 70.0D, "Auto");

        INPUT_OVERALL = Input.Overall;
        INPUTS = Collections.singleton(INPUT_OVERALL);
        // A LinkedHashSet keeps the order 50 Hz, 60 Hz, Auto for callers listing the ranges.
        Set<INominalFrequency.Range> ranges = new LinkedHashSet<>();
        ranges.add(RANGE_50HZ);
        ranges.add(RANGE_60HZ);
        ranges.add(RANGE_AUTO);
        RANGES = Collections.unmodifiableSet(ranges);
    }

    private NominalFrequencyHelper() { }

    /**
     * The default is the Auto range rather than a fixed frequency.
     */
    public static INominalFrequency.Range getDefaultSetting() {
        return getRangeAuto();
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
