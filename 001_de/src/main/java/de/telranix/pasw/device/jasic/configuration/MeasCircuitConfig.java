/*
 * Offers two voltage and two current connection modes and keeps them in a ConfigurationText as two
 * integer flags. _aron set to 1 means current TwoWire and _dreileiter set to 1 means voltage
 * ThreeWire. Loading treats any value other than 1 as the default mode, and saving writes only 0
 * or 1.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.configuration.impl.BaseMeasCircuitConfig;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Class for Loading and Saving the Measurement Circuit Configuration. That is 3-wire, 4-wire, etc.
 */
public class MeasCircuitConfig extends BaseMeasCircuitConfig
{
	/**
	 * Fixed, unmodifiable sets of modes offered to callers, built once in the static block.
	 */
	private final static Set<VoltageConnectionMode> VOLTAGE_MODES;
	private final static Set<CurrentConnectionMode> CURRENT_MODES;

	static
	{
		VOLTAGE_MODES = Collections.unmodifiableSet(EnumSet.of(
				VoltageConnectionMode.FourWire,
				VoltageConnectionMode.ThreeWire));

		CURRENT_MODES = Collections.unmodifiableSet(EnumSet.of(
				CurrentConnectionMode.ThreeWire,
				CurrentConnectionMode.TwoWire));
	}

	@Override
	public Set<VoltageConnectionMode> getVoltageConnectionModes()
	{
		return VOLTAGE_MODES;
	}

	@Override
	public Set<CurrentConnectionMode> getCurrentConnectionModes()
	{
		return CURRENT_MODES;
	}

	/**
	 * Both current and voltage settings are always reported as present.
	 */
	@Override
	public boolean hasCurrentConfig()
	{
		return true;
	}

	@Override
	public boolean hasVoltageConfig()
	{
		return true;
	}

	/**
	 * Loads the Measurement circuits Configuration from 'devConfig' into 'configuration'
	 */
	public static void loadMeasCircuitConfig(IConfiguration configuration, ConfigurationText devConfig)
	{
		if (configuration.hasConfigurationItem(IMeasCircuitConfig.class))
		{
			IMeasCircuitConfig measCircuitConf = configuration.getConfigurationItem(IMeasCircuitConfig.class);
			
			// Any value other than 1, for example 2 or a negative number, keeps ThreeWire.
			int aronConf = devConfig.findLastInt("_aron");
			// Default value
			CurrentConnectionMode curMode= CurrentConnectionMode.ThreeWire;
			// 0=3-Wire, 1=Aron
			if (aronConf == 1)
			{
				curMode = CurrentConnectionMode.TwoWire;
			}
			measCircuitConf.getCurrentConnectionMode().setInitialValue(curMode);
			
			// Only 1 selects ThreeWire; 0 and every other value give FourWire.
			int dl = devConfig.findLastInt("_dreileiter");
			// Default value
			VoltageConnectionMode volMode = VoltageConnectionMode.FourWire;
			// 0=4-Wire, 1=3-Wire
			if (dl == 1)
			{
				volMode = VoltageConnectionMode.ThreeWire;
			}
			measCircuitConf.getVoltageConnectionMode().setInitialValue(volMode);
		}
	}

	/**
	 * Saves the Measurement Circuits Configuration of 'configuration' into 'devConfig'
	 */
	public static void saveMeasCircuitConfig(IConfiguration configuration, ConfigurationText devConfig)
	{
		if (configuration.hasConfigurationItem(IMeasCircuitConfig.class))
		{
			IMeasCircuitConfig measCircuitConf = configuration.getConfigurationItem(IMeasCircuitConfig.class);
			int dl = 0;
			int aron = 0;

			// Comparing from the constant side means a null mode gives 0 instead of throwing. For
			// example, a null voltage mode saves 0, which loads back as FourWire.
			if (VoltageConnectionMode.ThreeWire.equals(measCircuitConf.getVoltageConnectionMode().getValue()))
			{
				dl = 1;
			}
			
			if (CurrentConnectionMode.TwoWire.equals(measCircuitConf.getCurrentConnectionMode().getValue()))
			{
				aron = 1;
			}
			
			// Only 0 or 1 is ever written, matching the values loading recognises.
			devConfig.setIntEntry("_aron", aron);
			devConfig.setIntEntry("_dreileiter", dl);
		}
	}
}
