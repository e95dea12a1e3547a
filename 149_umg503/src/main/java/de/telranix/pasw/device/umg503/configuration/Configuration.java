/*
 * Builds the UMG503 configuration by creating each item, applying defaults to most of them and
 * registering each under its interface with addConfigurationItem. Other code, such as the
 * comparator load and save methods, later looks items up by that interface. One TimeBaseConfig is
 * created with defaults and handed to both the average times and the recording item, so the two
 * share its state; it is not registered itself.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAuxinUsageConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProfiBusConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0OutputConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone2;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

public class Configuration extends BaseConfiguration
{
	/**
	 * Creates a new {@code Configuration} instance.
	 */
	public Configuration()
	{
		Transformer transformer = new Transformer();
		// Defaults are set before registration, so the item is complete when it becomes reachable
		// through the configuration.
		transformer.setDefaults();
		addConfigurationItem(ITransformer.class, transformer);

        MeasCircuitConfig meascircuitconfig = new MeasCircuitConfig();
        meascircuitconfig.setDefaults();
        addConfigurationItem(IMeasCircuitConfig.class, meascircuitconfig);

        S0OutputConfiguration s0output = new S0OutputConfiguration();
        s0output.setDefaults();
        addConfigurationItem(IS0OutputConfiguration.class, s0output);

        AnalogueOutputsConfiguration analogueoutconfig = new AnalogueOutputsConfiguration();
        analogueoutconfig.setDefaults();
        addConfigurationItem(IAnalogueOutputsConfiguration.class, analogueoutconfig);


		// ComparatorConfiguration's static load, save and setDeviceVersionInfo methods find this
		// item by IComparatorConfiguration_SubComparators.class, so it must stay registered under
		// that key. Its package-private setDefaults is called here.
		ComparatorConfiguration compconfig = new ComparatorConfiguration();
		compconfig.setDefaults();
        addConfigurationItem(IComparatorConfiguration_SubComparators.class, compconfig);

		// Registered without a setDefaults call here, as are the ProfiBus and display items below.
		AuxinUsageConfig auxinconfig = new AuxinUsageConfig();
		addConfigurationItem(IAuxinUsageConfig.class, auxinconfig);

		// Shared by the next two items rather than registered on its own.
		TimeBaseConfig timebaseconfig = new TimeBaseConfig();
		timebaseconfig.setDefaults();

		AverageTimesConfiguration avgtimeconfig = new AverageTimesConfiguration( timebaseconfig );
        addConfigurationItem(IAverageTimesConfiguration2.class, avgtimeconfig);

		RecordingConfiguration recordconfig = new RecordingConfiguration(timebaseconfig);
        addConfigurationItem(IRecordingConfiguration3.class, recordconfig);

		ProfiBusConfig profibusconfig = new ProfiBusConfig();
        addConfigurationItem(IProfiBusConfig.class, profibusconfig );

		DisplayConfiguration displayconfig = new DisplayConfiguration();
        addConfigurationItem(IDisplayConfiguration2.class, displayconfig);

		TimeSetConfiguration timesetconfig = new TimeSetConfiguration();
		timesetconfig.setDefaults();
        addConfigurationItem(ITimeSetConfiguration.class, timesetconfig);

		Timezone timezone = new Timezone();
		timezone.setDefaults();
        addConfigurationItem(ITimezone2.class, timezone);
	}

	/**
	 * Device type name handed to the base configuration.
	 */
	@Override
    protected String getDeviceType()
    {
        return "UMG503";
    }
}
