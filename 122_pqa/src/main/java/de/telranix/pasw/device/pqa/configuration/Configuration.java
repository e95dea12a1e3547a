/*
 * Builds the full set of configuration items for one device. Each item is created, filled with
 * defaults, and registered in the base class under an interface or class key. Every item passes
 * through initConfiguration before it is registered. Some items are wired together when they are
 * built: the three/four-wire item takes the current-mode and voltage-connection items, and the
 * nominal-voltage item takes the relevant-voltage item. Those shared objects therefore have to
 * exist before the items that use them.
 */
package de.telranix.pasw.device.pqa.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitByInputConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRippleControlExtended;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageConnectionConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.pqa.configuration.averageTimes.AverageTimesConfiguration;
import de.telranix.pasw.device.pqa.configuration.digitalin.DigitalInputConfiguration;
import de.telranix.pasw.device.pqa.configuration.digitalout.DigitalOutputsConfiguration;
import de.telranix.pasw.device.pqa.configuration.ethernet.IPConfiguration;
import de.telranix.pasw.device.pqa.configuration.firewall.FirewallConfiguration;
import de.telranix.pasw.device.pqa.configuration.identity.Identity;
import de.telranix.pasw.device.pqa.configuration.measCircuit.MeasCircuitCurrentConfig;
import de.telranix.pasw.device.pqa.configuration.measCircuit.ThreeFourWireConfiguration;
import de.telranix.pasw.device.pqa.configuration.measCircuit.VoltageConnectionConfiguration;
import de.telranix.pasw.device.pqa.configuration.nominalValues.NominalCurrent;
import de.telranix.pasw.device.pqa.configuration.nominalValues.NominalCurrentKFactor;
import de.telranix.pasw.device.pqa.configuration.nominalValues.NominalCurrentRated;
import de.telranix.pasw.device.pqa.configuration.nominalValues.NominalFrequency;
import de.telranix.pasw.device.pqa.configuration.nominalValues.NominalVoltageVLNVersion;
import de.telranix.pasw.device.pqa.configuration.nominalValues.RelevantVoltageConfig;
import de.telranix.pasw.device.pqa.configuration.ntp.NTPConfiguration;
import de.telranix.pasw.device.pqa.configuration.rippleControl.RippleControlConfiguration;
import de.telranix.pasw.device.pqa.configuration.rs485.SerialPortConfiguration;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation der Geraetekonfiguration UMG 811 PQA
 */
public class Configuration extends BaseConfiguration {

    private static final Logger LOGGER = Logger.getLogger(Configuration.class.getName());

    /**
     * Used only by getDeviceType; the item constructors receive the device parameter directly.
     */
    private final IDevice m_Device;

