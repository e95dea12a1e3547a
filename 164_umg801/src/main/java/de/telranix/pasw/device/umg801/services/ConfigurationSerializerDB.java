/*
 * Copies device names and input names between a device configuration and the live device tree. The
 * load path fills the configuration from the devices, and the save path writes the configuration
 * back to them. Both paths find a base device among m_Device's depending devices. They handle the
 * parent identity of m_Device and the base device's identity, inputs, outputs and measurement
 * groups. Then they repeat the per-module steps for every module that IModuleService maps to a
 * device. Measurement groups are paired with child devices by position, and each service fetched
 * from a device is closed in a finally block after use. Saving also writes comparator names and
 * virtual meter group names.
 */
package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.traits.IIsBaseDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IParentIdentity;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfigurationModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IComparatorGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IComparison;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IDynamicGroupComparatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames.InputNameSerializerForDatabase;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg801.configuration.Configuration;
import de.telranix.pasw.device.umg801.connection.none.ConfigurationService;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.importer.IImportTypesToIType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.openide.util.Lookup;

/**
 * Holds no state besides the root device, so every load or save call looks up the base device,
 * modules and services afresh.
 */
public class ConfigurationSerializerDB implements IConfigurationSerializer {
    
    /**
     * Shared logger for module lookup failures; measurementGroupsForModule obtains its own logger
     * under the same name.
     */
    private static final Logger LOGGER = Logger.getLogger(ConfigurationSerializerDB.class.getName());

    /**
     * Root device: its depending devices hold the base device and the virtual meter device, and it
     * supplies the IModuleService and the identity service for the parent identity.
     */
    protected final IDevice m_Device;

    /**
     * The device is stored without a null check, so a null device fails only on the first load or
     * save call.
     */
    public ConfigurationSerializerDB(IDevice device) {
        this.m_Device = device;
    }

    @Override
    public void load(IConfiguration configuration) {
        loadIntern(configuration);
    }

    /**
     * implements loading device configuration e.g. identity and input names.
     * @param configuration configuration where all configuration of the device is stored
     */
    public void loadIntern(IConfiguration configuration) {
        // Do not load the configuration data if the device is not connectable (does not exist for real)
        // and the offline configuration is enabled.
        if (!m_Device.getConnectionType().isConnectable()
                && ConfigurationService.isOfflineConfigToogleEnabled()) {
            // Returning here leaves the configuration exactly as it was: no identity initial
            // values are set and no input names are loaded.
            return;
        }
        // A configuration that is not a Configuration fails here with ClassCastException. The base
        // device below is the depending device whose lookup holds IIsBaseDevice; if several match,
        // findAny may return any of them, and if none match an IllegalStateException ends the
        // load.
        Configuration config = (Configuration) configuration;
        //Load standard input names for base device (UMG 801)
        IDevice baseDevice = m_Device.getDependingDevices().stream()
                .filter(d -> d.getLookup().lookup(IIsBaseDevice.class) != null)
                .findAny()
                .orElseThrow(() -> new IllegalStateException("No base device in depending devices."));

        IIdentityService idSrvcBaseDevice = baseDevice.getService(IIdentityService.class);

        IIdentity iIdentityBaseDevice = config.getConfigurationItem(IIdentity.class);
        // The unqualified IIdentity item belongs to the base device, while the IParentIdentity
        // item below belongs to m_Device itself; swapping the keys would put each name on the
        // wrong device.
        loadIdentity(idSrvcBaseDevice, iIdentityBaseDevice);
                //Load device name and description for UMG 801
        IIdentityService idSrv = m_Device.getService(IIdentityService.class);

        IIdentity identity = config.getConfigurationItem(IParentIdentity.class);
        loadIdentity(idSrv, identity);
        IInputNameMapperConfig inputNameMapperConfigBaseDevice = config.getConfigurationItem(IInputNameMapperConfig.class);
        IMeasurementGroupConfiguration measurementGroupConfigurationBaseDevice =
                config.getConfigurationItem(IMeasurementGroupConfiguration.class);
                    IDigitalInputsConfiguration digitalInputsConfigurationBaseDevice = 
                            config.getConfigurationItem(IDigitalInputsConfiguration.class);
        IDigitalOutputsConfigurationModular digitalOutputsConfigurationModular = 
                config.getConfigurationItem(IDigitalOutputsConfigurationModular.class);
        // Base-device inputs, outputs and measurement groups are loaded only when an input name
        // mapper exists, because all their names are read into that mapper.
        if (inputNameMapperConfigBaseDevice != null) {
            loadDigitalInput(baseDevice, inputNameMapperConfigBaseDevice, digitalInputsConfigurationBaseDevice);
            loadDigitalOutput(baseDevice, inputNameMapperConfigBaseDevice, digitalOutputsConfigurationModular);
            // The map pairs each measurement group child device with its description, and the
            // BiConsumer from loadMeasurementGroup runs once for each pair; a null or mismatched
            // configuration gives an empty map, so nothing runs.
            measurementGroupsForModule(baseDevice, measurementGroupConfigurationBaseDevice)
                    .forEach(this.loadMeasurementGroup(inputNameMapperConfigBaseDevice,
                            measurementGroupConfigurationBaseDevice));
        }
        // One entry per module device found by IModuleService. HashMap iteration order is
        // unspecified, so modules are not processed in configuration order.
        this.modulesForDBSerializer(m_Device, config)
                .forEach((moduleDevice, moduleInformation) -> {
                    IIdentityService identityService = moduleDevice.getService(IIdentityService.class);
                    IIdentity id = config.getConfigurationItem(IIdentity.class, moduleInformation);
                    loadIdentity(identityService, id);
                    IInputNameMapperConfig inputNameMapperConfig =
                            config.getConfigurationItem(IInputNameMapperConfig.class, moduleInformation);
                    IMeasurementGroupConfiguration measurementGroupConfiguration = config
                            .getConfigurationItem(IMeasurementGroupConfiguration.class, moduleInformation);
                    // Without a measurement group configuration for the module, its group names
                    // and inputs are skipped, but its digital inputs below are still loaded.
                    if (measurementGroupConfiguration != null) {
                        measurementGroupsForModule(moduleDevice, measurementGroupConfiguration)
                                .forEach(this.loadMeasurementGroup(inputNameMapperConfig,
                                        measurementGroupConfiguration));
                    }
                    IDigitalInputsConfiguration digitalInputsConfigurationModule =
                            config.getConfigurationItem(IDigitalInputsConfiguration.class, moduleInformation);
                    if(digitalInputsConfigurationModule != null) {
                            loadDigitalInput(moduleDevice, inputNameMapperConfig, digitalInputsConfigurationModule);
                    }
                });
    }

