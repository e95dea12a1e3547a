/*
 * Measurement circuit item that offers voltage configuration only: three voltage connection modes,
 * no current modes, and Mode_U_3p4w as the default.
 */
package de.telranix.pasw.device.emd485shared.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitConfig2;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;

import java.util.Collections;
import java.util.Set;

public class MeasCircuitUIConfig extends BaseMeasCircuitConfig2 implements IConfigItemDefaultSetter
{
    /**
     * The voltage modes offered by getVoltageConnectionModes; the default set in setDefaults is
     * one of them.
     */
    private static final Set<IMeasCircuitConfig2.VoltageConnectionMode> VOLTAGE_MODES =
    		ImmutableSet.of(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p4w,
    						IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p3w,
    						IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_1p2w);
    
    public MeasCircuitUIConfig()
    {
    	// m_Voltage is inherited from the base class; the ValidationListener is bound to this item
    	// and registered for property changes of that element.
    	m_Voltage.addPropertyChangeListener(new ValidationListener(this));
    }

	@Override
	public void setDefaults()
	{
		Element<IMeasCircuitConfig2.VoltageConnectionMode> ele = getVoltageConnectionMode();
		ele.setDefaultValue(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p4w);
	}

    @Override
    public Set<IMeasCircuitConfig2.VoltageConnectionMode> getVoltageConnectionModes() {
        return Collections.unmodifiableSet(VOLTAGE_MODES);
    }

    @Override
    public Set<IMeasCircuitConfig2.CurrentConnectionMode> getCurrentConnectionModes() {
        // No current modes are offered, matching hasCurrentConfig returning false.
        return Collections.emptySet();
    }

    @Override
    public boolean hasCurrentConfig() {
        return false;
    }

    @Override
    public boolean hasVoltageConfig() {
        return true;
    }

}