    /**
     * Konstruktor erstellt alle Konfigurationscontainer des Geraets
     * 
     * @param device Geraet der Konfiguration
     */
    public Configuration(IDevice device) {

        m_Device = device;
        
        // ConfigurationItems die existentiell fuer das Geraet oder andere ConfigurationItems sind
        this.addConfigurationItem(IIdentity.class, this.initConfiguration(new Identity(device)));
        // Identity, input name mapper and transformer are the only items built with the device,
        // and every later item is created without it.
        this.addConfigurationItem(IInputNameMapperConfig.class, initConfiguration(new InputNameMapperConfig(device)));
        this.addConfigurationItem(ITransformer.class, this.initConfiguration(new TransformerConfiguration(device)));
        
        // Weitere ConfigurationItems
        this.addConfigurationItem(IIPConfiguration.class, this.initConfiguration(new IPConfiguration()));
        this.addConfigurationItem(IRippleControlExtended.class, this.initConfiguration(new RippleControlConfiguration()));
        this.addConfigurationItem(ISerialPortConfiguration.class, this.initConfiguration(new SerialPortConfiguration()));
        this.addConfigurationItem(IFirewallConfiguration.class, this.initConfiguration(new FirewallConfiguration()));
        // The ValueAdjustment defined in this package is registered under IValueAdjustment.
        this.addConfigurationItem(IValueAdjustment.class, this.initConfiguration(new ValueAdjustment()));
        this.addConfigurationItem(IAverageTimesConfiguration.class, this.initConfiguration(new AverageTimesConfiguration()));

        // The item is kept in a local so that the same object is both registered and handed to
        // ThreeFourWireConfiguration below.
        final MeasCircuitCurrentConfig measModeCurrentConfiguration = new MeasCircuitCurrentConfig();
        this.addConfigurationItem(IMeasCircuitByInputConfig.class, initConfiguration(measModeCurrentConfiguration));

        final IVoltageConnectionConfiguration voltageConnectionConfiguration = new VoltageConnectionConfiguration();
        // The variable is typed as IVoltageConnectionConfiguration, so it is cast to
        // initConfiguration's parameter type. The cast would throw ClassCastException if the
        // object did not implement IConfigurationItem.
        this.addConfigurationItem(IVoltageConnectionConfiguration.class, initConfiguration((IConfigurationItem) voltageConnectionConfiguration));

        // Receives the same two objects that were just registered under IMeasCircuitByInputConfig
        // and IVoltageConnectionConfiguration.
        final ThreeFourWireConfiguration threeFourWireConfiguration = new ThreeFourWireConfiguration(measModeCurrentConfiguration, voltageConnectionConfiguration);
        this.addConfigurationItem(IMeasCircuitConfig.class, initConfiguration(threeFourWireConfiguration));

        /* Achtung relevante Spannung muss vor nominale Spannung hinzu gefuegt werden, da sie in der Validierung von nominalen Spannung benoetigt wird */
        final RelevantVoltageConfig relevantVoltage = new RelevantVoltageConfig();
        // NominalFrequency sits between the creation and the registration of the relevant voltage;
        // only the relevant-voltage registration has to come before the nominal-voltage one.
        this.addConfigurationItem(INominalFrequency.class, initConfiguration(new NominalFrequency()));
        this.addConfigurationItem(IRelevantVoltage.class, initConfiguration(relevantVoltage));
        // This item is keyed by its concrete class rather than an interface, as
        // NominalCurrentKFactor is below. The relevantVoltage it receives is the object registered
        // under IRelevantVoltage just above.
        this.addConfigurationItem(NominalVoltageVLNVersion.class, initConfiguration(new NominalVoltageVLNVersion(relevantVoltage)));

        this.addConfigurationItem(INominalCurrent.class, initConfiguration(new NominalCurrent()));
        this.addConfigurationItem(NominalCurrentKFactor.class, initConfiguration(new NominalCurrentKFactor()));
        this.addConfigurationItem(INominalCurrentRated.class, initConfiguration(new NominalCurrentRated()));
        
        this.addConfigurationItem(IDigitalOutputsConfiguration.class, initConfiguration(new DigitalOutputsConfiguration()));
        this.addConfigurationItem(IDigitalInputsConfiguration.class, initConfiguration(new DigitalInputConfiguration()));
        this.addConfigurationItem(INTP.class, initConfiguration(new NTPConfiguration()));
    }

    /**
     * Items without IConfigItemDefaultSetter are still registered, with only a warning logged.
     * initWithDefaults runs for every item after any setDefaults call, so the values set there are
     * in place first. The same object is returned, which lets the call nest inside
     * addConfigurationItem.
     */
    private IConfigurationItem initConfiguration(IConfigurationItem configuration) {
        if (configuration instanceof IConfigItemDefaultSetter) {
            ((IConfigItemDefaultSetter) configuration).setDefaults();
        } else {
            // The supplier form builds the formatted message only when WARNING is loggable.
            LOGGER.log(Level.WARNING, () -> String.format("ConfigItem %s implementiert nicht IConfigItemDefaultSetter.", configuration.getClass().getSimpleName()));
        }
        configuration.initWithDefaults();
        return configuration;
    }

    @Override
    protected String getDeviceType() {
        // The device type is read from the device information's unique name on each call.
        return m_Device.getDeviceInformation().getUniqueName();
    }

}
