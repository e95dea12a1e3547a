/*
 * Builds the UMG510 configuration as a set of items, each registered with the inherited
 * addConfigurationItem under the interface it implements, so callers look an item up by that
 * interface rather than by its concrete class. The constructor creates one object per item, fills
 * fourteen of the eighteen with their own defaults, and registers them in a fixed sequence. The
 * device type string returned here is the same literal as the type and unique name reported by the
 * device information class.
 */
package de.telranix.pasw.device.umg510;

import de.telranix.pasw.device.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.IFieldBusProfileConfiguration;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.device.configuration.IMeasCircuitQDConfig;
import de.telranix.pasw.device.configuration.INTP;
import de.telranix.pasw.device.configuration.INominalCurrent;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.device.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.configuration.IRippleControl;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.configuration.ITimezone;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.ITransientConfiguration;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.umg510.configuration.ComparatorConfiguration;
import de.telranix.pasw.device.umg510.configuration.DigitalInputsConfiguration;
import de.telranix.pasw.device.umg510.configuration.DigitalOutputsConfiguration;
import de.telranix.pasw.device.umg510.configuration.EventConfiguration;
import de.telranix.pasw.device.umg510.configuration.FieldBusProfileConfiguration;
import de.telranix.pasw.device.umg510.configuration.Identity;
import de.telranix.pasw.device.umg510.configuration.MeasCircuitQDConfig;
import de.telranix.pasw.device.umg510.configuration.NTP;
import de.telranix.pasw.device.umg510.configuration.NominalCurrent;
import de.telranix.pasw.device.umg510.configuration.NominalFrequency;
import de.telranix.pasw.device.umg510.configuration.NominalVoltage;
import de.telranix.pasw.device.umg510.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg510.configuration.RippleControl;
import de.telranix.pasw.device.umg510.configuration.SerialPortConfiguration;
import de.telranix.pasw.device.umg510.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg510.configuration.Timezone;
import de.telranix.pasw.device.umg510.configuration.Transformer;
import de.telranix.pasw.device.umg510.configuration.TransientConfiguration;

/**
 * This class represents the configuration of an UMG510 device.<br>
 * 
 */
public class Configuration extends BaseConfiguration
{

	/**
	 * Every item is created and registered in this constructor, so a new Configuration is complete
	 * as soon as it exists; nothing in this class adds an item later.
	 */
	public Configuration()
	{
		Identity id = new Identity();
		// setDefaults runs before registration, so the stored object already holds its default
		// values when it becomes reachable through its interface key.
		id.setDefaults();
		addConfigurationItem(IIdentity.class, id);

		Transformer trafo = new Transformer();
		trafo.setDefaults();
		addConfigurationItem(ITransformer.class, trafo);

		NominalCurrent current = new NominalCurrent();
		current.setDefaults();
		addConfigurationItem(INominalCurrent.class, current);

		NominalFrequency frequency = new NominalFrequency();
		frequency.setDefaults();
		addConfigurationItem(INominalFrequency.class, frequency);

		NominalVoltage voltage = new NominalVoltage();
		voltage.setDefaults();
		addConfigurationItem(INominalVoltage.class, voltage);

		EventConfiguration events = new EventConfiguration();
		events.setDefaults();
		addConfigurationItem(IEventConfiguration.class, events);

		TransientConfiguration trConf = new TransientConfiguration();
		// no defaults
		addConfigurationItem(ITransientConfiguration.class, trConf);

		// Like the transient item above, this item is registered without a setDefaults call, so it
		// keeps whatever state its own constructor gives it.
		RecordingConfiguration recoConf = new RecordingConfiguration();
		addConfigurationItem(IRecordingConfiguration.class, recoConf);
		
		Timezone timezone = new Timezone();
		timezone.setDefaults();
		addConfigurationItem(ITimezone.class, timezone);
		
		TimeSetConfiguration setTime = new TimeSetConfiguration();
		setTime.setDefaults();
		addConfigurationItem(ITimeSetConfiguration.class, setTime);
		
		// Also registered without setDefaults; together with the transient, recording and field
		// bus items these are the four items here that skip defaults.
		SerialPortConfiguration serialConf = new SerialPortConfiguration();
		addConfigurationItem(ISerialPortConfiguration.class, serialConf);
		
		FieldBusProfileConfiguration fbusConf = new FieldBusProfileConfiguration();
		// no defaults
		addConfigurationItem(IFieldBusProfileConfiguration.class, fbusConf);
		
		MeasCircuitQDConfig measCircuitQD = new MeasCircuitQDConfig();
		measCircuitQD.setDefaults();
		addConfigurationItem(IMeasCircuitQDConfig.class, measCircuitQD);
		
		ComparatorConfiguration comparator = new ComparatorConfiguration();
		comparator.setDefaults();
		// The comparator item is keyed by IComparatorConfiguration_SubComparators, so any lookup
		// for it must use exactly that interface as the key.
		addConfigurationItem(IComparatorConfiguration_SubComparators.class, comparator);
		
		DigitalInputsConfiguration digin = new DigitalInputsConfiguration();
		digin.setDefaults();
		addConfigurationItem(IDigitalInputsConfiguration.class, digin);
		
		DigitalOutputsConfiguration digout = new DigitalOutputsConfiguration();
		digout.setDefaults();
		addConfigurationItem(IDigitalOutputsConfiguration.class, digout);
		
		NTP ntp = new NTP();
		ntp.setDefaults();
		addConfigurationItem(INTP.class, ntp);
		
		RippleControl rippleControl = new RippleControl();
		rippleControl.setDefaults();
		addConfigurationItem(IRippleControl.class, rippleControl);
		
	}

	/**
	 * Returns the same literal as DeviceInformation.getType and getUniqueNameStatic; the three
	 * strings are kept separately, so a rename must change all of them.
	 */
	@Override
	protected String getDeviceType()
	{
		return "UMG510";
	}


}
