/*
 * Reads and writes a device configuration over OPC UA by handing the work to a list of per-feature
 * serializer providers. The constructor picks these providers once, based on feature toggles, the
 * firmware version and a blacklist of configuration item classes. For each load or save, every
 * provider becomes one serializer for the base module plus optional ones per attached module. All
 * their OPC paths go into a single NodeIdCache, and the serializers then run in provider order. A
 * save first checks that the modules stored in the configuration still match the device, writes
 * only serializers that report changes, and then reloads everything.
 */
package de.telranix.pasw.device.umg801.services;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.impl.base.impl.cache.modules.IModuleServiceHidden;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.Configuration;
import de.telranix.pasw.device.umg801.configuration.average.times.opc.AverageTimesConfigurationSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.comparators.DynamicGroupComparatorConfig;
import de.telranix.pasw.device.umg801.configuration.comparators.opc.DynamicGroupComparatorSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.dragindicator.DragIndicatorConfiguration;
import de.telranix.pasw.device.umg801.configuration.dragindicator.opc.DragIndicatorSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.ethernet.opc.IPConfigurationSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.firewall.opc.FirewallConfigurationSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.flicker.FlickerMeasConfig;
import de.telranix.pasw.device.umg801.configuration.flicker.opc.FlickerMeasConfigSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.healthcheck.opc.HealthCheckConfigurationSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.identity.opc.IdentitySerializerProvider;
import de.telranix.pasw.device.umg801.configuration.input.digital.opc.DigitalInputConfigurationSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.ionames.opc.IONamesSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.measurementgroup.opc.MeasurementGroupSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.nominalvalues.opc.NominalCurrentSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.nominalvalues.opc.NominalFrequencySerializerProvider;
import de.telranix.pasw.device.umg801.configuration.nominalvalues.opc.NominalVoltageSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.ntp.opc.NTPSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.output.analog.opc.AnalogOutputSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.output.digital.opc.DigitalOutputsSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.phasemapping.opc.PhaseMappingSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.powerquality.EventConfiguration;
import de.telranix.pasw.device.umg801.configuration.powerquality.opc.EventConfigurationSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.powerquality.opc.TransientConfigurationSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.rcm.opc.RcmConfigurationSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.recording2.userdefined.opc.RecordingUserDefinedConfigurationSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.rs485.opc.SerialPortConfigurationSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.timeset.opc.TimeSetSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.transformer.opc.TransformerSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.valuadjustment.ValueAdjustmentModular;
import de.telranix.pasw.device.umg801.configuration.valuadjustment.opc.ValueAdjustmentSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.VirtualMeterConfiguration;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.opc.VirtualMeterModeSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.opc.VirtualMeterSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.voltagemode.opc.VoltageModeSerializerProvider;
import de.telranix.pasw.device.umg801.configuration.waveformrecording.WaveformRecordingConfiguration;
import de.telranix.pasw.device.umg801.configuration.waveformrecording.opc.WaveformRecordingConfigurationSerializerProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

/**
 * addProviderIfSupported is private and only called from the constructor, so the provider list is
 * fixed once construction finishes.
 */
public class ConfigurationSerializerOPC implements IConfigurationSerializer {

    private static final Logger LOGGER = Logger.getLogger(ConfigurationSerializerOPC.class.getName());

    private final IDevice m_Device;
    private final Semver m_FwVersion;
    private final List<IOPCConfigurationSerializerProvider> m_SerializerProviders;
    /**
     * Item classes whose providers must be left out; the two shorter constructors pass an empty
     * set, which lets every provider through.
     */
    Set<Class<? extends IConfigurationItem>> m_ConfigItemBlacklist;

