/*
 * Builds the complete settings model of one measurement device. The main constructor creates each
 * configuration item, fills it with defaults through initConfiguration and registers it through
 * addConfigurationItem, which silently drops blacklisted item types. Items that depend on each
 * other get the same shared instances: nominal values, time setting, voltage connection, the
 * recording configurations, and per-device listeners that connect the voltage reference to the
 * virtual meter. Firmware gates compare the configured version, without its suffix, against each
 * feature's minimum, while feature toggles and the device's virtual meter state decide the rest.
 * Per-module configurations stay empty until initializeModules is called, and the module lookups
 * rely on that call.
 */
package de.telranix.pasw.device.umg801.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IParentIdentity;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBaseNominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfigurationModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModuleSupportingAnalogOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientConfigurationV2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageConnectionConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageReferenceConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IDynamicGroupComparatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IRCMConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfileV2Configuration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecordingUserDefinedConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.valueadjustment.IValueAdjustmentModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.waveformrecording.IWaveformRecordingConfiguration;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfigurationWithModules;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseModuleConfiguration;
import de.telranix.pasw.device.umg801.DevicetypeNamesConverter;
import de.telranix.pasw.device.umg801.configuration.average.times.AverageTimesConfiguration;
import de.telranix.pasw.device.umg801.configuration.comparators.DynamicGroupComparatorConfig;
import de.telranix.pasw.device.umg801.configuration.dragindicator.DragIndicatorConfiguration;
import de.telranix.pasw.device.umg801.configuration.dragindicator.SyncModeHelper;
import de.telranix.pasw.device.umg801.configuration.ethernet.IPConfiguration;
import de.telranix.pasw.device.umg801.configuration.firewall.FirewallConfiguration;
import de.telranix.pasw.device.umg801.configuration.flicker.FlickerMeasConfig;
import de.telranix.pasw.device.umg801.configuration.identity.Identity;
import de.telranix.pasw.device.umg801.configuration.identity.ParentIdentity;
import de.telranix.pasw.device.umg801.configuration.input.digital.DigitalInputConfiguration;
import de.telranix.pasw.device.umg801.configuration.ionames.InputMapperConfiguration;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.MeasurementGroupConfiguration;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.MultifunctionalMeasurementGroup;
import de.telranix.pasw.device.umg801.configuration.measurementmode.MeasurementModeConfiguration;
import de.telranix.pasw.device.umg801.configuration.nominalvalues.NominalCurrent;
import de.telranix.pasw.device.umg801.configuration.nominalvalues.NominalFrequency;
import de.telranix.pasw.device.umg801.configuration.nominalvalues.NominalVoltage;
import de.telranix.pasw.device.umg801.configuration.ntp.NTPConfiguration;
import de.telranix.pasw.device.umg801.configuration.output.analog.AnalogOutputsConfiguration;
import de.telranix.pasw.device.umg801.configuration.output.digital.DigitalOutputsConfiguration;
import de.telranix.pasw.device.umg801.configuration.phasemapping.PhaseMappingConfiguration;
import de.telranix.pasw.device.umg801.configuration.powerquality.EventConfiguration;
import de.telranix.pasw.device.umg801.configuration.powerquality.TransientConfiguration;
import de.telranix.pasw.device.umg801.configuration.rcm.RcmConfiguration;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfileConfiguration;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfilesV2Configuration;
import de.telranix.pasw.device.umg801.configuration.recording2.userdefined.ProfileBasedRecordingsHandler;
import de.telranix.pasw.device.umg801.configuration.recording2.userdefined.RecordingUserDefinedConfiguration;
import de.telranix.pasw.device.umg801.configuration.rs485.SerialPortConfiguration;
import de.telranix.pasw.device.umg801.configuration.rs485.confighelper.BaseSerialPortHelperUMG801Base;
import de.telranix.pasw.device.umg801.configuration.timeset.TimeSetConfiguration;
import de.telranix.pasw.device.umg801.configuration.transformer.Transformer;
import de.telranix.pasw.device.umg801.configuration.valuadjustment.ValueAdjustmentModular;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.VirtualMeterConfiguration;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.VirtualMeterModeVoltageReferenceListener;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.VirtualMeterVoltageReferenceValidationListener;
import de.telranix.pasw.device.umg801.configuration.voltageReference.VoltageReferenceConfiguration;
import de.telranix.pasw.device.umg801.configuration.voltagemode.connection.VoltageConnectionConfiguration;
import de.telranix.pasw.device.umg801.configuration.voltagemode.grid.ThreeFourWireConfiguration;
import de.telranix.pasw.device.umg801.configuration.waveformrecording.WaveformRecordingConfiguration;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Configuration of a UMG801
 */
