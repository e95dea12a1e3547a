/*
 * Measuring-circuit settings for a single-phase device: only one voltage connection mode is
 * offered, and the defaults fix that mode and disable editing of it.
 */
package de.telranix.pasw.device.emd485p1.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;

import java.util.Collections;
import java.util.Set;

public class MeasCircuitUIConfig
        extends de.telranix.pasw.device.emd485shared.configuration.MeasCircuitUIConfig
        implements IConfigItemDefaultSetter {

    private final static Set<IMeasCircuitConfig2.VoltageConnectionMode> VOLTAGE_MODES = ImmutableSet.of(
            IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_1p2w
    );

    @Override
    public void setDefaults() {
        Element<IMeasCircuitConfig2.VoltageConnectionMode> ele = getVoltageConnectionMode();
        // The element is disabled after its default is set, so the fixed mode cannot be changed
        // from the settings.
        ele.setDefaultValue(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_1p2w);
        ele.setEnabled(false);
    }

    @Override
    public Set<IMeasCircuitConfig2.VoltageConnectionMode> getVoltageConnectionModes() {
        // Returns an unmodifiable view over the one-mode set, so callers always see exactly
        // Mode_U_1p2w.
        return Collections.unmodifiableSet(VOLTAGE_MODES);
    }

}