    public ConfigurationSerializerOPC(IDevice device, Semver fwVersion, Set<Class<? extends IConfigurationItem>> configItemBlacklist) {
        m_Device = device;
        m_FwVersion = fwVersion;
        m_SerializerProviders = new ArrayList<>();
        m_ConfigItemBlacklist = configItemBlacklist;

        // serializers are loaded and saved in the order their providers are added here
        if (VirtualMeterConfiguration.isEnabled() && isAvailableInFw(VirtualMeterConfiguration.getMinFwForConfig())
                && Configuration.deviceInVirtualMeterState(device)) {
            // This is the same condition as the virtual meter provider further down, so the mode
            // provider is placed first and the meter provider near the end; both depend on the
            // device being in the virtual meter state when this constructor runs.
            addProviderIfSupported(new VirtualMeterModeSerializerProvider(device));
        }

        addProviderIfSupported(new MeasurementGroupSerializerProvider());
        addProviderIfSupported(new RcmConfigurationSerializerProvider(device));
        addProviderIfSupported(new PhaseMappingSerializerProvider(device));
        addProviderIfSupported(new TransformerSerializerProvider());
        addProviderIfSupported(new VoltageModeSerializerProvider());
        addProviderIfSupported(new AverageTimesConfigurationSerializerProvider());
        addProviderIfSupported(new DigitalInputConfigurationSerializerProvider(device));
        addProviderIfSupported(new LookupInvalidatorOnSaveProvider());
        addProviderIfSupported(new IONamesSerializerProvider());
        addProviderIfSupported(new RecordingUserDefinedConfigurationSerializerProvider(device));
        addProviderIfSupported(new NTPSerializerProvider());
        addProviderIfSupported(new IdentitySerializerProvider());
        addProviderIfSupported(new FirewallConfigurationSerializerProvider(device));
        addProviderIfSupported(new SerialPortConfigurationSerializerProvider());
        addProviderIfSupported(new TimeSetSerializerProvider());
        addProviderIfSupported(new AnalogOutputSerializerProvider(device));
        addProviderIfSupported(new NominalFrequencySerializerProvider());
        addProviderIfSupported(new NominalCurrentSerializerProvider());
        addProviderIfSupported(new NominalVoltageSerializerProvider());

        // Because && binds tighter than ||, the provider is added when the toggle is on and the
        // firmware reaches the minimal version, or when the firmware reaches the final minimal
        // version whatever the toggle says.
        if (DragIndicatorConfiguration.isToggleEnabled()
                && isAvailableInFw(DragIndicatorConfiguration.minimalFirmwareVersion())
                || isAvailableInFw(DragIndicatorConfiguration.minimalFinalFirmwareVersion())){
            addProviderIfSupported(new DragIndicatorSerializerProvider());
        }

        // Event and transient providers share one gate and are added together, event first, though
        // the blacklist can still drop either one.
        if (EventConfiguration.isToggleEnabled() && this.isAvailableInFw(EventConfiguration.minimalFirmwareVersion())) {
            addProviderIfSupported(new EventConfigurationSerializerProvider());
            addProviderIfSupported(new TransientConfigurationSerializerProvider());
        }
        // Only the toggle gates waveform recording; no firmware check applies here.
        if (WaveformRecordingConfiguration.isToggleEnabled()) {
            addProviderIfSupported(new WaveformRecordingConfigurationSerializerProvider());
        }

        if (isAvailableInFw(FlickerMeasConfig.minimalFirmwareVersion())) {
            addProviderIfSupported(new FlickerMeasConfigSerializerProvider());
        }

        if (ValueAdjustmentModular.isEnabled()) {
            addProviderIfSupported(new ValueAdjustmentSerializerProvider());
        }

        if (DynamicGroupComparatorConfig.isEnabled() && isAvailableInFw(DynamicGroupComparatorConfig.getMinFwForConfig())) {
            addProviderIfSupported(new DynamicGroupComparatorSerializerProvider(m_Device));
        }

        addProviderIfSupported(new DigitalOutputsSerializerProvider(device));

        if (VirtualMeterConfiguration.isEnabled() && isAvailableInFw(VirtualMeterConfiguration.getMinFwForConfig())
                && Configuration.deviceInVirtualMeterState(device)) {
            addProviderIfSupported(new VirtualMeterSerializerProvider(device));
        }

        // Health check and IP configuration come last, so on save the IP settings are written
        // after every other setting.
        addProviderIfSupported(new HealthCheckConfigurationSerializerProvider());
        addProviderIfSupported(new IPConfigurationSerializerProvider(device));
    }

    /**
     * Drops a provider when any of its item classes is blacklisted; a provider that declares no
     * item classes is never dropped, since anyMatch on an empty stream is false.
     */
    private void addProviderIfSupported(IOPCConfigurationSerializerProvider provider) {
        if (provider.getConfigItemClasses().stream().anyMatch(m_ConfigItemBlacklist::contains)) {
            return;
        }

        m_SerializerProviders.add(provider);
    }

    /**
     * Delegates with an empty blacklist.
     */
    public ConfigurationSerializerOPC(IDevice device, Semver fwVersion) {
        this(device, fwVersion, Collections.emptySet());
    }