    @Override
    public void save(IConfiguration config, Consumer<Message> sendMessage) {
        // Delegates to saveIntern, which writes everything directly to the devices.
        saveIntern(config);
    }

        /**
     * implements saving device configuration e.g. identity and input names.
     *
     * @param config configuration where all configuration of the device is
     * stored
     */
    public void saveIntern(IConfiguration config) {
        // Same base-device resolution as loading. Unlike loadIntern, there is no offline guard
        // here, so saving runs whatever the connection type.
        IDevice baseDevice = m_Device.getDependingDevices().stream()
                .filter(d -> d.getLookup().lookup(IIsBaseDevice.class) != null)
                .findAny()
                .orElseThrow(() -> new IllegalStateException("No base device in depending devices."));

        // The parent identity goes to m_Device and the unqualified identity to the base device,
        // mirroring the keys used when loading.
        IdentitySaver.saveIdentity(m_Device, config.getConfigurationItem(IParentIdentity.class));
        IdentitySaver.saveIdentity(baseDevice, config.getConfigurationItem(IIdentity.class));

        IInputNameMapperConfig inputNameMapperConfigBaseDevice = config.getConfigurationItem(IInputNameMapperConfig.class);
        IMeasurementGroupConfiguration measurementGroupConfigurationBaseDevice
                = config.getConfigurationItem(IMeasurementGroupConfiguration.class);
        IDigitalInputsConfiguration digitalInputsConfiguration =
                config.getConfigurationItem(IDigitalInputsConfiguration.class);
        IDigitalOutputsConfigurationModular digitalOutputsConfigurationModular = 
                config.getConfigurationItem(IDigitalOutputsConfigurationModular.class);
        // Measurement groups, digital inputs and outputs, and comparator names for the base device
        // are only saved when an input name mapper is present.
        if (inputNameMapperConfigBaseDevice != null) {
            saveMeasurementGroup(baseDevice, inputNameMapperConfigBaseDevice,
                    measurementGroupConfigurationBaseDevice);
            saveDigitalInput(baseDevice, inputNameMapperConfigBaseDevice, digitalInputsConfiguration);
            saveDigitalOutput(baseDevice, inputNameMapperConfigBaseDevice, digitalOutputsConfigurationModular);
            IDynamicGroupComparatorConfig dynamicGroupComparatorConfig =
                    config.getConfigurationItem(IDynamicGroupComparatorConfig.class);
            if (dynamicGroupComparatorConfig != null) {
                updateComparatorNames(baseDevice, dynamicGroupComparatorConfig);
            }
        }
        // Virtual group names are saved whether or not a mapper exists; saveVirtualGroups returns
        // early on a null configuration.
        IVirtualMeterConfiguration virtualMeterConfiguration =
                config.getConfigurationItem(IVirtualMeterConfiguration.class);
        saveVirtualGroups(virtualMeterConfiguration);
        this.modulesForDBSerializer(m_Device, config)
                .forEach((moduleDevice, moduleInformation) -> {
                    // For modules the identity is null-checked before saving, so a module without
                    // an identity item keeps its current name.
                    IIdentity identity = config.getConfigurationItem(IIdentity.class, moduleInformation);
                    if (identity != null) {
                        IdentitySaver.saveIdentity(moduleDevice, identity);
                    }
                    IInputNameMapperConfig inputNameMapperConfig =
                            config.getConfigurationItem(IInputNameMapperConfig.class, moduleInformation);
                    IMeasurementGroupConfiguration measurementGroupConfiguration
                            = config.getConfigurationItem(IMeasurementGroupConfiguration.class, moduleInformation);
                    if (measurementGroupConfiguration != null) {
                        saveMeasurementGroup(moduleDevice, inputNameMapperConfig,
                                measurementGroupConfiguration);
                    }
                    IDigitalInputsConfiguration digitalInputsConfigurationModule =
                            config.getConfigurationItem(IDigitalInputsConfiguration.class, moduleInformation);
                    if (digitalInputsConfigurationModule != null) {
                        saveDigitalInput(moduleDevice, inputNameMapperConfig, digitalInputsConfigurationModule);
                    }
                });
    }

