/*
 * Builds the configuration for a device reached through the JASIC protocol. It creates one
 * configuration item per settings area and registers each with the inherited addConfigurationItem,
 * keyed by the item's interface type. The constructor creates the fixed set of items, most of them
 * first seeded through setDefaults and many built from the device information. It adds the
 * temperature item only when the device reports an external temperature input. The public add
 * methods register further optional items after construction, when a caller asks for them. The
 * device information kept by the constructor also supplies the device type to the base class.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.IEventRecordingConfiguration;
import de.telranix.pasw.device.configuration.IFieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.configuration.IIPConfiguration;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.device.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.configuration.IMeasCircuitQDConfig;
import de.telranix.pasw.device.configuration.IMemoryPartitionConfiguration;
import de.telranix.pasw.device.configuration.INTP;
import de.telranix.pasw.device.configuration.INominalCurrent;
import de.telranix.pasw.device.configuration.INominalCurrentKFactor;
import de.telranix.pasw.device.configuration.INominalCurrentRated;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.device.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.configuration.IRippleControl;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.ISerialPortDeviceIDConfiguration;
import de.telranix.pasw.device.configuration.ISimplePassword;
import de.telranix.pasw.device.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.configuration.ITimezone;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.ITransientConfiguration;
import de.telranix.pasw.device.configuration.ITransientRecordingConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

/**
 * Die Klasse wird verwendet um ein {@link IConfiguration} zu erzeugen das für das Protokoll 'JASIC' benoetigt wird.
 */
public class Configuration extends BaseConfiguration {

	/** Device Informationen zum Geraet */
	private final IDeviceInformation m_DevInfo;

	/**
	 * Ctor
	 * @param devInfo Device Informationen zum Geraet
	 */
	public Configuration(final IJasicDeviceInformation devInfo) {
		// The argument is kept as IDeviceInformation for getDeviceType. addNominalCurrentRated
		// casts it back, which holds because the field only ever receives this constructor
		// argument.
		this.m_DevInfo = (IDeviceInformation) devInfo;
		// Most items below follow the same sequence: create, seed with setDefaults, then register
		// under the interface. The registered object therefore already carries its defaults when
		// it is added.
		Identity identity = new Identity(this.m_DevInfo);
		identity.setDefaults();
		this.addConfigurationItem(IIdentity.class, identity);
		Transformer transformer = new Transformer(devInfo);
		transformer.setDefaults();
		this.addConfigurationItem(ITransformer.class, transformer);
		PhaseMappingConfiguration pmc = new PhaseMappingConfiguration();
		pmc.setDefaults();
		this.addConfigurationItem(IPhaseMappingConfiguration.class, pmc);
		NominalCurrent nc = new NominalCurrent(devInfo);
		nc.setDefaults();
		this.addConfigurationItem(INominalCurrent.class, nc);
		NominalCurrentKFactor nckf = new NominalCurrentKFactor(devInfo);
		nckf.setDefaults();
		this.addConfigurationItem(INominalCurrentKFactor.class, nckf);
		NominalFrequency nf = new NominalFrequency(devInfo);
		// Unlike the other items, the frequency item also receives the device information in
		// setDefaults, not only in its constructor.
		nf.setDefaults(devInfo);
		this.addConfigurationItem(INominalFrequency.class, nf);
		NominalVoltage ncv = new NominalVoltage(devInfo);
		ncv.setDefaults();
		this.addConfigurationItem(INominalVoltage.class, ncv);
		EventConfiguration evtcfg = new EventConfiguration(devInfo);
		evtcfg.setDefaults();
		this.addConfigurationItem(IEventConfiguration.class, evtcfg);
		TransientConfiguration transientCfg = new TransientConfiguration(devInfo);
		transientCfg.setDefaults();
		this.addConfigurationItem(ITransientConfiguration.class, transientCfg);
		TransientRecordingConfiguration transientRecCfg = new TransientRecordingConfiguration(devInfo);
		transientRecCfg.setDefaults();
		this.addConfigurationItem(ITransientRecordingConfiguration.class, transientRecCfg);
		EventRecordingConfiguration eventRecordingCfg = new EventRecordingConfiguration();
		eventRecordingCfg.setDefaults();
		this.addConfigurationItem(IEventRecordingConfiguration.class, eventRecordingCfg);
		// Registered as constructed, with no setDefaults call here, so any initial values come
		// from its constructor.
		RecordingConfiguration recCfg = new RecordingConfiguration(devInfo);
		this.addConfigurationItem(IRecordingConfiguration.class, recCfg);
		NTP ntp = new NTP();
		ntp.setDefaults();
		this.addConfigurationItem(INTP.class, ntp);
		TimeSetConfiguration timeSetCfg = new TimeSetConfiguration();
		timeSetCfg.setDefaults();
		this.addConfigurationItem(ITimeSetConfiguration.class, timeSetCfg);
		Timezone timezone = new Timezone();
		timezone.setDefaults();
		this.addConfigurationItem(ITimezone.class, timezone);
		// Only devices reporting an external temperature input get an IThermoMessConfiguration
		// item; for all others none is registered by this constructor.
		if (devInfo.hasExternalTemperature()) {
			ThermoMessConfiguration thermoCfg = new ThermoMessConfiguration();
			thermoCfg.setDefaults();
			this.addConfigurationItem(IThermoMessConfiguration.class, thermoCfg);
		}
		S0InputConfiguration s0Cfg = new S0InputConfiguration(devInfo);
		s0Cfg.setDefaults();
		this.addConfigurationItem(IS0InputConfiguration.class, s0Cfg);
		DigitalOutputsConfiguration digitalOutputCfg = new DigitalOutputsConfiguration(devInfo);
		digitalOutputCfg.setDefaults();
		this.addConfigurationItem(IDigitalOutputsConfiguration.class, digitalOutputCfg);
		SerialPortDeviceID serialPortDeviceID = new SerialPortDeviceID();
		serialPortDeviceID.setDefaults();
		this.addConfigurationItem(ISerialPortDeviceIDConfiguration.class, serialPortDeviceID);
		SerialPortConfiguration serialPortCfg = new SerialPortConfiguration(devInfo);
		serialPortCfg.setDefaults();
		this.addConfigurationItem(ISerialPortConfiguration.class, serialPortCfg);
		// Like the recording item, the field bus profile item is registered without a setDefaults
		// call.
		FieldBusDetailedProfileConfiguration feldbusDetailsCfg = new FieldBusDetailedProfileConfiguration();
		this.addConfigurationItem(IFieldBusDetailedProfileConfiguration.class, feldbusDetailsCfg);
		IPConfiguration ipcfg = new IPConfiguration();
		ipcfg.setDefaults();
		this.addConfigurationItem(IIPConfiguration.class, ipcfg);
		MemoryPartitionConfiguration memPartitionCfg = new MemoryPartitionConfiguration();
		memPartitionCfg.setDefaults();
		this.addConfigurationItem(IMemoryPartitionConfiguration.class, memPartitionCfg);
	}

