/*
 * Builds the web-configuration loading result for a device: a "base" segment for the device itself
 * and, unless the lazy-loading system property is "true", one "module<position>" segment per
 * module, added in ascending position order. Each segment pairs a map of sync managers keyed by
 * entry id with a set of tokens. The map is merged from configuration-item elements, the active
 * connection type, annotated no-argument void methods, reset methods and a session-description
 * object. The configuration is read once in the constructor behind a device read-permission check,
 * and it and its change monitor are shared by every later load.
 */
package de.telranix.pasw.webconf.loading;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ExtractMethod;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.traits.IIsSubmoduleDevice;
import de.telranix.pasw.device.core.api.traits.ISupportsDeviceModules;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.api.configuration.WebconfigCategory;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.valueadjustment.IValueAdjustmentModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.ChannelIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.webconf.loading.core.IChangeMonitor;
import de.telranix.pasw.webconf.loading.core.impl.ChangeMonitor;
import de.telranix.pasw.webconf.loading.core.impl.ConfigLoaderCore;
import de.telranix.pasw.webconf.loading.core.impl.Security;
import de.telranix.pasw.webconf.loading.errorhandler.ConfigurationMessageCatcher;
import de.telranix.pasw.webconf.loading.expand.ElementExtractor;
import de.telranix.pasw.webconf.loading.expand.IElementDescription;
import de.telranix.pasw.webconf.loading.expand.TokenExtractor;
import de.telranix.pasw.webconf.loading.marshal.ElementValueMarshaller;
import de.telranix.pasw.webconf.session.DevConfSession;
import de.telranix.pasw.webconf.sync.ISyncManager;
import de.telranix.pasw.webconf.ui.ElementEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.openide.util.Lookup;

public class ConfigLoader {
    /**
     * Segment name of the device itself; module segments use PROPERTY_MODULE followed by the
     * module position, e.g. position 3 gives "module3".
     */
    public static final String PROPERTY_BASE_MODULE = "base";
    public static final String PROPERTY_MODULE = "module";

    private static final Logger LOGGER
            = Logger.getLogger(ConfigLoader.class.getName());

    private final IConfigurationService m_ConfService;
    private final IConfiguration m_Config;
    private final IDevice m_Device;
    private final DevConfSession m_Session;
    private final IChangeMonitor m_changeMonitor;

    /**
     * The configuration is fetched inside the ConfigurationMessageCatcher.doCatch callback after
     * the read-permission check; a NoConfigurationFoundException is rethrown as a RuntimeException
     * with its cause kept, so construction fails when the device has no configuration.
     */
    public ConfigLoader(DevConfSession session, IConfigurationService service, IDevice device) {
        this.m_Session = session;
        this.m_ConfService = service;
        this.m_Device = device;
        this.m_Config = ConfigurationMessageCatcher.doCatch(service,
                configService -> {
            Security.checkDevicReadPermission(m_Device);
            try {
                return configService.getConfiguration();
            } catch (NoConfigurationFoundException ex) {
                throw new RuntimeException("Could not load config", ex);
            }
        });
        // Built over the same configuration instance that getConfig returns, and passed to
        // ConfigLoaderCore on every load.
        m_changeMonitor = new ChangeMonitor(m_Config);
    }

    public IConfiguration getConfig() {
        return m_Config;
    }

    public IChangeMonitor getChangeMonitor() {
        return m_changeMonitor;
    }