    /**
     * Save the additional configuration data from the measurement group. I.e.
     * save the measurement group name and input names.
     *
     * @param moduleDevice the root device of the module that has this
     * measurement group
     * @param inputNameMapperConfig the input name mapper used to store the input
     * names
     * @param measurementGroupConfiguration the multi-dimensional measurement
     * group configuration
     */
    protected void saveMeasurementGroup(IDevice moduleDevice, IInputNameMapperConfig inputNameMapperConfig,
            IMeasurementGroupConfiguration measurementGroupConfiguration) {
        // For each group device paired by measurementGroupsForModule, the group's input names are
        // written under that device, then the device's name is set from the configured group name.
        // A count mismatch yields an empty map, and then nothing is saved.
        measurementGroupsForModule(moduleDevice, measurementGroupConfiguration).forEach((measurementGroupDevice, measurementGroupDescription) -> {
            //Save all names for the measurements in the module device
            List<IType> inputsForMeasurementGroup = measurementGroupConfiguration
                    .getInputsForGroup(measurementGroupDescription);
            InputNameSerializerForDatabase.saveInputNames(
                    measurementGroupDevice, inputNameMapperConfig,
                    inputsForMeasurementGroup);

            IIdentityService identityServiceMeasurementGroup
                    = measurementGroupDevice.getService(IIdentityService.class);
            // Passing a null name to saveName leaves the device name unchanged but still closes
            // the service.
            String name = measurementGroupConfiguration.getMeasurementGroupName(measurementGroupDescription).getValue();
            saveName(identityServiceMeasurementGroup, name);
        });
    }

    /**
     * A missing identity service or a null name leaves the device's name unchanged. The service is
     * closed afterwards in every case.
     */
    private static void saveName(IIdentityService identityService, String name) {
        // A device without an identity service is skipped silently.
        if (identityService != null) {
            try {
                if (name != null) {
                    identityService.setName(name);
                }
            } finally {
                identityService.closeService();
            }
        }
    }