public class Configuration extends BaseConfigurationWithModules
{

    /**
     * Logger Instance
     */
    private final static Logger LOGGER = Logger.getLogger( Configuration.class.getName() );
    /**
     * Immutable snapshot of the measurement groups keyed by their description; most items are
     * built from its values, and a few from the whole map or its keys.
     */
    private final ImmutableMap<IMeasurementGroupDescription, IMeasurementGroup> m_PositionsToMeasurementGroups;

    /**
     * Firmware Version der Konfiguration
     */
    private final Semver m_FwVersion;

    /**
     * Computed once, during construction, from the device's system info; it decides whether the
     * measurement group and virtual meter items run in virtual meter mode.
     */
    private final boolean m_DeviceInVirtualMeterState;

    /** Module, auf denen Konfigurationen angelegt sind. */
    private Map<IModuleInformation, ModuleConfiguration> m_ModuleConfigurations;

    /**
     * Device passed to the constructor; it is reused for the user-defined recordings, the
     * recording profiles and every per-module configuration.
     */
    private final IDevice m_Device;

    /**
     * System info value that marks the device as being in virtual meter state;
     * deviceInVirtualMeterState compares the device's reply against it.
     */
    private static final String VIRTUAL_METER_INFO_ITEM = "VIRTUAL_METER";

    /**
     * Item types that addConfigurationItem skips; it must be assigned before the first
     * addConfigurationItem call in the constructor, or the override would read a null set.
     */
    private final Set<Class<? extends IConfigurationItem>> m_ConfigItemBlacklist;

