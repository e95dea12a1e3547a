/*
 * Assembles a device's configuration by creating one item per configuration interface and
 * registering it in BaseConfiguration under that interface class. Items the Jasic layer knows
 * first receive their default values. After construction, loadConfig and saveConfig walk every
 * registered item and pass each one to the given loader or saver, so the set of items built here
 * is exactly what gets read from and written to the device. The device type returned to the base
 * class is the unique name taken from the device information.
 */
package de.telranix.pasw.device.umg104.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentKFactor;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortDeviceIDConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigLoader;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigSaver;
import de.telranix.pasw.device.jasic.configuration.AverageTimesConfiguration;
import de.telranix.pasw.device.jasic.configuration.FieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.jasic.configuration.Identity;
import de.telranix.pasw.device.jasic.configuration.MeasCircuitConfig;
import de.telranix.pasw.device.jasic.configuration.NominalCurrent;
import de.telranix.pasw.device.jasic.configuration.NominalCurrentKFactor;
import de.telranix.pasw.device.jasic.configuration.NominalFrequency;
import de.telranix.pasw.device.jasic.configuration.NominalVoltage;
import de.telranix.pasw.device.jasic.configuration.PhaseMappingConfiguration;
import de.telranix.pasw.device.jasic.configuration.RecordingConfiguration;
import de.telranix.pasw.device.jasic.configuration.RelevantVoltageConfig;
import de.telranix.pasw.device.jasic.configuration.S0InputConfiguration;
import de.telranix.pasw.device.jasic.configuration.SerialPortDeviceID;
import de.telranix.pasw.device.jasic.configuration.ThermoMessConfiguration;
import de.telranix.pasw.device.jasic.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.jasic.configuration.Timezone;
import de.telranix.pasw.device.jasic.configuration.Transformer;
import de.telranix.pasw.device.jasic.configuration.ValueAdjustmentJasic;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * UMG104 configuration.</br>
 * (Component that is responsible for the configuration of the device.)
 *
 */
public class Configuration extends BaseConfiguration implements IConfigJasicDevice {

    private final String m_DeviceType; 

    public Configuration( IDevice device, IJasicDeviceInformation devInfo ) {
        IDeviceInformation deviceinfo = (IDeviceInformation) devInfo;
        // devInfo must also implement IDeviceInformation. Otherwise the cast throws
        // ClassCastException and construction fails before any item is registered.
        m_DeviceType = ((IDeviceInformation) devInfo).getUniqueName();

        addConfigItem( IIdentity.class                         , new Identity  ( device ) );
        addConfigItem( ITransformer.class                      , new Transformer( devInfo ) );
        addConfigItem( IPhaseMappingConfiguration.class        , new PhaseMappingConfiguration() );
        addConfigItem( INominalCurrent.class                   , new NominalCurrent( devInfo ) );
        addConfigItem( INominalCurrentKFactor.class            , new NominalCurrentKFactor( devInfo ) );
        addConfigItem( INominalFrequency.class                 , new NominalFrequency( devInfo ) );
        addConfigItem( INominalVoltage.class                   , new NominalVoltage( devInfo ) );
        addConfigItem( IRecordingConfiguration.class           , new RecordingConfiguration( device, devInfo ) );
        addConfigItem( ITimeSetConfiguration.class             , new TimeSetConfiguration() );
        addConfigItem( ITimezone.class                         , new Timezone() );

        // The thermo measurement item exists only when the device information reports an external
        // temperature input. With the JasicDeviceInformation above, which returns true, it is
        // always registered.
        if ( devInfo.hasExternalTemperature() ) {
            addConfigItem( IThermoMessConfiguration.class, new ThermoMessConfiguration() );
        }

        // Kept in a local because the same instance is handed to ValueAdjustmentJasic further
        // down. Both then work on one S0 input configuration; a second instance would let the two
        // drift apart.
        S0InputConfiguration s0InputConfig = new S0InputConfiguration( devInfo );
        addConfigItem( IS0InputConfiguration.class              , s0InputConfig );

        addConfigItem(IDigitalOutputsConfiguration.class, new DigitalOutputsConfigurationUMG104(devInfo));

        addConfigItem( IComparatorConfiguration_SubComparators.class , new ComparatorConfiguration() );
        addConfigItem( ISerialPortDeviceIDConfiguration.class        , new SerialPortDeviceID() );
        addConfigItem( ISerialPortConfiguration.class                , new SerialPortConfiguration() );
        addConfigItem( IFieldBusDetailedProfileConfiguration.class   , new FieldBusDetailedProfileConfiguration() );
        addConfigItem( IAverageTimesConfiguration.class              , new AverageTimesConfiguration( devInfo ) );
        addRelevantVoltageConfig(devInfo);
        addMeasCircuitConfig();

        // Registered after the S0 input item has been created, since the value adjustment receives
        // that instance along with the device and its information.
        addConfigItem( IValueAdjustment.class                  , new ValueAdjustmentJasic( device, devInfo, s0InputConfig  ) );
    }
    
    /**
     * Adds a specific device configuration item to the device configuration. 
     * @param itemClass Type of the configuration item which is added to the device configuration.
     * @param configItem Specific device configuration item which shall be added to the device configuration.
     */
    private void addConfigItem(Class<? extends IConfigurationItem> itemClass,
                               IConfigurationItem configItem) {
        // Jasic items get setDefaults before registration, so every such item enters the
        // configuration already holding default values. Other items are registered as they are.
        if (configItem instanceof IConfigItemJasicDevice) {
            ((IConfigItemJasicDevice) configItem).setDefaults();
        }
        // Items are stored under their interface class, and loadConfig and saveConfig later fetch
        // them with getConfigurationItem using the same class keys.
        addConfigurationItem(itemClass, configItem);
    }

    /**
     * Adds the measuring circuit device configuration item.
     */
    private void addMeasCircuitConfig() {
        addConfigItem( IMeasCircuitConfig.class,
                        new MeasCircuitConfig() );
    }

    /**
     * Adds the relevant voltage device configuration item.
     * @param devInfo Information about the UMG-104 device.
     */
    private void addRelevantVoltageConfig(IJasicDeviceInformation devInfo) {
        addConfigItem( IRelevantVoltage.class,
                       new RelevantVoltageConfig(devInfo) );
    }

    
    @Override
    protected String getDeviceType() {
        // Returns the unique name captured in the constructor; it is fixed for the object's
        // lifetime.
        return m_DeviceType;
    }

    @Override
    public void loadConfig(IConfigLoader configLoader) throws IOException {
        // Items are handed to the loader in whatever order getConfigurationItems yields them. An
        // IOException from any item ends the loop, leaving earlier items loaded and later ones
        // untouched.
        for(Class<? extends IConfigurationItem> itemClass : getConfigurationItems()) {
            IConfigurationItem item = getConfigurationItem(itemClass);
            configLoader.loadConfigItem(item);
        }
    }

    @Override
    public void saveConfig(IConfigSaver configSaver, 
                           Task         taskBar    ) throws IOException {
        // Each item is saved in the iteration order of getConfigurationItems, with the task passed
        // along for progress. An IOException stops the run after the items already written.
        for(Class<? extends IConfigurationItem> itemClass : getConfigurationItems()) {
            IConfigurationItem item = getConfigurationItem(itemClass);
            configSaver.saveConfigItem(item, taskBar);
        }
    }
}
