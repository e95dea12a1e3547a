/*
 * Holds the S0 inputs read from a device together with their parameter settings.
 */
package de.telranix.pasw.device.umg96rm.s0inparams;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.Set;

public class S0ConfigHolder {

    private final Set<Types> m_S0Inputs;
    private final S0InParamSettings m_S0InParamSettings;

    public S0ConfigHolder(final Set<Types> s0Inputs, final S0InParamSettings s0InParamSettings) {
        // The set is wrapped without copying, so callers cannot change it through this holder, but
        // changes made through the original set still show.
        m_S0Inputs = Collections.unmodifiableSet(s0Inputs);
        m_S0InParamSettings = s0InParamSettings;
    }

    public Set<Types> getS0Inputs() {
        return m_S0Inputs;
    }

    public boolean hasS0Inputs() {
        return !m_S0Inputs.isEmpty();
    }

    public S0InParamSettings getS0InParamSettings() {
        return m_S0InParamSettings;
    }

}