    /**
     * Uses version 0.0.0, so every firmware-gated provider is skipped unless its minimum is 0.0.0;
     * toggle-only and ungated providers are still added.
     */
    public ConfigurationSerializerOPC(IDevice device) {
        this(device, new Semver("0.0.0"));
    }

    /**
     * Compares the firmware version without its pre-release suffix and build part, so 2.1.0-rc1+42
     * counts as 2.1.0 and meets a minimum of 2.1.0, whereas plain semantic-version ordering would
     * rank the pre-release below it.
     */
    private boolean isAvailableInFw(Semver minFw) {
        return m_FwVersion.withClearedSuffixAndBuild().isGreaterThanOrEqualTo(minFw);
    }

    /**
     * The configuration must be this package's Configuration or the cast throws. Its modules are
     * reinitialised from the device's current module list before serializers are built, so the
     * per-module serializers match the modules actually present.
     */
    @Override
    public void load(IConfiguration config) throws IOException {
        final IOpcService opcService = m_Device.getService(IOpcService.class);
        final IModuleService moduleService = m_Device.getService(IModuleService.class);
        final ILookupCaller lookupCaller = m_Device.getService(ILookupCaller.class);
        try {
            final Configuration configuration = (Configuration) config;
            final List<IModuleInformation> moduleInformation = moduleService.getModules();
            configuration.initializeModules(moduleInformation);

            final List<IOPCConfigurationSerializer> serializers = initializeSerializers(configuration, moduleInformation);
            // All OPC paths are resolved in one NodeIdCache before any serializer runs, so every
            // serializer reads through the same loaded cache.
            final NodeIdCache nodeIdCache = buildNodeIdCache(opcService, serializers);

            // Invalidated just before loading so serializers using the lookup caller don't get
            // entries cached before this load.
            lookupCaller.invalidateCache();

            for (final IOPCConfigurationSerializer serializer : serializers) {
                serializer.load(opcService, nodeIdCache, lookupCaller);
            }
        } finally {
            opcService.closeService();
            moduleService.closeService();
            lookupCaller.closeService();
        }
    }

    /**
     * Same sequence as the full load, but serializers are built only for providers matching the
     * requested item classes, plus providers that declare no item classes.
     */
    @Override
    public void load(IConfiguration config, Set<Class<? extends IConfigurationItem>> configItems) throws IOException {
        final IOpcService opcService = m_Device.getService(IOpcService.class);
        final IModuleService moduleService = m_Device.getService(IModuleService.class);
        final ILookupCaller lookupCaller = m_Device.getService(ILookupCaller.class);
        try {
            final Configuration configuration = (Configuration) config;
            final List<IModuleInformation> moduleInformation = moduleService.getModules();
            configuration.initializeModules(moduleInformation);

            final List<IOPCConfigurationSerializer> serializers = initializeSerializers(configuration, moduleInformation,
                    configItems);
            final NodeIdCache nodeIdCache = buildNodeIdCache(opcService, serializers);

            lookupCaller.invalidateCache();

            for (final IOPCConfigurationSerializer serializer : serializers) {
                serializer.load(opcService, nodeIdCache, lookupCaller);
            }
        } finally {
            opcService.closeService();
            moduleService.closeService();
            lookupCaller.closeService();
        }
    }