    /**
     * @param vmConfiguration the virtual meter configuration containing the
     * names of the virtual groups
     */
    protected void saveVirtualGroups(IVirtualMeterConfiguration vmConfiguration) {
        if (vmConfiguration == null) {
            return;
        }
        // The virtual meter device is recognised only by its child count. For example, with
        // getVirtualMeterCount() of 4, the first depending device found with exactly 4 children is
        // used, and if two devices have 4 children either may be chosen.
        Optional<IDevice> vmDevice = m_Device.getDependingDevices().stream()
                .filter(d -> d.getDependingDevices().size() == vmConfiguration.getVirtualMeterCount())
                .findAny();
        // No device with a matching child count means no names are written.
        if (vmDevice.isEmpty()) {
            return;
        }
        List<IDevice> virtualGroupDevices = vmDevice.get().getDependingDevices();
        // Child device i receives the name of virtual meter i, so the device children and the
        // configured meters must be in the same order.
        for (int i = 0; i < virtualGroupDevices.size(); i++) {
            IIdentityService identityServiceMeasurementGroup = virtualGroupDevices.get(i).getService(IIdentityService.class);
            String name = vmConfiguration.getVirtualMeter(i).getName().getValue();
            saveName(identityServiceMeasurementGroup, name);
        }
    }

    /**
     * Save the additional configuration data from the digital in(put)s.
     *
     * @param device the root device of the module that has this measurement
     * group
     * @param inputNameMapperConfig the input name mapper used to store the input
     * names
     * @param digitalInputsConfigurationBaseDevice the digital inputs configuration
     */
    protected void saveDigitalInput(final IDevice device, final IInputNameMapperConfig inputNameMapperConfig,
            final IDigitalInputsConfiguration digitalInputsConfigurationBaseDevice) {
        if (digitalInputsConfigurationBaseDevice == null) {
            return;
        }
        // Each Types constant is turned into an IType by its enum name using the converter found
        // in the global Lookup. The list order follows the set's iteration order.
        Set<Types> inputs = digitalInputsConfigurationBaseDevice.getInputs();
        IImportTypesToIType typesToITypeConverter = Lookup.getDefault().lookup(IImportTypesToIType.class);
        List<IType> convertedInputs = inputs.stream()
                .map(input -> typesToITypeConverter.importByName(input.name()))
                .toList();
        // Names are written under the given device for exactly the converted inputs.
        InputNameSerializerForDatabase.saveInputNames(device, inputNameMapperConfig, convertedInputs);
    }

    /**
     * Saves digital outputs to db
     */
    private void saveDigitalOutput(IDevice device, IInputNameMapperConfig inputNameMapperConfig,
            IDigitalOutputsConfigurationModular digitalOutputsConfigurationModular) {
        if (digitalOutputsConfigurationModular == null) {
            return;
        }
        // Outputs go through the same conversion and the same saveInputNames call as inputs, so
        // output names are stored alongside input names in the mapper.
        Set<Types> outputs = digitalOutputsConfigurationModular.getOutputs();
        IImportTypesToIType typesToITypeConverter = Lookup.getDefault().lookup(IImportTypesToIType.class);
        List<IType> convertedOutputs = outputs.stream()
                .map(output -> typesToITypeConverter.importByName(output.name()))
                .toList();
        InputNameSerializerForDatabase.saveInputNames(device, inputNameMapperConfig, convertedOutputs);
    }

    /**
     * Updates comparator group and comparison names into the database
     */
    private void updateComparatorNames(IDevice device, IDynamicGroupComparatorConfig dynamicGroupComparatorConfig) {
        // Scans indexes 0 up to getMaxComparatorGroups() - 1 and keeps only configured groups.
        // Each is keyed by a ComparatorGroup type indexed by its getFwIdx(). For example, with a
        // maximum of 3 and groups 0 and 2 configured, the map has two entries. Collectors.toMap
        // throws IllegalStateException if two configured groups share a firmware index.
        Map<IType, Element<String>> configuredComparatorGroupNames = IntStream.range(0,
                dynamicGroupComparatorConfig.getMaxComparatorGroups())
                .mapToObj(dynamicGroupComparatorConfig::getComparatorGroup)
                .filter(cg -> cg.getConfigured().getValue())
                .collect(Collectors.toMap(
                        cg -> TypeBuilder.of(Type.ComparatorGroup).index(cg.getFwIdx()).build(),
                        IComparatorGroup::getName));
        // Same scan for comparisons, keyed by a Comparison type with the comparison's firmware
        // index; the lambda variable name is reused from the group scan.
        Map<IType, Element<String>> configuredComparisonNames = IntStream.range(0,
                dynamicGroupComparatorConfig.getMaxComparisons())
                .mapToObj(dynamicGroupComparatorConfig::getComparison)
                .filter(cg -> cg.getConfigured().getValue())
                .collect(Collectors.toMap(
                        cg -> TypeBuilder.of(Type.Comparison).index(cg.getFwIdx()).build(),
                        IComparison::getName));
        // Only configured entries reach the database update; unconfigured groups and comparisons
        // are not passed on.
        InputNameSerializerForDatabase.updateInputNamesFromMap(
                device, configuredComparatorGroupNames);
        InputNameSerializerForDatabase.updateInputNamesFromMap(
                device, configuredComparisonNames);
    }