    /**
     * Constructor. Creates the configuration items of the device for the given measurement groups, except the
     * blacklisted ones.
     *
     * @param device
     *            Device this configuration is used with
     * @param fwVersion
     *            Firmware Version to use
     * @param configItemBlacklist
     *            Set of Configuration items that should not be created for this config
     * @param positionsToMeasurementGroups
     *            Map of Measurement Groups and their Position
     */
    public Configuration(
            IDevice device,
            Semver fwVersion,
            Set<Class<? extends IConfigurationItem>> configItemBlacklist,
            Map<IMeasurementGroupDescription, IMeasurementGroup> positionsToMeasurementGroups)
    {
        m_FwVersion = fwVersion;
        m_Device = device;
        // Copying makes later changes to the caller's map invisible here and keeps the caller's
        // iteration order, so findFirst below and the per-group items see a stable sequence;
        // Guava's copyOf rejects null keys or values.
        m_PositionsToMeasurementGroups = ImmutableMap.copyOf(positionsToMeasurementGroups);
        // Stays empty until initializeModules runs, so getModules returns an empty list before
        // that and the per-module lookups find nothing.
        m_ModuleConfigurations = Collections.emptyMap();
        this.m_ConfigItemBlacklist = configItemBlacklist;
        // Must run before the measurement group and virtual meter items below, because both read
        // this flag.
        this.m_DeviceInVirtualMeterState = deviceInVirtualMeterState(device);

        // The supplier asks the device for its modules anew on every get, so the recording
        // configurations see the modules present when they call it, not those present now.
        Supplier<List<IModuleInformation>> moduleSupplier = createModuleSupplier(device);

        // Takes the first multifunctional group in map order; when there is none, no RCM item is
        // created and the digital outputs receive an empty group list.
        Optional<IMeasurementGroup> multifuncMeasGroup = m_PositionsToMeasurementGroups.values().stream()
            .filter(MultifunctionalMeasurementGroup.class::isInstance).findFirst();

        multifuncMeasGroup.ifPresent(mf -> addConfigurationItem(IRCMConfiguration.class, initConfiguration(new RcmConfiguration(mf))));

        // Both listeners come from per-device factories; below, the voltage reference and the
        // virtual meter are both registered on them so that each can react to changes in the
        // other.
        VirtualMeterVoltageReferenceValidationListener virtualMeterVoltageReferenceValidationListener =
            VirtualMeterVoltageReferenceValidationListener.oneInstancePerDevice(device);

        VirtualMeterModeVoltageReferenceListener virtualMeterModeVoltageReferenceListener =
            VirtualMeterModeVoltageReferenceListener.oneInstancePerDevice(device);

        addConfigurationItem(ITransformer.class,
            initConfiguration(new Transformer(m_PositionsToMeasurementGroups.values(), true)));

        RecordingUserDefinedConfiguration recordingUserDefinedConfig = new RecordingUserDefinedConfiguration(m_Device);

        addConfigurationItem(IRecordingUserDefinedConfiguration.class, initConfiguration(recordingUserDefinedConfig));

        // Checked here instead of leaving the skip to addConfigurationItem, because blacklisting
        // this item must also skip the listener wiring; the listeners then hold no voltage
        // reference configuration.
        if(!m_ConfigItemBlacklist.contains(IVoltageReferenceConfiguration.class))
        {
            IVoltageReferenceConfiguration voltageReferenceConfiguration =
                new VoltageReferenceConfiguration(m_PositionsToMeasurementGroups.values(),
                    virtualMeterVoltageReferenceValidationListener);

            addConfigurationItem(IVoltageReferenceConfiguration.class,
                initConfiguration(voltageReferenceConfiguration));

           // Index 0 registers the base device's own voltage reference and measurement groups with
           // the listeners; the validation listener also subscribes to the reference's property
           // changes.
           virtualMeterVoltageReferenceValidationListener.addVoltageConnectionConfiguration(0, voltageReferenceConfiguration);
           virtualMeterModeVoltageReferenceListener.addVoltageConnectionConfiguration(0, voltageReferenceConfiguration);
           virtualMeterModeVoltageReferenceListener.addMeasurementGroupConfiguration(0, ImmutableList.copyOf(m_PositionsToMeasurementGroups.values()));
           voltageReferenceConfiguration.addPropertyChangeListener(virtualMeterVoltageReferenceValidationListener);
        }

        addConfigurationItem(IDiffMeasConfig.class,
            initConfiguration(new MeasurementModeConfiguration(m_PositionsToMeasurementGroups.values())));

        addConfigurationItem(IIPConfiguration.class, initConfiguration(new IPConfiguration()));

        addConfigurationItem(IMeasurementGroupConfiguration.class, initConfiguration(
           new MeasurementGroupConfiguration(m_PositionsToMeasurementGroups, m_DeviceInVirtualMeterState)));

        // Identity describes the base device when the hierarchy helper finds one and otherwise the
        // given device itself.
        addConfigurationItem(IIdentity.class, initConfiguration(
           new Identity(Optional.ofNullable(HierarchicalServiceHelper.getBaseDevice(device)).orElse(device))));

        // The drag indicator is always built on top of the digital input instance, even when the
        // firmware check below keeps it from being registered.
        final DigitalInputConfiguration digitalInputConfiguration = new DigitalInputConfiguration(this);
        final DragIndicatorConfiguration dragIndicatorConfiguration =
                new DragIndicatorConfiguration(new SyncModeHelper(), digitalInputConfiguration);
        addConfigurationItem(IDigitalInputsConfiguration.class, initConfiguration(digitalInputConfiguration));

        // Available either when the toggle is on and the firmware reaches the early minimum, or,
        // regardless of the toggle, when the firmware reaches the final minimum.
        boolean isDragIndicatorAvailable =
                (DragIndicatorConfiguration.isToggleEnabled()
                        && isAvailableInFw(DragIndicatorConfiguration.minimalFirmwareVersion()))
                    || isAvailableInFw(DragIndicatorConfiguration.minimalFinalFirmwareVersion());
        if (isDragIndicatorAvailable)
        {
            addConfigurationItem(IDragIndicatorConfig.class, initConfiguration(dragIndicatorConfiguration));
        }

        addConfigurationItem(IParentIdentity.class,
           initConfiguration(new ParentIdentity(HierarchicalServiceHelper.getRootDevice(device))));

        addConfigurationItem(IInputNameMapperConfig.class, initConfiguration(new InputMapperConfiguration()));

        addConfigurationItem(IFirewallConfiguration.class, initConfiguration(new FirewallConfiguration()));

        // NTP is built on the same time setting instance that is registered just above, so both
        // items share one state.
        TimeSetConfiguration timeSetConfiguration = new TimeSetConfiguration();
        addConfigurationItem(ITimeSetConfiguration.class, initConfiguration(timeSetConfiguration));
        addConfigurationItem(INTP.class, initConfiguration(new NTPConfiguration(timeSetConfiguration)));

        addConfigurationItem(IModuleSupportingAnalogOutputsConfiguration.class,
            initConfiguration(new AnalogOutputsConfiguration()));

        addConfigurationItem(ISerialPortConfiguration.class, initConfiguration(new SerialPortConfiguration(new BaseSerialPortHelperUMG801Base())));

        // Average times is always registered; the firmware check only becomes a flag passed to its
        // constructor.
        addConfigurationItem(IAverageTimesConfiguration.class,
            initConfiguration(
                new AverageTimesConfiguration(isAvailableInFw(AverageTimesConfiguration.minimalFirmwareVersion()))));


        // The three/four-wire item below is built on this same voltage connection instance.
        VoltageConnectionConfiguration voltageConnectionConfiguration = new VoltageConnectionConfiguration();

        addConfigurationItem(IVoltageConnectionConfiguration.class, initConfiguration(voltageConnectionConfiguration));

        addConfigurationItem(IPhaseMappingConfiguration.class, initConfiguration(
           new PhaseMappingConfiguration(m_PositionsToMeasurementGroups.values())));

        addConfigurationItem(IMeasCircuitConfig.class,
            initConfiguration(new ThreeFourWireConfiguration(voltageConnectionConfiguration)));

        // These three instances are kept in locals because the event configuration below is built
        // on exactly the registered objects.
        NominalFrequency nominalFrequency = new NominalFrequency();
        NominalCurrent nominalCurrent = new NominalCurrent(NominalCurrent.ENominalCurrent.BASE_DEVICE);
        NominalVoltage nominalVoltage = new NominalVoltage();
        addConfigurationItem(INominalFrequency.class, initConfiguration(nominalFrequency));
        addConfigurationItem(IBaseNominalCurrent.class, initConfiguration(nominalCurrent));
        addConfigurationItem(INominalVoltage.class, initConfiguration(nominalVoltage));

        // Events and transients share one firmware gate, so both are present or both are absent.
        if (isAvailableInFw(EventConfiguration.minimalFirmwareVersion()))
        {
            addConfigurationItem(IEventConfiguration.class,
                initConfiguration(new EventConfiguration(nominalVoltage, nominalCurrent, nominalFrequency)));
            addConfigurationItem(ITransientConfigurationV2.class,
                initConfiguration(new TransientConfiguration()));
        }

        if (WaveformRecordingConfiguration.isToggleEnabled())
        {
            addConfigurationItem(IWaveformRecordingConfiguration.class,
                    initConfiguration(new WaveformRecordingConfiguration()));
        }

        if (isAvailableInFw(FlickerMeasConfig.minimalFirmwareVersion())) {
            addConfigurationItem(IFlickerMeasConfig.class,
                    initConfiguration(new FlickerMeasConfig()));
        }

        if(ValueAdjustmentModular.isEnabled())
        {
            // The 0 passed here matches the index the base device uses when it registers with the
            // virtual meter listeners above.
            addConfigurationItem(IValueAdjustmentModular.class, initConfiguration(new ValueAdjustmentModular(m_PositionsToMeasurementGroups, 0)));
        }


        // Stays null when the feature is off or the firmware is too old, and is still passed to
        // the digital outputs below in that case.
        DynamicGroupComparatorConfig dynamicGroupComparatorConfig = null;
        if (DynamicGroupComparatorConfig.isEnabled() && isAvailableInFw(DynamicGroupComparatorConfig.getMinFwForConfig()))
        {
            dynamicGroupComparatorConfig = new DynamicGroupComparatorConfig();

            addConfigurationItem(IDynamicGroupComparatorConfig.class, initConfiguration(dynamicGroupComparatorConfig));
        }

        // The digital outputs get a list of at most one element: the multifunctional group found
        // above, or an empty list.
        addConfigurationItem(IDigitalOutputsConfigurationModular.class,
            initConfiguration(new DigitalOutputsConfiguration(dynamicGroupComparatorConfig,
                multifuncMeasGroup.map(List::of).orElse(Collections.emptyList()))));

        // Stays null unless the toggle, the firmware and the device's virtual meter state all
        // allow it; the V2 recording profiles receive it even when it is null.
        IVirtualMeterConfiguration virtualMeterConfiguration = null;
        if(VirtualMeterConfiguration.isEnabled() && isAvailableInFw(VirtualMeterConfiguration.getMinFwForConfig()) && m_DeviceInVirtualMeterState)
        {
            virtualMeterConfiguration = new VirtualMeterConfiguration(virtualMeterVoltageReferenceValidationListener);
            // Both listeners learn the virtual meter instance, and the mode listener subscribes to
            // mode changes, so that mode changes are seen by the mode listener.
            virtualMeterVoltageReferenceValidationListener.setVirtualMeterConfiguration(virtualMeterConfiguration);
            virtualMeterModeVoltageReferenceListener.setVirtualMeterConfiguration(virtualMeterConfiguration);
            virtualMeterConfiguration.getMode().addPropertyChangeListener(virtualMeterModeVoltageReferenceListener);
            addConfigurationItem(IVirtualMeterConfiguration.class, initConfiguration(virtualMeterConfiguration));
        }

        // Exactly one recording profile item is registered: the V2 variant when its toggle is on,
        // otherwise the older profile configuration wired through a handler.
        boolean isNewProfilesConfigEnabled = RecordingProfilesV2Configuration.isEnabled();
        if(isNewProfilesConfigEnabled)
        {
            // In V2 mode, changes to user-defined recordings trigger nothing.
            recordingUserDefinedConfig.setOnUserDefinedRecordingsChangeFn(() -> {});

            RecordingProfilesV2Configuration recordingProfilesV2Configuration = new RecordingProfilesV2Configuration(recordingUserDefinedConfig, virtualMeterConfiguration, m_PositionsToMeasurementGroups.keySet(), this.m_Device, moduleSupplier);
            addConfigurationItem(IRecordingProfileV2Configuration.class, initConfiguration(recordingProfilesV2Configuration));
        }
        else
        {
            // The handler links the user-defined recordings and the profile configuration in both
            // directions: profile changes call updateProfileBasedRecordings, and user-defined
            // changes call updateUserDefinedRecordings.
            ProfileBasedRecordingsHandler profileBasedRecordingsHandler = new ProfileBasedRecordingsHandler(recordingUserDefinedConfig, moduleSupplier);

            RecordingProfileConfiguration recordingProfileConfiguration = new RecordingProfileConfiguration(m_Device, moduleSupplier, profileBasedRecordingsHandler::updateProfileBasedRecordings);
            recordingUserDefinedConfig.setOnUserDefinedRecordingsChangeFn(profileBasedRecordingsHandler::updateUserDefinedRecordings );
            addConfigurationItem(IRecordingProfileConfiguration.class, initConfiguration(recordingProfileConfiguration));

            // Set only after the profile configuration exists, because the handler is needed to
            // build it; this closes the cycle between the two.
            profileBasedRecordingsHandler.setRecordingProfileConfiguration(recordingProfileConfiguration);
        }
    }

