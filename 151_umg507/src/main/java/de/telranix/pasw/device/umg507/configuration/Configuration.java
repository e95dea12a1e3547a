/*
 * Builds the full configuration model of a UMG507 device on top of BaseConfiguration. The
 * constructor creates one object per configuration area, usually resets it with setDefaults, and
 * registers it through addConfigurationItem under the interface class that callers later use to
 * look it up. One DigitalOutputsConfiguration instance is handed to the S0 output, short-term
 * interruption and output-function items, so those three share it. getDeviceType supplies the
 * fixed type name the base class asks for.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.configuration.IAnalogueOutputsConfiguration;
import de.telranix.pasw.device.configuration.IAverageTimesConfiguration2;
import de.telranix.pasw.device.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.configuration.IEmailConfiguration;
import de.telranix.pasw.device.configuration.IEmaxConfiguration;
import de.telranix.pasw.device.configuration.IFieldBusDetailedProfileConfiguration2;
import de.telranix.pasw.device.configuration.IIPConfiguration;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.device.configuration.IIntegratorConfiguration;
import de.telranix.pasw.device.configuration.ILogicOperationConfiguration;
import de.telranix.pasw.device.configuration.IMathOperationConfiguration;
import de.telranix.pasw.device.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.configuration.IModbusMasterConfiguration;
import de.telranix.pasw.device.configuration.INominalCurrentKFactor;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.IOutputFunctionConfiguration;
import de.telranix.pasw.device.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.configuration.IS0OutputConfiguration;
import de.telranix.pasw.device.configuration.ISchaltUhrConfig;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.IShortTermInterruptionConfiguration;
import de.telranix.pasw.device.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.configuration.ITimezone;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration2;
import de.telranix.pasw.device.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.umg507.configuration.digitaloutputs.DigitalOutputsConfiguration;

/**
 * Declares no fields of its own; every configuration item is held through the base class after
 * addConfigurationItem.
 */