    /**
     * Returns a callback instead of acting directly, so the device-to-description map from
     * measurementGroupsForModule can be consumed with forEach; the mapper and configuration are
     * captured for all pairs.
     */
    protected BiConsumer<IDevice, IMeasurementGroupDescription> loadMeasurementGroup(
            IInputNameMapperConfig inputNameMapperConfig,
            IMeasurementGroupConfiguration measurementGroupConfiguration) {
        return (measurementGroupDevice, measurementGroupDescription) -> {
            //Add all names for the measurements in the module device
            List<IType> inputsForMeasurementGroup = measurementGroupConfiguration
                    .getInputsForGroup(measurementGroupDescription);
            // Reads stored names for the group's inputs from the group device into the mapper.
            InputNameSerializerForDatabase.loadInputNames(
                    measurementGroupDevice, inputNameMapperConfig,
                    inputsForMeasurementGroup);

            IIdentityService identityServiceMeasurementGroup
                    = measurementGroupDevice.getService(IIdentityService.class);
            if (identityServiceMeasurementGroup != null) {
                try {
                    // A configured group name is kept; only an empty one is filled from the
                    // device's short name. For example, an empty name on a group device with short
                    // name "G1" becomes "G1".
                    if (measurementGroupConfiguration.getMeasurementGroupName(measurementGroupDescription).getValue().isEmpty()) {
                        measurementGroupConfiguration.getMeasurementGroupName(measurementGroupDescription).setValue(identityServiceMeasurementGroup.getShortName());
                    }
                } finally {
                    identityServiceMeasurementGroup.closeService();
                }
            }
        };
    }
    /**
     * Load counterpart of saveDigitalInput: same null guard and Types-to-IType conversion, but
     * names flow from the device into the mapper.
     */
    protected void loadDigitalInput(
            IDevice device, 
            IInputNameMapperConfig inputNameMapperConfig,
            IDigitalInputsConfiguration digitalInputsConfiguration) {
        if (digitalInputsConfiguration == null) {
            return;
        }
        Set<Types> inputs = digitalInputsConfiguration.getInputs();
        IImportTypesToIType typesToITypeConverter =  Lookup.getDefault().lookup(IImportTypesToIType.class);
        List<IType> convertedInputs = inputs.stream()
                .map(input -> typesToITypeConverter.importByName(input.name()))
                .toList();
        InputNameSerializerForDatabase.loadInputNames(device, inputNameMapperConfig, convertedInputs);
    }

    /**
     * Load counterpart of saveDigitalOutput, reading output names into the same mapper used for
     * inputs.
     */
    private void loadDigitalOutput(IDevice device, IInputNameMapperConfig inputNameMapperConfig,
            IDigitalOutputsConfigurationModular digitalOutputsConfigurationModular) {
        if (digitalOutputsConfigurationModular == null) {
            return;
        }
        Set<Types> outputs = digitalOutputsConfigurationModular.getOutputs();
        IImportTypesToIType typesToITypeConverter = Lookup.getDefault().lookup(IImportTypesToIType.class);
        List<IType> convertedOutputs = outputs.stream()
                .map(output -> typesToITypeConverter.importByName(output.name()))
                .toList();
        InputNameSerializerForDatabase.loadInputNames(device, inputNameMapperConfig, convertedOutputs);
    }

        /**
     * Toggle whether device and hardware names should be loaded from the device
     * over the name of the offline config
     */
    protected boolean loadNamesFromDeviceToggle() {
        // Read on every call, so changing the system property takes effect on the next load. A
        // missing property gives "false", and only a case-insensitive "true" enables it.
        return Boolean.parseBoolean(System
                .getProperty("pasw-feature-device-umg801-load-device-names-from-device", "false"));
    }
    