    /**
     * Returns true only when the device's system info reports the virtual meter state; a missing
     * service or a failed read gives false.
     */
    public static boolean deviceInVirtualMeterState(IDevice device)
    {
        ISystemInfoService systemInfoService = device.getService(ISystemInfoService.class);

        // A device without a system info service is treated as not being in virtual meter state;
        // the log text says this is only expected in unit tests.
        if (systemInfoService == null)
        {
            Logger.getLogger(Configuration.class.getName()).log(Level.INFO, "ISystemInfoService not found, ONLY OKAY IF IN UNIT Test");
            return false;
        }

        try
        {
            var virtualMeterState = systemInfoService.getSystemInfoItem(SystemInfoBaseItems.VIRTUAL_METER_STATE.getSystemInfoItem());
            // Calling equals on the constant gives false instead of an exception when the item is
            // null.
            return VIRTUAL_METER_INFO_ITEM.equals(virtualMeterState);
        }
        catch (IOException e)
        {
            Logger.getLogger(Configuration.class.getName()).log(Level.WARNING, "Could not read virtual meter state from device", e);
            return false;
        }
        finally
        {
            // Runs after either return in the try block or the catch, so the service is closed
            // whether the read succeeded or failed.
            systemInfoService.closeService();
        }
    }

    /**
     * Creates a new Configuration without blacklisted items. The measurement groups are created by
     * {@link BaseModuleMeasurementGroupBuilder#create()}.
     * @param device
     *            Device the configuration will be used with
     * @param fwVersion
     *            Firmware Version
     */
    public Configuration(IDevice device, Semver fwVersion)
    {
        // No item types are blacklisted, and the measurement groups come from the builder's
        // default layout.
        this(device, fwVersion, Collections.emptySet(), BaseModuleMeasurementGroupBuilder.create());
    }

