package de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.tools;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Disabled Values
 */
public final class RecordConfigValuesTools {

    /**
     * Record Excluded Values
     */
    private final static Set<Values> EXCLUDEVALUES;

    static {
        //build set with the excluded values
        final Set<Values> values = EnumSet.noneOf(Values.class);
        // Waveform and full-wave values are excluded together with every compound and interval
        // value.
        values.add(Values.waveform_I);
        values.add(Values.waveform_U);
        values.add(Values.FullWaveU);
        values.add(Values.FullWaveI);
        values.add(Values.FullWaveP);
        values.add(Values.FullWaveQ);
        //the compound values are excluded from record configuration
        Values.getCompoundValues().stream().forEach(values::add);
        //the interval values are excluded from record configuration
        Values.getIntervalValues().stream().forEach(values::add);

        //assign set to the cache value
        EXCLUDEVALUES = values;
    }

    /**
     *  ctor
     */
    private RecordConfigValuesTools() {
    }

    /**
     * Get the values excluded from record configuration.
     * @return unmodifiable set of excluded values
     */
    public static Set<Values> getExcludedValues() {
        // Each call wraps the shared set in a new read-only view. The set itself is filled only in
        // the static block.
        return Collections.unmodifiableSet(EXCLUDEVALUES);
    }
}