    /**
     * This methods reads name and description from the device and saves it in the
     * identity config if no name and description is set; otherwise they are set as initial values.
     * @param identityService service used to obtain name and description
     * @param identity identity configuration to fill
     */
    public void loadIdentity(IIdentityService identityService, IIdentity identity) {
        // Without an identity service the identity is left untouched.
        if (identityService != null) {
            try {
                // With the toggle on, only empty fields are filled from the device. For example,
                // an empty name with description "Main" gets the device short name, and "Main"
                // stays. With the toggle off, the device values are always passed to
                // setInitialValue, and the current values are not set directly.
                if (loadNamesFromDeviceToggle()) {
                    if (identity.getName().getValue().isEmpty()) {
                        identity.getName().setValue(identityService.getShortName());
                    }
                    if (identity.getDescription().getValue().isEmpty()) {
                        identity.getDescription().setValue(identityService.getDescription());
                    }
                } else {
                    identity.getName().setInitialValue(identityService.getShortName());
                    identity.getDescription().setInitialValue(identityService.getDescription());
                }
            } finally {
                // Closed in finally so the service is released even if reading or setting a value
                // throws.
                identityService.closeService();
            }
        }
    }
    
    
    /**
     * Obtain mapping from measurement group device to {@link IMeasurementGroupDescription} for this
     * module device.
     *
     * Measurement groups are matched to the measurement group devices by their order.
     *
     *
     * @param module the module that possesses the measurement groups
     * @param measurementGroupConfiguration the multi-dimensional measurement group configuration
     * @return a mapping from measurement group device to {@link IMeasurementGroupDescription}
     */
     protected Map<IDevice, IMeasurementGroupDescription> measurementGroupsForModule(IDevice module,
            IMeasurementGroupConfiguration measurementGroupConfiguration) {
        // A null configuration yields an empty map, so callers' forEach does nothing.
        if (measurementGroupConfiguration == null) {
            return Collections.emptyMap();
        }
        Map<IDevice, IMeasurementGroupDescription> measurementGroupsForModule = new HashMap<>();

        List<IMeasurementGroupDescription> measurementGroups =
                measurementGroupConfiguration.getMeasurementGroupsInOrder();
        // The child devices come from the module's IDeviceDependencyDescription in its lookup, not
        // from getDependingDevices on the module.
        IDeviceDependencyDescription deviceDescription =
                module.getLookup().lookup(IDeviceDependencyDescription.class);
        List<IDevice> measurementGroupDevices = deviceDescription.getDependingDevices();

        //log an error if the module does not contain the same number of measurement groups as devices
        if (measurementGroups.size() != measurementGroupDevices.size()) {
            Logger logger = Logger.getLogger(ConfigurationSerializerDB.class.getName());
            logger.log(Level.SEVERE,
                    "Module configuration returns {0} measurement groups but the module has {1} children. The numbers must be equal.",
                    new Object[]{measurementGroups.size(), measurementGroupDevices.size()});
        } else {
            // Group i is paired with child device i; the result is a HashMap, so callers see the
            // pairs in no particular order.
            for (int i = 0; i < measurementGroups.size(); i++) {
                measurementGroupsForModule.put(measurementGroupDevices.get(i), measurementGroups.get(i));
            }
        }
        return measurementGroupsForModule;
    }
    
     /**
      * Builds a map from each configured module's device to its module information, used by both
      * loading and saving.
      */
     private Map<IDevice, IModuleInformation> modulesForDBSerializer(IDevice rootDevice, IConfiguration configuration) {
        Map<IDevice, IModuleInformation> deviceToModuleMap = new HashMap<>();
        IModuleService moduleService = rootDevice.getService(IModuleService.class);
        // A root device without an IModuleService yields an empty map, and every module is then
        // skipped.
        if (moduleService != null) {
            try {
                // If getDeviceForModule throws IllegalStateException, the loop stops: modules
                // already mapped stay in the map and the rest are left out.
                configuration.getModules().forEach(module -> {
                    IDevice deviceForModule = moduleService.getDeviceForModule(module);
                    // Two modules resolving to the same device leave only the later module in the
                    // map.
                    deviceToModuleMap.put(deviceForModule, module);
                });
            } catch (IllegalStateException e) {
                LOGGER.log(Level.WARNING, "Could not find device for module.", e);
            } finally {
                // The module service is closed whether or not the lookup failed.
                moduleService.closeService();
            }
        }
        return deviceToModuleMap;
    }

}