	/**
	 * Measuring circuit item, added on demand rather than in the constructor. Each call creates a
	 * fresh instance, seeds it with setDefaults and registers it under IMeasCircuitConfig.
	 */
	public void addMeasCircuitConfig() {
		MeasCircuitConfig measCircuitCfg = new MeasCircuitConfig();
		measCircuitCfg.setDefaults();
		this.addConfigurationItem(IMeasCircuitConfig.class, measCircuitCfg);
	}

	/**
	 * Same on-demand pattern as addMeasCircuitConfig, registering a defaulted item under
	 * IMeasCircuitQDConfig.
	 */
	public void addMeasCircuitQDConfig() {
		MeasCircuitQDConfig measCircuitQDCfg = new MeasCircuitQDConfig();
		measCircuitQDCfg.setDefaults();
		this.addConfigurationItem(IMeasCircuitQDConfig.class, measCircuitQDCfg);
	}

	/**
	 * Registers a new password item as constructed, without a setDefaults call.
	 */
	public void addPasswordConfig() {
		SimplePasswordConfig spc = new SimplePasswordConfig();
		this.addConfigurationItem(ISimplePassword.class, spc);
	}

	/**
	 * Registers a new ripple control item as constructed, without a setDefaults call.
	 */
	public void addRippleControl() {
		RippleControl rippleControl = new RippleControl();
		this.addConfigurationItem(IRippleControl.class, rippleControl);
	}

	@Override
	protected String getDeviceType() {
		// Gives the base class the device type read from the device information stored by the
		// constructor.
		return m_DevInfo.getType();
	}

	public void addNominalCurrentRated() {
		// The rated current item needs the JASIC-specific device information, so the stored field
		// is cast back to the type the constructor received.
		NominalCurrentRated rated = new NominalCurrentRated((IJasicDeviceInformation) this.m_DevInfo);
		this.addConfigurationItem(INominalCurrentRated.class, rated);
	}

	public void addConfigFlickerMeas() {
		// Registers a new flicker measurement item as constructed, without a setDefaults call.
		FlickerMeasConfig flickerMeasConfig = new FlickerMeasConfig();
		this.addConfigurationItem(IFlickerMeasConfig.class, flickerMeasConfig);
	}
}