    /**
     * Checks if a Feature is available in the used Firmware Version
     *
     * @param minFw
     *            Minimum firmware version. For RC Firmwares, the minimum actual firmware must be used
     * @return true if Device fw version is greater or equal to given min fw
     */
    private boolean isAvailableInFw(Semver minFw)
    {
        // Suffix and build metadata are dropped before the comparison, so for example firmware
        // 2.3.0-rc1 counts as 2.3.0 and passes a 2.3.0 minimum; this is why release candidates
        // must be given the final version as their minimum.
        return m_FwVersion.withClearedSuffixAndBuild().isGreaterThanOrEqualTo(minFw);
    }

    /**
     * Every registration in the constructor goes through here, so a blacklisted type is dropped
     * silently, with no log entry and no exception.
     */
    @Override
    protected void addConfigurationItem(Class<? extends IConfigurationItem> configClass, IConfigurationItem item)
    {
        if(m_ConfigItemBlacklist.contains(configClass))
        {
            return;
        }
        super.addConfigurationItem(configClass, item);
    }

    /**
     * Constructor for Offline Mode. Config of UMG801 base Unit.
     * Uses Firmware Version 999.0.0
     * @param device offline device configs get added to
     */
    public Configuration(IDevice device)
    {
        // The very high version passes every firmware check in the constructor whose minimum is at
        // most 999.0.0, so an offline configuration offers those firmware-gated items.
        this(device, new Semver("999.0.0"));
    }

