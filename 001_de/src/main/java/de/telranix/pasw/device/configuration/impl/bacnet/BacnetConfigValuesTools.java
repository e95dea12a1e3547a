/*
 * Builds the set of excluded Values once, when the class loads: the waveform and full-wave entries
 * plus every compound and interval value. Callers get a read-only view of it.
 */
package de.telranix.pasw.device.configuration.impl.bacnet;

import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * This class is used for excluding values.
 */
public final class BacnetConfigValuesTools {

    private static final Set<Values> EXCLUDEVALUES;

    static {
        // EnumSet ignores duplicates, so a value that is both compound and interval is stored only
        // once.
        Set<Values> values = EnumSet.noneOf(Values.class);
        values.add(Values.waveform_I);
        values.add(Values.waveform_U);
        values.add(Values.FullWaveU);
        values.add(Values.FullWaveI);
        values.add(Values.FullWaveP);
        values.add(Values.FullWaveQ);
        for (Values aValue : Values.getCompoundValues()) {
            values.add(aValue);
        }
        for (Values aValue : Values.getIntervalValues()) {
            values.add(aValue);
        }
        EXCLUDEVALUES = values;
    }

    private BacnetConfigValuesTools() {
    }

    public static Set<Values> getExcludedValues() {
        // Callers only ever get a read-only view, and nothing changes the backing set after the
        // static block.
        return Collections.<Values>unmodifiableSet(EXCLUDEVALUES);
    }

}
