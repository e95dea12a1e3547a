/*
 * Stores a given map from Values to sets of Types in a final field, keeping the caller's reference
 * rather than a copy, and offers no methods.
 */
package de.telranix.pasw.device.ui.configuration.recording;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Set;

public class ValueSelectNodeGenerator {

    private final Map<Values, Set<Types>> m_Typeset;

    public ValueSelectNodeGenerator(Map<Values, Set<Types>> typeset) {
        m_Typeset = typeset;
    }

}