    /**
     * Saves only when the device's modules, compared as position and type pairs, still match those
     * in the configuration; otherwise an error message is sent and nothing is written.
     */
    @Override
    public void save(IConfiguration config, Consumer<Message> sendMessage) throws IOException {
        final IOpcService opcService = m_Device.getService(IOpcService.class);
        // The module service is requested through the hidden interface and cast back to
        // IModuleService; it is closed with the other services in the finally block.
        final IModuleService moduleService = (IModuleService) m_Device.getService(IModuleServiceHidden.class);
        final ILookupCaller lookupCaller = m_Device.getService(ILookupCaller.class);
        final IDeviceCacheService deviceCacheService = m_Device.getService(IDeviceCacheService.class);
        try {
            final Configuration configuration = (Configuration) config;
            final List<IModuleInformation> moduleInformation = moduleService.getModules();
            if (!moduleConfigurationEquals(configuration.getModules(), moduleInformation)) {
                sendMessage.accept(new Message(MessageType.Error, Bundle.DeviceConfiguration_ConfigDataNotStoredModulesChanged()));
            } else {
                final List<IOPCConfigurationSerializer> serializers = initializeSerializers(configuration, moduleInformation);
                NodeIdCache nodeIdCache = buildNodeIdCache(opcService, serializers);

                boolean configurationChanged = false;

                // Only serializers whose hasChanged is true write, in provider order; the flag
                // records whether any write happened.
                for (final IOPCConfigurationSerializer serializer : serializers) {
                    if (serializer.hasChanged()) {
                        configurationChanged = true;
                        LOGGER.info(String.format("%s reports changes in configuration. Starting serialization...", serializer.getClass().getSimpleName()));
                        serializer.save(opcService, nodeIdCache, lookupCaller);
                    }
                }
                if (configurationChanged) {
                    // After writing, the node id cache is rebuilt and every serializer reloads,
                    // changed or not, so the configuration is refilled from values read after the
                    // writes.
                    nodeIdCache = buildNodeIdCache(opcService, serializers);
                    for (final IOPCConfigurationSerializer serializer : serializers) {
                        serializer.load(opcService, nodeIdCache, lookupCaller);
                    }
                } else {
                    LOGGER.info("No changes in configuration. Skipping serialization.");
                }
            }

            // The device cache refresh runs on both branches, including when the modules changed
            // and nothing was saved; the service may be absent, hence the null checks here and in
            // finally.
            if (deviceCacheService != null) {
                deviceCacheService.refreshCachesForThisDeviceBlocking();
            }
        } finally {
            opcService.closeService();
            moduleService.closeService();
            lookupCaller.closeService();
            if (deviceCacheService != null) {
                deviceCacheService.closeService();
            }
        }
    }

    /**
     * Builds serializers in provider order: for each provider, first its base-module serializer,
     * then one per module for which it returns a value. Example: two providers and modules at
     * positions 1 and 2, where only the first provider supports module 2, give [p1 base, p1 module
     * 2, p2 base].
     */
    private List<IOPCConfigurationSerializer> initializeSerializers(Configuration configuration, List<IModuleInformation> moduleInformation) {
        final List<IOPCConfigurationSerializer> serializers = new ArrayList<>();
        for (final IOPCConfigurationSerializerProvider p : m_SerializerProviders) {
            serializers.add(p.serializerForBaseModule(configuration, moduleInformation));
            for (IModuleInformation mi : moduleInformation) {
                p.serializerForModule(configuration, mi).ifPresent(serializers::add);
            }
        }
        return serializers;
    }

    private List<IOPCConfigurationSerializer> initializeSerializers(Configuration configuration, List<IModuleInformation> moduleInformation,
            Set<Class<? extends IConfigurationItem>> configItems) {
        final List<IOPCConfigurationSerializer> serializers = new ArrayList<>();
        for (final IOPCConfigurationSerializerProvider p : m_SerializerProviders) {
            // A provider is skipped only when it declares item classes and none of them is
            // requested; an empty declaration always passes, so an empty request set keeps just
            // those providers.
            if (!p.getConfigItemClasses().isEmpty()
                    && !p.getConfigItemClasses().stream().anyMatch(configItems::contains)) {
                continue;
            }

            serializers.add(p.serializerForBaseModule(configuration, moduleInformation));
            for (IModuleInformation mi : moduleInformation) {
                p.serializerForModule(configuration, mi).ifPresent(serializers::add);
            }
        }
        return serializers;
    }

    /**
     * Compares the lists as sets of position and type, so order doesn't matter and duplicates
     * collapse: [(1,A),(2,B)] equals [(2,B),(1,A)], but moving A to position 3 makes them differ.
     */
    private boolean moduleConfigurationEquals(List<IModuleInformation> modules1, List<IModuleInformation> modules2) {
        Set<Pair<Integer, String>> modules1Set = modules1.stream()
                .map(moduleInformation -> Pair.of(moduleInformation.position(), moduleInformation.moduleType()))
                .collect(Collectors.toSet());

        Set<Pair<Integer, String>> modules2Set = modules2.stream()
                .map(moduleBaseInformation -> Pair.of(moduleBaseInformation.position(), moduleBaseInformation.moduleType()))
                .collect(Collectors.toSet());

        return modules1Set.equals(modules2Set);
    }

    /**
     * Flattens every serializer's OPC paths into one list and loads their node ids in a single
     * build; a failure surfaces as IOException from the calling load or save.
     */
    private NodeIdCache buildNodeIdCache(IOpcService opcService, List<IOPCConfigurationSerializer> serializers) throws IOException {
        return NodeIdCache.Builder.create(opcService)
                .addPaths(serializers.stream().flatMap(serializer -> serializer.opcPaths().stream()).collect(Collectors.toList()))
                .buildAndLoad();
    }
}