    /**
     * Each call builds a fresh result and repeats all extraction: core elements and methods first,
     * then the base segment, then the module segments when lazy loading is off.
     */
    public DevConfLoadingResult loadDeviceConfiguration() {

        final DevConfLoadingResult deviceConfRes = new DevConfLoadingResult();

        new ConfigLoaderCore(m_ConfService, m_Config, m_Session, m_changeMonitor)
                .addCoreElementAndMethods(deviceConfRes);

        addBaseModuleData(deviceConfRes, m_Config);

        if (!isLazyLoadingToggleEnabled()) {
            // Copied so that sorting does not reorder the list returned by getModules; positions
            // 2, 0, 1 are processed as 0, 1, 2.
            List<IModuleInformation> modules = new ArrayList<>(m_Config.getModules());
            modules.sort(Comparator.comparingInt(IModuleInformation::position));
            for (IModuleInformation module : modules) {
                addModuleData(deviceConfRes, m_Config, module);
            }
        }
        return deviceConfRes;
    }

    /**
     * Union of the tokens of every top-level configuration item; collecting into a Set drops
     * tokens that several items share.
     */
    private Set<String> extractTokens(IConfiguration config) {
        return config
                .getConfigurationItems()
                .stream()
                .map(config::getConfigurationItem)
                .flatMap(c -> TokenExtractor.extractTokens(c).stream())
                .collect(Collectors.toSet());
    }

    /**
     * Same as the top-level variant but restricted to the items and instances that belong to the
     * given module.
     */
    private Set<String> extractTokens(IConfiguration config, IModuleInformation moduleInfo) {
        return config
                .getConfigurationItems(moduleInfo)
                .stream()
                .map(item -> config.getConfigurationItem(item, moduleInfo))
                .flatMap(c -> TokenExtractor.extractTokens(c).stream())
                .collect(Collectors.toSet());
    }

   /**
    * Walks the session object's methods under the "DeviceInfoDetails" label; the copy into an
    * ArrayList matches the List parameter of elementsToElementEntries.
    */
   private Map<String, ISyncManager> extractDeviceSession(IDeviceSession deviceSession) {
        List<IElementDescription> allElements = new ArrayList<>(ElementExtractor
                .iterateThroughAllMethods(deviceSession, "DeviceInfoDetails"));
        return elementsToElementEntries(allElements);
    }

