/*
 * Fixes the nominal current setting to the overall input, offered both as a single value and as a
 * one-element set.
 */
package de.telranix.pasw.device.umg103plus.confighelper;

import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.Set;

public final class NominalCurrentHelper {
    
    private static final Input INPUT_OVERALL =  Input.Overall;
    private static final Set<Input> INPUTS;
    
    static {
        // A singleton set, so it cannot be modified.
        INPUTS = Collections.singleton(INPUT_OVERALL);
    }
    
    private NominalCurrentHelper() {
        //utility class
    }
    
    public static Input getInput() {
        return INPUT_OVERALL;
    }
    
    public static Set<Input> getInputs() {
        return INPUTS;
    }
}
