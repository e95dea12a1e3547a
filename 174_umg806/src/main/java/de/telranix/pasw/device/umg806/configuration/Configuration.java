/*
 * Assembles the UMG806 configuration by registering one item per interface key, each set to its
 * defaults before it is added. One RCM instance is shared by the differential measurement and the
 * measuring mode. The device info decides the recording setup and whether the drag indicator
 * exists. The two module flags decide the analogue input and relay items. Every item passes
 * through initConfiguration, so an item that can set its own defaults does so before its elements
 * are initialised.
 */
package de.telranix.pasw.device.umg806.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueInputAssignmentConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasModeConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig.IRelayConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.umg806.configuration.AnalogueInputs.AnalogueInputAssignmentConfiguration;
import de.telranix.pasw.device.umg806.configuration.dragindicator.DragIndicatorConfiguration;
import de.telranix.pasw.device.umg806.configuration.peripherals.PeripheralsConfiguration;
import de.telranix.pasw.device.umg806.configuration.recording.RecordingConfiguration;
import de.telranix.pasw.device.umg806.configuration.relayconfiguration.RelayConfiguration;
import de.telranix.pasw.device.umg806.deviceimpl.DeviceInformation;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo;

/**
 * Configuration of the UMG806, built from the items the serializers read and write. The items of
 * the modules are added only for the active modules: analogue inputs for EI1, relay outputs for
 * EI1 and ED1. The drag indicator needs firmware 2.0.30.
 */
public class Configuration extends BaseConfiguration {

    /**
     * Only the device info is left out here; the two module flags still decide which module items
     * are added.
     */
    public Configuration(final IDevice device, final boolean isEI1Active, final boolean isED1Active) {
        // Without device information the firmware is taken as the newest one.
        this(device, isEI1Active, isED1Active, null);
    }

    /**
     * deviceFWAndHWInfo may be null: it reaches the recording item and the drag indicator check
     * without a check of its own.
     */
    public Configuration(final IDevice device, final boolean isEI1Active, final boolean isED1Active,
            final IDeviceInfo deviceFWAndHWInfo) {
        // The identity item is the one that validates the byte lengths of the name and the
        // description.
        addConfigurationItem(IIdentity.class, initConfiguration(new Identity(device)));
        addConfigurationItem(IInputNameMapperConfig.class, initConfiguration(new InputNameMapperConfig(device)));
        addConfigurationItem(ITransformer.class, initConfiguration(new Transformer()));

        // The measuring mode lists the channels of the RCM configuration, so it gets the same instance.
        final RCMConfiguration rcmConfiguration = new RCMConfiguration();
        // This line runs completely before the next one, so the shared RCM item already holds its
        // defaults when the measuring mode is built from it.
        addConfigurationItem(IDiffMeasConfig.class, initConfiguration(rcmConfiguration));
        addConfigurationItem(IMeasModeConfiguration.class, initConfiguration(new MeasModeConfiguration(rcmConfiguration)));

        addConfigurationItem(IIPConfiguration.class, initConfiguration(new IPConfiguration()));
        addConfigurationItem(ISerialPortConfiguration.class, initConfiguration(new SerialPortConfiguration()));
        addConfigurationItem(ITimeSetConfiguration.class, initConfiguration(new TimeSetConfiguration()));
        addConfigurationItem(INominalFrequency.class, initConfiguration(new NominalFrequency()));
        addConfigurationItem(IMeasCircuitConfig2.class, initConfiguration(new MeasCircuitConfig()));
        addConfigurationItem(IValueAdjustment.class, initConfiguration(new ValueAdjustment()));
        addConfigurationItem(IPeripheralsConfig.class, initConfiguration(new PeripheralsConfiguration()));
        // The recording item gets the same device info that decides the drag indicator below.
        addConfigurationItem(IRecordingConfiguration.class, initConfiguration(new RecordingConfiguration(deviceFWAndHWInfo)));

        // With incompatible firmware, nothing is registered under IDragIndicatorConfig, so code
        // that reads this configuration must cope with the item being absent.
        if (DragIndicatorConfiguration.isFeatureCompatible(deviceFWAndHWInfo)) {
            addConfigurationItem(IDragIndicatorConfig.class, initConfiguration(new DragIndicatorConfiguration()));
        }
        // Example: EI1 true and ED1 false gives the analogue input item and a relay item. EI1
        // false and ED1 true gives only the relay item. Both false gives neither.
        if (isEI1Active) {
            addConfigurationItem(IAnalogueInputAssignmentConfiguration.class,
                    initConfiguration(new AnalogueInputAssignmentConfiguration()));
        }
        if (isEI1Active || isED1Active) {
            // Both flags are passed on, so the relay item is built from the same module choice as
            // this configuration.
            addConfigurationItem(IRelayConfiguration.class,
                    initConfiguration(new RelayConfiguration(isEI1Active, isED1Active)));
        }
    }

    /**
     * Sets the defaults of the item (if it has any) and initialises its elements with them.
     *
     * @param configuration the item
     * @return the same item
     */
    protected IConfigurationItem initConfiguration(final IConfigurationItem configuration) {
        // The order matters: setDefaults runs first, or initWithDefaults would copy the defaults
        // the item had before.
        if (configuration instanceof IConfigItemDefaultSetter) {
            ((IConfigItemDefaultSetter) configuration).setDefaults();
        }
        configuration.initWithDefaults();
        // Returning the argument lets the constructor create, initialise and register each item in
        // one expression.
        return configuration;
    }

    @Override
    protected String getDeviceType() {
        // The type name comes from a static method, so it does not depend on the device passed to
        // the constructor.
        return DeviceInformation.getUniqueNameStatic();
    }

}