    /**
     * Read on every call; an absent property or any value other than "true" (case ignored) counts
     * as disabled, so the default is eager loading.
     */
    private static boolean isLazyLoadingToggleEnabled() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-deco-lazy-loading", "false"));
    }

    /**
     * Elements of the top-level configuration items plus the currently active connection type,
     * turned into one map of entries keyed by id.
     */
    private Map<String, ISyncManager> extractConfigurationElements(IConfiguration c) {
        List<IElementDescription> allElements = new ArrayList<>();
        // Extraction of the configuration items is bracketed by startExtraction and endExtraction;
        // the connection type is expanded after the bracket is closed.
        ElementExtractor.startExtraction();
        for (Class<? extends IConfigurationItem> configurationItem : c.getConfigurationItems()) {
            IConfigurationItem confItem = c.getConfigurationItem(configurationItem);
            // With lazy loading on, only items in the COMMON category are expanded here; with it
            // off, every item is.
            if (!isLazyLoadingToggleEnabled() || WebconfigCategory.COMMON.equals(confItem.getCategory())) {
             allElements.addAll(ElementExtractor.iterateThroughAllMethods(confItem));
            }
        }
        ElementExtractor.endExtraction();

        // Connection config is not part of getConfigurationItems, it is read from the device's connection type
        IDevice dev = m_Session.getDevice();
        IConnectionType currentConType = dev.getConnectionType();

        // Only descriptors whose ID equals the active connection type's ID are expanded, through
        // the connection type the device returns for that descriptor.
        for (IConnectionTypeDescr connectionType : dev.getConnectionTypes()) {
            if (connectionType.getID().equals(currentConType.getConnectionType().getID())) {
                IConnectionType connectionConf  = dev.getConnectionType(connectionType);
                allElements.addAll(ElementExtractor.iterateThroughAllMethods(connectionConf));
            }
        }

        return elementsToElementEntries(allElements);
    }

    /**
     * Module counterpart: every item of the module is expanded, with no category filter, no
     * start/end bracket and no connection type.
     */
    private Map<String, ISyncManager> extractConfigurationElements(IConfiguration config, IModuleInformation module) {
        List<IElementDescription> allElements = new ArrayList<>();
        for (Class<? extends IConfigurationItem> configurationItem : config.getConfigurationItems(module)) {
            IConfigurationItem confItem = config.getConfigurationItem(configurationItem, module);
            allElements.addAll(ElementExtractor.iterateThroughAllMethods(confItem));
        }
        return elementsToElementEntries(allElements);
    }

    /**
     * Uses reflection on the item interface: getMethods returns its public methods, inherited ones
     * included; only those annotated with ExtractMethod, returning void and taking no parameters
     * become callable entries.
     */
    private Map<String, ISyncManager> extractConfigItemMethods(IConfiguration config) {
        Map<String, ISyncManager> allMethods = new HashMap<>();
        for (Class<? extends IConfigurationItem> configurationItem : config.getConfigurationItems()) {
            IConfigurationItem confItem = config.getConfigurationItem(configurationItem);

            Arrays
                    .stream(configurationItem.getMethods())
                    .filter(m -> m.getAnnotation(ExtractMethod.class) != null)
                    .filter(m -> m.getReturnType().equals(void.class) && m.getParameterTypes().length == 0)
                    .forEach(m -> {
                        // Key is the item's save id plus the method name, e.g. save id "net" and
                        // method "reboot" give "net.reboot()"; two items with the same save id and
                        // method name would overwrite each other.
                        String key = String.format("%s.%s()", confItem.getSaveID(), m.getName());
                        allMethods.put(key, ElementExtractor.extractVoidMethod(m_Session, confItem, m, key));
                    });
        }

        return allMethods;
    }

    /**
     * Although the type in the parameter is a list, every element should have a
     * different key. This method should be called for every list separately and
     * not for the concatenation of all lists, since no elements are allowed to
     * be overlapped.
     *
     * @param allElements
     * @return A map from the key of element to the translated entry.
     */
    public static Map<String, ISyncManager> elementsToElementEntries(List<IElementDescription> allElements) {
        HashMap<String, ISyncManager> ret = new HashMap<>();

        for (IElementDescription element : allElements) {
            // One entry per description, combining the shared value marshaller, the optional
            // selection source key (null when absent), the config namespace, the type and the
            // element.
            ElementEntry singleValueElementEntry = new ElementEntry(
                    ElementValueMarshaller.marshaller(),
                    element.elementSelectionSourceKey().orElse(null),
                    element.configNS(),
                    element.type(),
                    element.element());

            // put returns the previous entry for the same id; the later description wins and the
            // replaced one is logged at SEVERE.
            ISyncManager overlappedElement = ret.put(singleValueElementEntry.getId(), singleValueElementEntry);
            if (overlappedElement != null) {
                LOGGER.log(Level.SEVERE, "Overlapped {0} with {1}",
                        new Object[]{overlappedElement, singleValueElementEntry});
            }
        }
        return ret;
    }

    /**
     * Uses containsKey, so a key present with a null value yields null instead of the default; the
     * supplier is evaluated only when the key is missing.
     */
    public static String getItemFromMap(Map<String, String> systemInfoDetaIls, ISystemInfoItem key,
            Supplier<String> defaultValue) {
        if (systemInfoDetaIls.containsKey(key.getIDString())) {
            return systemInfoDetaIls.get(key.getIDString());
        }
        return defaultValue.get();
    }

    /**
     * Assembles the base segment: system info details, display name and type with fallbacks,
     * sub-device id paths, then the merged element map and the token set.
     */
    private void addBaseModuleData(final DevConfLoadingResult deviceConfRes, final IConfiguration conf) {
        final Map<String, String> systemInfoDetails = getSystemInfoDetails(m_Session.getDevice());

        // Falls back to the device information display name when the system info has no extended
        // display name; the device type falls back to the unique name in the same way.
        String deviceTypeDisplayName = getItemFromMap(systemInfoDetails,
                SystemInfoBaseItems.EXTENDED_DEVICE_TYPE_DISPLAYNAME.getSystemInfoItem(),
                () -> m_Session.getDevice().getDeviceInformation().getDisplayName());

        final String deviceType = getItemFromMap(systemInfoDetails,
                SystemInfoBaseItems.EXTENDED_DEVICE_TYPE.getSystemInfoItem(),
                () -> m_Session.getDevice().getDeviceInformation().getUniqueName());

        final Map<String, List<Integer>> subDeviceIds = new HashMap<>();

        // Starts the depth-first walk at the session's device with an empty path, so direct
        // children get one-element paths.
        addSubDeviceIds(m_Session.getDevice(), subDeviceIds, new ArrayList<>());

        IDeviceSession deviceSession
                = DeviceSession.builder().sessionType("device")
                        .deviceTypeDisplayName(deviceTypeDisplayName)
                        .deviceType(deviceType)
                        .deviceName(m_Session.getDeviceInformation().getDisplayName())
                        .deviceArticleNumber(m_Session.getDevice().getDeviceInformation().getArticleNumber())
                        .details(systemInfoDetails)
                        .subDeviceIds(subDeviceIds)
                        .build();

        // Order matters: each putAll overwrites entries with equal keys, so later sources (session
        // details, then the reset methods) win over earlier ones.
        Map<String, ISyncManager> elementsMap = new HashMap<>();
        elementsMap.putAll(extractConfigurationElements(conf));
        elementsMap.putAll(extractConfigItemMethods(conf));
        elementsMap.putAll(extractDeviceSession(deviceSession));
        // getConfigurationItem may yield null when the device lacks that item; each add method
        // returns an empty map for null, so the merge just adds nothing.
        elementsMap.putAll(addS0ResetMethods(conf.getConfigurationItem(IDigitalInputsConfiguration.class)));
        elementsMap.putAll(addEnergyValuesResetMethods(conf.getConfigurationItem(IValueAdjustmentModular.class)));
        elementsMap.putAll(addVirtualMeterResetMethods(conf.getConfigurationItem(IVirtualMeterConfiguration.class)));

        DeviceConfiguration deviceConfiguration = new DeviceConfiguration(conf);

        deviceConfiguration.setConfig(elementsMap);

        // The base segment is registered with module id 0 and position 0.
        deviceConfRes.addModule(PROPERTY_BASE_MODULE, 0, 0);
        // "BASE_TOKEN" is always part of the base token set, added to the tokens of all top-level
        // items.
        deviceConfRes.setSegmentTokens(PROPERTY_BASE_MODULE, Stream.concat(Stream.of("BASE_TOKEN"), extractTokens(conf).stream()).collect(Collectors.toSet()));
        deviceConfRes.setSegment(PROPERTY_BASE_MODULE, deviceConfiguration);
    }

    /**
     * Builds one module segment; unlike the base segment it has no annotated void methods, no
     * connection type and no virtual meter reset methods.
     */
    private void addModuleData(final DevConfLoadingResult deviceConfRes, final IConfiguration conf, final IModuleInformation module) {

        // The module service is closed in the finally block even when looking up the module's
        // device or reading its details throws.
        final IModuleService moduleService = m_Session.getDevice().getService(IModuleService.class);
        final Map<String, String> moduleDetails;
        try {
            moduleDetails = getSystemInfoDetails(moduleService.getDeviceForModule(module), module);
        } finally {
            moduleService.closeService();
        }

        Map<String, List<Integer>> subDeviceIds = new HashMap<>();
        // Sub-device paths are computed from the session's device, not from the module's device,
        // so every segment carries the same whole tree.
        addSubDeviceIds(m_Session.getDevice(), subDeviceIds, new ArrayList<>());

        // The module type serves as display name, type and name alike; the article number is still
        // the parent device's.
        IDeviceSession deviceSession
                = DeviceSession.builder().sessionType("module")
                        .deviceTypeDisplayName(module.moduleType())
                        .deviceType(module.moduleType())
                        .deviceName(module.moduleType())
                        .deviceArticleNumber(m_Session.getDevice().getDeviceInformation().getArticleNumber())
                        .details(moduleDetails)
                        .subDeviceIds(subDeviceIds)
                        .build();

        Map<String, ISyncManager> elementsMap = new HashMap<>();
        elementsMap.putAll(extractConfigurationElements(conf, module));
        elementsMap.putAll(extractDeviceSession(deviceSession));
        elementsMap.putAll(addS0ResetMethods(conf.getConfigurationItem(IDigitalInputsConfiguration.class, module)));
        elementsMap.putAll(addEnergyValuesResetMethods(conf.getConfigurationItem(IValueAdjustmentModular.class, module)));

        DeviceConfiguration deviceConfiguration = new DeviceConfiguration(conf, module);

        deviceConfiguration.setConfig(elementsMap);
        // Segment name derives from the position alone, e.g. position 2 gives "module2", so two
        // modules with the same position would share one segment name.
        String moduleName = PROPERTY_MODULE + module.position();
        deviceConfRes.addModule(moduleName, module.moduleId(), module.position());
        deviceConfRes.setSegmentTokens(moduleName, extractTokens(conf, module));
        deviceConfRes.setSegment(moduleName, deviceConfiguration);
    }

    /**
     * For each input type asks for its S0 settings, skips inputs without them and merges their
     * reset methods; a later input overwrites an earlier one on equal keys.
     */
    private Map<String, ISyncManager> addS0ResetMethods(IDigitalInputsConfiguration digitalInputsConfiguration) {
        if (digitalInputsConfiguration == null) {
            return Collections.emptyMap();
        }
        Set<Types> inputs = digitalInputsConfiguration.getInputs();

        Map<String, ISyncManager> allResetMethods = new HashMap<>();
        inputs.stream()
                .map(digitalInputsConfiguration::getS0InSettings)
                .filter(Objects::nonNull)
                .forEach(config -> allResetMethods.putAll(ElementExtractor.extractResetMethods(config, m_Session)));
        return allResetMethods;
    }

    /**
     * For each value type fetches its value, skips nulls and merges the reset methods extracted
     * for that value of the adjustment item.
     */
    private Map<String, ISyncManager> addEnergyValuesResetMethods(IValueAdjustmentModular config) {
        if (config == null) {
            return Collections.emptyMap(); // No Adjustment Modular is present, means that no value adjust can be done -> Elements can not exist
        }
        Collection<ModuleValueType> valueTypes = config.getValueTypes();

        Map<String, ISyncManager> allResetMethods = new HashMap<>();
        valueTypes.stream()
                .map(config::getValue)
                .filter(Objects::nonNull)
                .forEach(element -> allResetMethods.putAll(ElementExtractor.extractResetMethods(config, element, m_Session)));

        return allResetMethods;
    }

    /**
     * Visits virtual meter indices 0 to count-1 and, for every supported type of each meter,
     * merges the set-to-default methods of its channel identifier; a count of 0 yields an empty
     * map.
     */
    private Map<String, ISyncManager> addVirtualMeterResetMethods(IVirtualMeterConfiguration config) {
        if (config == null) {
            return Collections.emptyMap(); // No Virtual Meter Config means no entries
        }

        Map<String, ISyncManager> allResetMethods = new HashMap<>();
        IntStream.range(0, config.getVirtualMeterCount()).mapToObj(config::getVirtualMeter)
                .forEach(vm -> {
                    List<IType> supportedTypes = vm.getSupportedTypes();
                    supportedTypes.forEach(type -> {
                        Element<ChannelIdentifier> channelIdentifier = vm.getChannelIdentifier(type);
                        allResetMethods.putAll(ElementExtractor.extractSetToDefaultMethods(config, channelIdentifier, m_Session));
                    });
                });

        return allResetMethods;
    }

    /**
     * Adds "type" and "position" after the system info is read, so they replace any system info
     * item with the same ID; position 3 is stored as "3".
     */
    private Map<String, String> getSystemInfoDetails(IDevice device, IModuleInformation moduleInformation) {
        Map<String, String> detailsMap = getSystemInfoDetails(device);

        detailsMap.put("type", moduleInformation.moduleType());
        detailsMap.put("position", moduleInformation.position() + "");
        return detailsMap;
    }

    /**
     * Public and static so it can be used without a loader; values are keyed by each item's ID
     * string.
     */
    public static Map<String, String> getSystemInfoDetails(IDevice device) {
        Lookup deviceLookup = device.getLookup();
        Map<String, String> detailsMap = new HashMap<>();
        // A device without the system info service still gets a map, holding only the two flags
        // set below.
        if (device.hasService(ISystemInfoService.class)) {
            ISystemInfoService service = device.getService(ISystemInfoService.class);
            try {
                Set<ISystemInfoItem> supportedItems = service.getSupportedItems();
                // Reads every supported item; an IOException stops the loop, is logged as a
                // warning and keeps the entries read so far, and the service is closed in the
                // finally block in every case.
                for (ISystemInfoItem systemInfoItem : supportedItems) {
                    detailsMap.put(systemInfoItem.getIDString(), service.getSystemInfoItem(systemInfoItem));
                }
            } catch (IOException e) {
                LOGGER.log(Level.WARNING, "Failed to read data from SystemInfoService: ", e);
            } finally {
                if (service != null) {
                    service.closeService();
                }
            }
        }

        // Flags to decide if this device can host other devices (modules)
        detailsMap.put("IsModuleHost", Boolean.toString(deviceLookup.lookup(ISupportsDeviceModules.class) != null));
        // Flag to decide if this device is a sub module
        detailsMap.put("IsSubmoduleDevice", Boolean.toString(deviceLookup.lookup(IIsSubmoduleDevice.class) != null));
        return detailsMap;
    }

    /**
     * Asks the parent's module service which module holds the device; a missing service or an
     * IOException (logged at INFO) gives empty, and the service is closed after the lookup.
     */
    private Optional<Integer> modulePositionForDevice(IDevice parent, IDevice device) {
        IModuleService moduleService = parent.getService(IModuleService.class);
        if (moduleService == null) {
            return Optional.empty();
        }
        try {
            return moduleService.getModuleForDevice(device).map(IModuleInformation::position);
        } catch (IOException ex) {
            LOGGER.log(Level.INFO, "Could not get module information for device", ex);
        } finally {
            moduleService.closeService();
        }
        return Optional.empty();
    }

    /**
     * Depth-first walk mapping each depending device's id, as a string, to its path of positions
     * from the root; a position comes from the parent's module service, else from the child's
     * index in the list. Example: children A (module position 5) and B (no module, index 1), and
     * B's first child C, give A [5], B [1], C [1, 0].
     */
    private void addSubDeviceIds(IDevice device, Map<String, List<Integer>> subDeviceIDMap, List<Integer> parentIds) {
        List<IDevice> dependingDevices = device.getDependingDevices();

        for (int i = 0; i < dependingDevices.size(); i++) {

            DeviceInformation devInfo = dependingDevices.get(i).getLookup().lookup(DeviceInformation.class);

            // Copies the parent path so that siblings and deeper levels never share or change one
            // list.
            List<Integer> ids = new ArrayList<>(parentIds);
            ids.add(modulePositionForDevice(device, dependingDevices.get(i)).orElse(i));
            subDeviceIDMap.put(String.valueOf(devInfo.getDeviceId()), ids);

            addSubDeviceIds(dependingDevices.get(i), subDeviceIDMap, ids);
        }
    }
}
