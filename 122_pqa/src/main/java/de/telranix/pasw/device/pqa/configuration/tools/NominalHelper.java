/*
 * Fixed input sets for nominal settings: voltage settings allow only the Main input, and current
 * settings allow Main and L4, in that order through a LinkedHashSet. Both sets are unmodifiable
 * and shared by every caller.
 */
package de.telranix.pasw.device.pqa.configuration.tools;

import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class NominalHelper {

    private static final Set<Input> VOLTAGE_INPUTS = Collections.singleton(Input.Main);
    private static final Set<Input> CURRENT_INPUTS;

    static {
        final Set<Input> inputs = new LinkedHashSet<>();
        inputs.add(Input.Main);
        inputs.add(Input.L4);
        CURRENT_INPUTS = Collections.unmodifiableSet(inputs);
    }

    private NominalHelper() {
        /* no instances */
    }

    public static Set<Input> getCurrentInputs() {
        return CURRENT_INPUTS;
    }

    public static Set<Input> getVoltageInputs() {
        return VOLTAGE_INPUTS;
    }
}
