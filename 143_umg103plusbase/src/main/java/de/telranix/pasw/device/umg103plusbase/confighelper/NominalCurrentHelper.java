/*
 * Exposes the single input, Input.Overall, used for nominal-current settings, both alone and as a
 * one-element immutable set, so callers get the same value either way.
 */
package de.telranix.pasw.device.umg103plusbase.confighelper;

import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.Set;

public final class NominalCurrentHelper {

    private static final Input INPUT_OVERALL;
    private static final Set<Input> INPUTS;

    static {
        INPUT_OVERALL = Input.Overall;
        INPUTS = Collections.singleton(INPUT_OVERALL);
    }

    private NominalCurrentHelper() { }

    public static Input getInput() {
        return INPUT_OVERALL;
    }

    public static Set<Input> getInputs() {
        return INPUTS;
    }
}