    /**
     * Create a supplier for the modules connected to the device for passing them to supplier hungry configs
     * @param device to get the modules from
     * @return supplier creating the list of modules
     */
    protected static Supplier<List<IModuleInformation>> createModuleSupplier(IDevice device)
    {
        // Each call fetches a fresh module service; a missing service or an IOException gives an
        // empty list, so callers never receive null from here.
        return () ->
        {
            IModuleService moduleService = device.getService(IModuleService.class);
            try
            {
                if (moduleService != null)
                {
                    return moduleService.getModules();
                }
            }
            catch (IOException e)
            {
                LOGGER.log(Level.SEVERE, "Could not load module information for device configuration", e);
            }
            finally
            {
                // The service is closed on every path, including after a successful return.
                if (moduleService != null)
                {
                    moduleService.closeService();
                }
            }
            return Collections.emptyList();
        };
    }

    /**
     * Calls {@link IConfigItemDefaultSetter#setDefaults()} if implemented and {@link IConfigurationItem#initWithDefaults()} on the
     * given ConfigurationItem.
     *
     * @param configuration
     *            ConfigurationItem to init
     * @return Initialized ConfigurationItem
     */
    protected IConfigurationItem initConfiguration(IConfigurationItem configuration)
    {
        // setDefaults runs first when the item supports it, and initWithDefaults always runs
        // afterwards; items without IConfigItemDefaultSetter only get the second call plus a
        // warning.
        if (configuration instanceof IConfigItemDefaultSetter)
        {
            ((IConfigItemDefaultSetter)configuration).setDefaults();
        }
        else
        {
            LOGGER.log(Level.WARNING, String.format("ConfigItem %s implementiert nicht IConfigItemDefaultSetter.",
                    configuration.getClass().getSimpleName()));
        }

        configuration.initWithDefaults();
        // Returns the same instance it received, so the call can sit directly inside
        // addConfigurationItem.
        return configuration;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<IMeasurementGroupDescription, IMeasurementGroup> positionsToMeasurementGroups()
    {
        // The immutable snapshot made in the constructor; callers cannot change it.
        return m_PositionsToMeasurementGroups;
    }

    /**
     * Replaces the previous module map as a whole and builds one ModuleConfiguration per module;
     * Collectors.toMap throws IllegalStateException when two equal modules are passed.
     */
    public void initializeModules(Collection<? extends IModuleInformation> moduleBaseInformations)
    {
        m_ModuleConfigurations = ImmutableMap.copyOf(
            moduleBaseInformations.stream().collect(Collectors.toMap(moduleBaseInformation -> moduleBaseInformation,
                moduleBaseInformation -> new ModuleConfiguration(m_Device, moduleBaseInformation))));
    }

    @Override
    public BaseModuleConfiguration getModuleConfiguration(IModuleInformation moduleBaseInformation)
    {
        // Returns null for a module that was not passed to initializeModules, and for every module
        // before that call.
        return m_ModuleConfigurations.get(moduleBaseInformation);
    }

    /** {@inheritDoc} */
    @Override
    public List<IModuleInformation> getModules()
    {
        // An immutable copy of the modules, in the copied map's order; it is empty before
        // initializeModules.
        return ImmutableList.copyOf(m_ModuleConfigurations.keySet());
    }

    /** {@inheritDoc} */
    @Override
    public <A extends IConfigurationItem> A getConfigurationItem(Class<A> configClass, IModuleInformation module)
    {
        // An unknown module, or a call before initializeModules, makes the lookup return null and
        // this line throw a NullPointerException.
        return m_ModuleConfigurations.get(module).getConfigurationItem(configClass);
    }

    /**
     * @param module
     *            Module for which the ConfigurationItems are requested
     * @return Collection of the {@link IConfigurationItem} classes for the given {@link IModuleInformation}.
     */
    public Collection<Class<? extends IConfigurationItem>> getConfigurationItems(IModuleInformation module)
    {
        // Fails the same way as the lookup above when the module has no configuration.
        return m_ModuleConfigurations.get(module).getConfigurationItems();
    }

    protected String getDeviceType()
    {
        // A new converter is created on every call.
        return new DevicetypeNamesConverter().getUniqueTypeName();
    }
}
