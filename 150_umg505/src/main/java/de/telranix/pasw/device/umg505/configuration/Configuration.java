/*
 * Assembles the device's configuration by creating one item per configuration area and registering
 * it under its interface type. That type is the key later used to find the item, as the comparator
 * load and save do with IComparatorConfiguration_SubComparators3. Some items get setDefaults
 * before registration; the others keep the state their constructors give them. One TimeBaseConfig
 * instance is shared by the average-times and recording items and is not registered itself.
 * getDeviceType supplies the fixed type string for the base class.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.configuration.IDigitalInputsConfiguration2;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration2;
import de.telranix.pasw.device.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.configuration.IS0OutputConfiguration;
import de.telranix.pasw.device.configuration.ISchaltUhrConfig2;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.configuration.ITimezone2;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators3;
import de.telranix.pasw.device.configuration.impl.BaseConfiguration;

/**
 * Implementierung der Konfiguration des UMG505
 */
public class Configuration extends BaseConfiguration {
	
	public Configuration() {
		// setDefaults runs before registration, so the item is already in its default state when
		// it is added.
		Transformer transformerConfiguration = new Transformer();
		transformerConfiguration.setDefaults();
		addConfigurationItem(ITransformer.class, transformerConfiguration);

		MeasCircuitConfig measCircuitConfiguration = new MeasCircuitConfig();
		measCircuitConfiguration.setDefaults();
		addConfigurationItem(IMeasCircuitConfig.class, measCircuitConfiguration);

		NominalFrequency nominalFrequency = new NominalFrequency();
		nominalFrequency.setDefaults();
		addConfigurationItem(INominalFrequency.class, nominalFrequency);

		S0InputConfiguration s0InputConfiguration = new S0InputConfiguration();
		s0InputConfiguration.setDefaults();
		addConfigurationItem(IS0InputConfiguration.class, s0InputConfiguration);

		AnalogueOutputsConfiguration analogueOutputsConfiguration = new AnalogueOutputsConfiguration();
		analogueOutputsConfiguration.setDefaults();
		addConfigurationItem(IAnalogueOutputsConfiguration.class,
				analogueOutputsConfiguration);

		// Digital outputs, S0 outputs and digital inputs are registered without a setDefaults call
		// here.
		DigitalOutputsConfiguration digitalOutputsConfiguration = new DigitalOutputsConfiguration();
		addConfigurationItem(IDigitalOutputsConfiguration2.class,
				digitalOutputsConfiguration);

		S0OutputConfiguration s0OutputConfiguration = new S0OutputConfiguration();
		addConfigurationItem(IS0OutputConfiguration.class,
				s0OutputConfiguration);

		DigitalInputsConfiguration digitalInputsConfiguration = new DigitalInputsConfiguration();
		addConfigurationItem(IDigitalInputsConfiguration2.class, digitalInputsConfiguration);

		// ComparatorConfiguration's static load and save methods look this item up by exactly this
		// interface key and cast it back to ComparatorConfiguration, so it must stay registered
		// under it.
		ComparatorConfiguration comparatorConfiguration = new ComparatorConfiguration();
		comparatorConfiguration.setDefaults();
		addConfigurationItem(IComparatorConfiguration_SubComparators3.class,
				comparatorConfiguration);

		// Shared time base: both items below receive this same instance, so a change made through
		// one is seen by the other. It is reachable only through them, since it is never
		// registered.
		TimeBaseConfig timeBaseConfig = new TimeBaseConfig();
		timeBaseConfig.setDefaults();

		AverageTimesConfiguration averageTimesConfiguration = new AverageTimesConfiguration(
				timeBaseConfig);
		addConfigurationItem(IAverageTimesConfiguration2.class,
				averageTimesConfiguration);

		RecordingConfiguration recordingConfiguration = new RecordingConfiguration(
				timeBaseConfig);
		addConfigurationItem(IRecordingConfiguration3.class,
				recordingConfiguration);

		// The time switch, emax and display items are also added without setDefaults.
		SchaltUhrConfig schaltUhrConfig = new SchaltUhrConfig();
		addConfigurationItem(ISchaltUhrConfig2.class, schaltUhrConfig);

		EmaxConfiguration emaxConfiguration = new EmaxConfiguration();
		addConfigurationItem(IEmaxConfiguration.class, emaxConfiguration);

		DisplayConfiguration displayConfiguration = new DisplayConfiguration();
		addConfigurationItem(IDisplayConfiguration2.class,
				displayConfiguration);

		TimeSetConfiguration timeSetConfiguration = new TimeSetConfiguration();
		timeSetConfiguration.setDefaults();
		addConfigurationItem(ITimeSetConfiguration.class, timeSetConfiguration);
		
		Timezone timezone = new Timezone();
		timezone.setDefaults();
		addConfigurationItem(ITimezone2.class, timezone);
	}
	
	/**
	 * Returns the same constant identifier for every instance.
	 */
	protected String getDeviceType() {
		return "UMG505"; //$NON-NLS-1$
	}
}
