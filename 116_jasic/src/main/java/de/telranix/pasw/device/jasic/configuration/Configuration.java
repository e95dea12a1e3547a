/*
 * Builds the full set of configuration items for one device and registers each under its interface
 * class, choosing the variant of an item from the options the device information reports and, for
 * the template version, from the device's firmware release. Items are created in a fixed order
 * inside the constructor, because later items receive earlier ones as arguments: relevant voltage,
 * nominal current, frequency and voltage feed the event configuration, and the S0 input config
 * feeds the value adjustment. One device attributes object is shared by the event configuration,
 * the custom trigger config and callers of getDeviceAttributes. Password and BACnet items exist
 * only after their public add methods are called. Loading and saving walk every registered item
 * and hand each one to the given loader or saver.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICustomTriggerConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDeviceOffEventConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitQDConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMemoryPartitionConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentKFactor;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeakDemandConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRippleControl;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortDeviceIDConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITemplateVersionConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configbase.BaseConfigService;
import de.telranix.pasw.device.jasic.configdeclarations.DeviceAttributesForConfig;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigLoader;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigSaver;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigWithDeviceAttributes;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.systeminfo.FirmwareVersionTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Configuration extends BaseConfiguration implements IConfigJasicDevice, IConfigWithDeviceAttributes
{
    /**
     * Name of the system property read by isDecoEnabled; only the value "true", in any letter
     * case, turns the feature on, and an absent property counts as "false".
     */
    private static final String TOGGLE_OPEN_DECO = "pasw-feature-deco-open-jasic";
    /**
     * Holds the same object as m_JasicDevInfo, seen through the general device information
     * interface; it serves getUniqueName and is cast back to the Jasic type for the rated nominal
     * current.
     */
    private final IDeviceInformation m_DevInfo;
    private final IJasicDeviceInformation m_JasicDevInfo;
    /**
     * Created once per configuration and passed by reference to the event configuration and the
     * custom trigger config, so those items and getDeviceAttributes callers all see the same
     * attributes object.
     */
    private final DeviceAttributesForConfig m_DeviceAttrinutes;

    protected static boolean isDecoEnabled()
    {
      return Boolean.parseBoolean(System.getProperty(TOGGLE_OPEN_DECO, "false"));
    }
    
    //CHECKSTYLE:OFF
    public Configuration( IDevice device, IJasicDeviceInformation devInfo )
    //CHECKSTYLE:ON
    {
        // The cast needs devInfo to also implement IDeviceInformation; if it does not,
        // construction fails here with a ClassCastException.
        m_DevInfo = (IDeviceInformation) devInfo;
        m_JasicDevInfo = devInfo;
        m_DeviceAttrinutes = new DeviceAttributesForConfig();

        addConfigItem(IIdentity.class, new Identity( device ));

        // If reading the release throws an IOException, the helper returns Float.MAX_VALUE, so the
        // template version option is then checked as if the highest possible release were
        // installed.
        Float firmwareVersionOfDevice = getFirmwareVersionOfDevice(device);

        if (devInfo.supportsOption(EDeviceOption.TEMPLATE_VERSION_INFO_AS_FLOAT, firmwareVersionOfDevice))
        {
            addConfigItem(ITemplateVersionConfig.class, new TemplateVersionConfig());
        }

        // The plain transformer is used only when neither differential current option is present;
        // the same condition, inverted, later decides whether DiffMeasConfig is added, so
        // TransformerIDiff and DiffMeasConfig always come as a pair.
        if ( !devInfo.supportsOption( EDeviceOption.OPTION_IDiff_L5 ) && !devInfo.supportsOption( EDeviceOption.OPTION_IDiff_L6 ) )
        {
            addConfigItem( ITransformer.class, new Transformer( devInfo ), true );
        }
        else
        {
            addConfigItem( ITransformer.class, new TransformerIDiff( devInfo ), true );
        }

        // Kept in a local because the VLN-only variants of nominal voltage and event configuration
        // take this same instance as an argument.
        RelevantVoltageConfig relevantVoltageConfig = new RelevantVoltageConfig( devInfo );
        addConfigItem( IRelevantVoltage.class, relevantVoltageConfig, true );

        NominalCurrent nominalCurrent = new NominalCurrent( devInfo );
        addConfigItem( INominalCurrent.class, nominalCurrent );
        addConfigItem( INominalCurrentKFactor.class, new NominalCurrentKFactor( devInfo ) );
        NominalFrequency nominalFrequency = new NominalFrequency( devInfo );
        addConfigItem( INominalFrequency.class, nominalFrequency );

        // The nominal voltage is chosen together with its event configuration, and the event
        // configuration receives the same instance that is registered under INominalVoltage below.
        INominalVoltage nominalVoltage;
        if( devInfo.supportsOption( EDeviceOption.USES_ONLY_VLN_AS_REFERENCE ) )
        {
            nominalVoltage = new NominalVoltageVLNVersion( devInfo, relevantVoltageConfig );
            addConfigItem( IEventConfiguration.class, new EventConfigurationVLNVersion( devInfo, m_DeviceAttrinutes, nominalVoltage, nominalCurrent,
                    nominalFrequency, relevantVoltageConfig ) );
        }
        else
        {
            nominalVoltage = new NominalVoltage( devInfo );
            addConfigItem( IEventConfiguration.class, new EventConfiguration( devInfo, m_DeviceAttrinutes, nominalVoltage, nominalCurrent,
                    nominalFrequency ) );
        }
        // Registered after the event configuration in both branches, so the item the event
        // configuration holds and the registered one are the same object.
        addConfigItem( INominalVoltage.class, nominalVoltage );

        addConfigItem( IPhaseMappingConfiguration.class, new PhaseMappingConfiguration() );
        addConfigItem( IEventRecordingConfiguration.class, new EventRecordingConfiguration( devInfo ) );
        addConfigItem( ITransientConfiguration.class, new TransientConfiguration( devInfo ) );
        addConfigItem( ITransientRecordingConfiguration.class, new TransientRecordingConfiguration( devInfo ) );
        addConfigItem( IRecordingConfiguration.class, new RecordingConfiguration( device, devInfo ), true );
        addConfigItem( INTP.class, new NTP( device, devInfo ) );
        addConfigItem( ITimeSetConfiguration.class, new TimeSetConfiguration() );
        addConfigItem( ITimezone.class, new Timezone() );

        if( devInfo.hasExternalTemperature() )
        {
            addConfigItem( IThermoMessConfiguration.class, new ThermoMessConfiguration() );
        }

        // Kept in a local so ValueAdjustmentJasic can receive this same S0 input instance.
        S0InputConfiguration s0InputConfig = new S0InputConfiguration( devInfo );
        addConfigItem( IS0InputConfiguration.class, s0InputConfig, true );
        addConfigItem( IDigitalOutputsConfiguration.class, new DigitalOutputsConfiguration( devInfo, this ) );
        addConfigItem( ISerialPortDeviceIDConfiguration.class, new SerialPortDeviceID() );
        addConfigItem( ISerialPortConfiguration.class, new SerialPortConfiguration( devInfo ) );
        addConfigItem( IFieldBusDetailedProfileConfiguration.class, new FieldBusDetailedProfileConfiguration() );
        addConfigItem( IIPConfiguration.class, new IPConfiguration() );
        addConfigItem( IMemoryPartitionConfiguration.class, new MemoryPartitionConfiguration() );
        addConfigItem( IAverageTimesConfiguration.class, new AverageTimesConfiguration( devInfo ) );
        addConfigItem( IFirewallConfiguration.class, new FirewallConfiguration() );
        addConfigItem( IPeakDemandConfig.class, new PeakDemandConfiguration() );
        addConfigItem( IDeviceOffEventConfig.class, new DeviceOffEventConfig() );

        // Exactly one measurement circuit variant is added, and the first matching branch wins: a
        // device reporting both QualityCore2 and Graphical gets the QD config plus ripple control,
        // rated current and flicker, not the UI config.
        if( devInfo.supportsOption( EDeviceOption.QualityCore ) || devInfo.supportsOption( EDeviceOption.QualityCore2 ) )
        {
            addMeasCircuitQDConfig();
            addRippleControl();
            addNominalCurrentRated();
            addConfigFlickerMeas();
        }
        else if( devInfo.supportsOption( EDeviceOption.Graphical ) )
        {
            addMeasCircuitUIConfig();
        }
        else
        {
            addMeasCircuitConfig();
        }

        if( devInfo.supportsOption( EDeviceOption.OPTION_IDiff_L5 ) || devInfo.supportsOption( EDeviceOption.OPTION_IDiff_L6 ) )
        {
            addConfigItem( IDiffMeasConfig.class, new DiffMeasConfig() );
        }

        // Constructed after the S0 input config has been initialized with defaults and registered.
        addConfigItem(IValueAdjustment.class, new ValueAdjustmentJasic(device, devInfo, s0InputConfig));

        // Both the feature toggle and the device option must hold; with either one false, no
        // ICustomTriggerConfig is registered.
        if (CustomTriggerConfig.isToggled() && devInfo.supportsOption( EDeviceOption.CUSTOM_TRIGGERS ) )
        {
            addConfigItem(ICustomTriggerConfig.class, new CustomTriggerConfig(m_JasicDevInfo,m_DeviceAttrinutes));
        }
    }

    /**
     * Overload without initialization: it calls setDefaults only on items that implement
     * IConfigItemJasicDevice, never initWithDefaults, and then registers the item.
     */
    private void addConfigItem(Class<? extends IConfigurationItem> itemClass, IConfigurationItem configItem)
    {
        if (configItem instanceof IConfigItemJasicDevice)
        {
            IConfigItemJasicDevice configItemWithDevAttributes = (IConfigItemJasicDevice) configItem;
            configItemWithDevAttributes.setDefaults();
        }

        addConfigurationItem(itemClass, configItem);
    }

    /**
     * setDefaults runs before initWithDefaults, so defaults are already set when initialization
     * happens; items without IConfigItemDefaultSetter and with the flag false are registered
     * unchanged.
     */
    private void addConfigItem(Class<? extends IConfigurationItem> configClass, IConfigurationItem item, boolean initWithDefault)
    {
        if( item instanceof IConfigItemDefaultSetter )
        {
            IConfigItemDefaultSetter configItemWithDefaultSetter = (IConfigItemDefaultSetter) item;
            configItemWithDefaultSetter.setDefaults();
        }

        if( initWithDefault )
        {
            item.initWithDefaults();
        }

        addConfigurationItem( configClass, item );
    }

    private void addMeasCircuitConfig()
    {
        addConfigItem( IMeasCircuitConfig.class, new MeasCircuitConfig() );
    }

    private void addMeasCircuitUIConfig()
    {
        addConfigItem( IMeasCircuitConfig2.class, new MeasCircuitUIConfig() );
    }

    private void addMeasCircuitQDConfig()
    {
        addConfigItem( IMeasCircuitQDConfig.class, new MeasCircuitQDConfig() );
    }

    public void addPasswordConfig()
    {
        // Needs the Jasic device information, which is why this item is added from outside after
        // construction instead of in the constructor.
        ISimplePassword password = new SimplePasswordConfig(m_JasicDevInfo);
        addConfigItem(ISimplePassword.class, password);
        // setDefaults is called again after registration, whether or not the helper already
        // applied defaults to this item.
        password.setDefaults();
    }

    private void addRippleControl()
    {
        addConfigItem( IRippleControl.class, new RippleControl() );
    }

    protected String getDeviceType()
    {
        // Returns the unique name of the device information rather than a type value.
        return m_DevInfo.getUniqueName();
    }

    private void addNominalCurrentRated()
    {
        // Registered directly without going through either helper; setDefaults is called here by
        // hand, and initWithDefaults is never called.
        NominalCurrentRated nomCurrRated = new NominalCurrentRated( (IJasicDeviceInformation) m_DevInfo );
        nomCurrRated.setDefaults();
        addConfigurationItem( INominalCurrentRated.class, nomCurrRated );
    }

    private void addConfigFlickerMeas()
    {
        addConfigItem( IFlickerMeasConfig.class, new FlickerMeasConfig() );
    }

    /**
     * add config page for bacnet
     */
    public void addBacnetConfig( IDevice device )
    {
        // Goes through the two-argument helper, so no initWithDefaults is run; the item is absent
        // until a caller invokes this method.
        IBacnetExtConfig bacnetExtConfig = new BacnetConfiguration( device );
        addConfigItem( IBacnetExtConfig.class, bacnetExtConfig );
    }

    @Override
    public void loadConfig( IConfigLoader configLoader ) throws IOException
    {
        // Visits items in whatever order the base class returns them; an IOException from the
        // loader stops the loop, so items after the failing one keep their previous values.
        for( Class<? extends IConfigurationItem> itemClass : this.getConfigurationItems() )
        {
            IConfigurationItem item = this.getConfigurationItem( itemClass );
            // Each item is handed to the loader as the registered instance, so loaded values land
            // directly in the objects other items hold references to.
            configLoader.loadConfigItem( item );
        }
    }

    @Override
    public void saveConfig(IConfigSaver configSaver, Task taskBar) throws IOException
    {
        // Like loading, the first IOException from the saver aborts the loop and leaves the
        // remaining items unsaved.
        for( Class<? extends IConfigurationItem> itemClass : this.getConfigurationItems() )
        {
            IConfigurationItem item = this.getConfigurationItem( itemClass );
            // The same task bar is passed with every item, so the saver can report progress across
            // all items of one save.
            configSaver.saveConfigItem( item, taskBar );
        }
    }

    @Override
    public DeviceAttributesForConfig getDeviceAttributes()
    {
        return m_DeviceAttrinutes;
    }

    private Float getFirmwareVersionOfDevice(IDevice device)
    {
        try
        {
            // An IOException from the fetch is caught below, so a failed read does not stop the
            // configuration from being built.
            return FirmwareVersionTool.fetchFWReleaseNullsafeOnNoneConnection(device);
        }
        catch (IOException exc)
        {
            // The warning is logged under the BaseConfigService logger name, not this class's.
            Logger.getLogger(BaseConfigService.class.getName()).log(Level.WARNING, "error while retrieving firmware release", exc);
            // Float.MAX_VALUE makes any release-based option check behave as for the newest
            // firmware rather than failing construction.
            return Float.MAX_VALUE;
        }
    }

}