public class Configuration extends BaseConfiguration
{
	/**
	 * withIdentity only decides whether an IIdentity item is registered. With true there are 27
	 * items, and with false there are 26, all under distinct interface keys. Each item is built,
	 * given defaults where shown, and registered before the next one is created.
	 */
	public Configuration(boolean withIdentity)
	{
		if (withIdentity)
		{
			Identity identity = new Identity();
			identity.setDefaults();
			addConfigurationItem(IIdentity.class, identity);
		}

		// The pattern for most items is a new instance, then setDefaults, then registration keyed
		// by the interface class. A lookup has to use exactly that class, not another interface
		// the object might also implement.
		Transformer transformer = new Transformer();
		transformer.setDefaults();
		addConfigurationItem(ITransformer.class, transformer);

		MeasCircuitConfig meascircuitconfig = new MeasCircuitConfig();
		meascircuitconfig.setDefaults();
		addConfigurationItem(IMeasCircuitConfig.class, meascircuitconfig);

		NominalCurrentKFactor nominalCurrentKFactor = new NominalCurrentKFactor();
		nominalCurrentKFactor.setDefaults();
		addConfigurationItem(INominalCurrentKFactor.class, nominalCurrentKFactor);

		NominalFrequency nominalFrequency = new NominalFrequency();
		nominalFrequency.setDefaults();
		addConfigurationItem(INominalFrequency.class, nominalFrequency);

		AnalogueOutputsConfiguration analogueoutput = new AnalogueOutputsConfiguration();
		analogueoutput.setDefaults();
		addConfigurationItem(IAnalogueOutputsConfiguration.class, analogueoutput);

		ComparatorConfiguration comparatorconfig = new ComparatorConfiguration();
		comparatorconfig.setDefaults();
		// Registered under the versioned interface IComparatorConfiguration2; the same holds for
		// IRecordingConfiguration3, IAverageTimesConfiguration2,
		// IFieldBusDetailedProfileConfiguration2 and IDisplayConfiguration2, so lookups by an
		// older interface class will not find these entries.
		addConfigurationItem(IComparatorConfiguration2.class, comparatorconfig);

		ThermoMessConfiguration thermomess = new ThermoMessConfiguration();
		thermomess.setDefaults();
		addConfigurationItem(IThermoMessConfiguration.class, thermomess);

		S0InputConfiguration s0input = new S0InputConfiguration();
		s0input.setDefaults();
		addConfigurationItem(IS0InputConfiguration.class, s0input);

		// This object is not registered itself, and setDefaults is not called on it here. Each of
		// the three items below receives this same instance.
		DigitalOutputsConfiguration digitaloutconfig = new DigitalOutputsConfiguration();

		// Each of the three items that share the digital outputs object runs setDefaults after
		// being built with it, in the order S0 output, short-term interruption, output functions.
		S0OutputConfiguration s0output = new S0OutputConfiguration(digitaloutconfig);
		s0output.setDefaults();
		addConfigurationItem(IS0OutputConfiguration.class, s0output);

		ShortTermInterruptionConfig interruptConfig = new ShortTermInterruptionConfig(digitaloutconfig);
		interruptConfig.setDefaults();
		addConfigurationItem(IShortTermInterruptionConfiguration.class, interruptConfig);

		OutputFunctionConfiguration outputfunctions = new OutputFunctionConfiguration(digitaloutconfig);
		outputfunctions.setDefaults();
		addConfigurationItem(IOutputFunctionConfiguration.class, outputfunctions);

		SchaltUhrConfig schaltUhrConfig = new SchaltUhrConfig();
		schaltUhrConfig.setDefaults();
		addConfigurationItem(ISchaltUhrConfig.class, schaltUhrConfig);

		// Registered without setDefaults, unlike the items above, so it starts in whatever state
		// its own constructor gives it.
		RecordingConfiguration recConfiguration = new RecordingConfiguration();
		addConfigurationItem(IRecordingConfiguration3.class, recConfiguration);

		TimeSetConfiguration timesetconfig = new TimeSetConfiguration();
		timesetconfig.setDefaults();
		addConfigurationItem(ITimeSetConfiguration.class, timesetconfig);

		Timezone timezone = new Timezone();
		timezone.setDefaults();
		addConfigurationItem(ITimezone.class, timezone);

		AverageTimesConfiguration avgtimesconfig = new AverageTimesConfiguration();
		avgtimesconfig.setDefaults();
		addConfigurationItem(IAverageTimesConfiguration2.class, avgtimesconfig);

		EmailConfiguration emailconfig = new EmailConfiguration();
		emailconfig.setDefaults();
		addConfigurationItem(IEmailConfiguration.class, emailconfig);

		SerialPortConfiguration serialport = new SerialPortConfiguration();
		serialport.setDefaults();
		addConfigurationItem(ISerialPortConfiguration.class, serialport);

		ModbusMasterConfiguration modbusmaster = new ModbusMasterConfiguration();
		modbusmaster.setDefaults();
		addConfigurationItem(IModbusMasterConfiguration.class, modbusmaster);

		EmaxConfiguration emaxconfig = new EmaxConfiguration();
		emaxconfig.setDefaults();
		addConfigurationItem(IEmaxConfiguration.class, emaxconfig);

		// The items from here to the end (logic, math, integrator, field bus profile, display and
		// IP) are likewise registered without a setDefaults call.
		LogicOperationConfiguration logicconfig = new LogicOperationConfiguration();
		addConfigurationItem(ILogicOperationConfiguration.class, logicconfig);

		MathOperationConfiguration mathconfig = new MathOperationConfiguration();
		addConfigurationItem(IMathOperationConfiguration.class, mathconfig);

		IntegratorConfiguration integratorconfig = new IntegratorConfiguration();
		addConfigurationItem(IIntegratorConfiguration.class, integratorconfig);

		FieldBusDetailedProfileConfiguration fbprofileconfig = new FieldBusDetailedProfileConfiguration();
		addConfigurationItem(IFieldBusDetailedProfileConfiguration2.class, fbprofileconfig);
		
		DisplayConfiguration displayconfig = new DisplayConfiguration();
		addConfigurationItem(IDisplayConfiguration2.class, displayconfig);
		
		IPConfiguration ipconfig = new IPConfiguration();
		addConfigurationItem(IIPConfiguration.class, ipconfig);
	}

	/**
	 * Returns a fixed type name that depends neither on withIdentity nor on any registered item.
	 */
	@Override
	protected String getDeviceType()
	{
		return "UMG507";
	}
}
