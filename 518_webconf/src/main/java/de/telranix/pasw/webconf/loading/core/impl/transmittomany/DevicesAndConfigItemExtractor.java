/*
 * Collects the data that transmit-to-many needs: candidate target devices with their modules, the
 * configuration item groups of the session device and its modules, and the module list of a
 * configuration. devicesAndModules walks every ready project and keeps the write-permitted ones.
 * Of their devices it keeps those that match the session device's type and can connect, then reads
 * each device's modules in parallel into a synchronized map keyed by freshly built row entries.
 * allConfigItems and allModules work from the session's own device or configuration. Each service
 * taken from a device is closed in a finally block after use, and row IDs are random UUIDs except
 * in allModules.
 */
package de.telranix.pasw.webconf.loading.core.impl.transmittomany;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.traits.IIsBaseDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroup;
import de.telranix.pasw.device.core.service.api.services.IConfigItemGroupService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.webconf.loading.ConfigLoader;
import de.telranix.pasw.webconf.loading.core.ConfigName;
import de.telranix.pasw.webconf.loading.core.DeviceAndModule;
import de.telranix.pasw.webconf.loading.core.ITransmitToMany;
import de.telranix.pasw.webconf.loading.core.ModuleId;
import de.telranix.pasw.webconf.loading.core.impl.Security;
import de.telranix.pasw.webconf.session.DevConfSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

public class DevicesAndConfigItemExtractor {

	private final static Logger LOGGER = Logger.getLogger(DevicesAndConfigItemExtractor.class.getName());
	
	/**
	 * These are the keys of the extraColumns maps built below for device rows, config group rows
	 * and module rows.
	 */
	static final String PROPNAME_PARENT = "parent";
	static final String PROPNAME_DEVICE_ID = "deviceId";
	static final String PROPNAME_DESCRIPTION = "description";
	static final String PROPERTY_IS_BASEDEVICE = "basedevice";
	static final String PROPERTY_DISABLED_FOR_TRANSMIT_TO_ALL = "disabled";
	static final String PROPERTY_MODULE_TYPE = "moduleType";
	static final String PROPNAME_PROJECT_NAME = "projectName";
	static final String PROPNAME_FIRMWARE_RELEASE = "firmwareRelease";
	
	/**
	 * Returns one entry per device plus one per module of that device, each mapped to the device
	 * and that module, with Optional.empty() standing for the base device. For example, a matching
	 * device with two modules yields three entries. If reading the modules throws, that device
	 * adds no base entry either, because the base put follows the module loop inside the same try.
	 */
	static Map<ITransmitToMany.IDeviceAndModule, Pair<IDevice, Optional<IModuleInformation>>> devicesAndModules(DevConfSession session) {
		// only list write-permitted and connectable devices

		final List<DeviceInformation> devices = ServerLkp.lookup(IProjectList.class).getAllReadyProjects().stream().
				filter(Security::isDevicWritePermitted).
				flatMap( p -> p.getLookup().lookup( IDBDeviceManager.class).getDevices().stream() ).
				filter(checkDevice(session)).
				collect(Collectors.toList());
		
		// The map is synchronized because the parallel stream below puts into it from several
		// threads at once.
		final Map<ITransmitToMany.IDeviceAndModule, Pair<IDevice, Optional<IModuleInformation>>> res = Collections.synchronizedMap(new HashMap<>());
		devices.parallelStream().forEach(device -> {
			IModuleService moduleService = device.getDevice().getService(IModuleService.class);
			try {
				if(moduleService != null) {
					final List<IModuleInformation> modules = moduleService.getModules();
					modules.forEach( m -> {
						final Pair<DeviceInformation, Optional<IModuleInformation>> devAndModule = Pair.of(device, Optional.of(m));
						buildKeyAndPut(res, devAndModule);
					});
				}
				// The base-device entry is also added when the device has no module service.
				final Pair<DeviceInformation, Optional<IModuleInformation>> devAndModule = Pair.of(device, Optional.empty());
				buildKeyAndPut(res, devAndModule);
			}catch (IOException | IllegalStateException e) {
				LOGGER.log(Level.WARNING, String.format("Could not retrieve modules from device:%d", device.getDeviceId()), e);
			}finally {
				if(moduleService != null)
					moduleService.closeService();
			}
		});
		
		return res;
	}

	private static void buildKeyAndPut(final Map<ITransmitToMany.IDeviceAndModule, Pair<IDevice, Optional<IModuleInformation>>> res,
			final Pair<DeviceInformation, Optional<IModuleInformation>> pair) {
		// Each key gets a random ID, so calling this twice for the same device and module gives
		// two distinct keys.
		final ITransmitToMany.IDeviceAndModule key = buildDeviceAndModule(pair.getKey(), pair.getValue());
		Pair<IDevice, Optional<IModuleInformation>> value = Pair.of(pair.getKey().getDevice(), pair.getValue());
		res.put(key, value);
	}


	// Builds a distinct device and modul. for base modul it uses the 
	// name of the device. for Extension modules, it retrieves the name 
	// assigned by the client.
	private static ITransmitToMany.IDeviceAndModule buildDeviceAndModule(final DeviceInformation deviceInfo, final Optional<IModuleInformation> moduleInfo) {
		final IDevice device = deviceInfo.getDevice();
		IIdentityService identityService = null;
		try {
			// The row's display string is the short name from the module's or the base device's
			// identity, while the parent column holds the owning device's short name.
			identityService = retrieveDeviceIdentity(moduleInfo, device);
			return DeviceAndModule.builder()
					.iDString(java.util.UUID.randomUUID().toString())
					.displayString(identityService.getShortName())
					.extraColumns(ImmutableMap.<String, Object>builder()
							.put(PROPNAME_PARENT, deviceInfo.getShortName())
							.put(PROPNAME_DEVICE_ID, deviceInfo.getDeviceId())
							.put(PROPNAME_PROJECT_NAME, getProjectName(deviceInfo))
							.put(PROPNAME_FIRMWARE_RELEASE, getFirmwareRelease(deviceInfo))
							.build())
					.build();
		}finally {
			// The identity service is closed after the builder has read the short name from it, so
			// the read must stay inside the try.
			if(identityService != null)
				identityService.closeService();
		}
	}

	/**
	 * For a module, this asks the device's module service for the device that stands for that
	 * module. For the base case, it prefers a depending device whose lookup holds IIsBaseDevice
	 * and falls back to the device itself. The caller closes the returned service.
	 */
	private static IIdentityService retrieveDeviceIdentity(final Optional<IModuleInformation> moduleInfo, final IDevice device) {
		IIdentityService identityService;
		if(moduleInfo.isPresent()) {
			// Extension module
			IModuleService moduleService = device.getService(IModuleService.class);
			try {
				final IDevice deviceForModule = moduleService.getDeviceForModule(moduleInfo.get());
				identityService = deviceForModule.getService(IIdentityService.class);
			}finally {
				// The module service is closed even if getDeviceForModule throws.
				moduleService.closeService();
			}
		}else {
			// Base device
			final IDevice baseDevice = device.getDependingDevices().stream().filter(d -> d.getLookup().lookup(IIsBaseDevice.class) != null ).findAny().orElse(device);
			identityService = baseDevice.getService(IIdentityService.class);
		}
		return identityService;
	}

	/**
	 * Computes the session device's type once, then tests each candidate. A candidate must not be
	 * deleted, must be enabled and must have the same extended device type. It must also offer a
	 * configuration service and have a connectable connection type. The && chain stops evaluating
	 * at the first false, so getUniqueName is not called for deleted or disabled devices.
	 */
	private static Predicate<DeviceInformation> checkDevice(DevConfSession session) {
		final String deviceType = getUniqueName(session.getDevice());
		return devInfo -> {
			// check backreferences
			boolean result = devInfo != null && devInfo.getDevice() != null;
			result = result && !devInfo.isDeleted();
			result = result && devInfo.isEnabled();
			result = result && deviceType.equals(getUniqueName(devInfo.getDevice()));
			
			final IDevice device = devInfo.getDevice();
			result = result && device.hasService(IConfigurationService.class);
			result = result && device.getConnectionType() != null && device.getConnectionType().isConnectable();
			return result;
		};
	}


	/**
	 * Uses the extended device type from system info, with the device's unique name passed through
	 * a lambda as the fallback when that item is absent.
	 */
	private static String getUniqueName(IDevice device) {
		Map<String, String> systemInfoDetails = ConfigLoader.getSystemInfoDetails(device);
		return ConfigLoader.getItemFromMap(systemInfoDetails, SystemInfoBaseItems.EXTENDED_DEVICE_TYPE.getSystemInfoItem(), () -> device.getDeviceInformation().getUniqueName());
	}

	/**
	 * Maps Optional.empty() to the session device's groups and Optional.of(module) to each module
	 * device's groups; a device without a group service contributes an empty map.
	 */
	static Map<Optional<IModuleInformation>, Map<ITransmitToMany.IConfigName, IConfigItemGroup>> allConfigItems(DevConfSession session) {
		final Map<Optional<IModuleInformation>, Map<ITransmitToMany.IConfigName, IConfigItemGroup>> result = new HashMap<Optional<IModuleInformation>, Map<ITransmitToMany.IConfigName, IConfigItemGroup>>();
		final IDevice device = session.getDevice();
		final Map<IModuleInformation, IDevice> devicesForModules = getDevicesForModules(device);
		
		result.put(Optional.empty(), getConfigItems(device));
		devicesForModules.forEach( (moduleInfo, moduleDevice) -> {
			result.put(Optional.of(moduleInfo), getConfigItems(moduleDevice));
		});
		
		return result;
	}
	
	/**
	 * Returns a new list, so the caller can change it without touching the configuration's
	 * collection.
	 */
	static ArrayList<Class<? extends IConfigurationItem>> allConfigItemsForElements(DevConfSession session){
		IConfiguration configuration = session.getConfigLoader().getConfig();
		return new ArrayList<>(configuration.getConfigurationItems());
	}


	private static Map<ITransmitToMany.IConfigName, IConfigItemGroup> getConfigItems(final IDevice device) {
		IConfigItemGroupService configItemGroupService = device.getService(IConfigItemGroupService.class);
		try {
			if(configItemGroupService == null) {
				LOGGER.log(Level.WARNING, String.format("No ConfigItemGroupService found for device %s", device.getDeviceInformation().getDisplayName()));
				return Collections.emptyMap();
			}
			return getConfigItems(configItemGroupService);
		}finally {
			if(configItemGroupService != null)
				configItemGroupService.closeService();
		}
	}


	// Retrieve all  modules of this device. if there are none, it's a non-extendable device.
	// else return the device for every module
	private static Map<IModuleInformation, IDevice> getDevicesForModules(IDevice device) {
		// The map stays empty when there is no module service or retrieval fails, so
		// allConfigItems then holds only the base entry.
		Map<IModuleInformation, IDevice> devicesForModules = new HashMap<>();
		IModuleService moduleService = device.getService(IModuleService.class);
		try {
			if(moduleService != null) {
				try {
					devicesForModules = moduleService.retrieveDeviceModules();
				} catch (IOException e) {
					LOGGER.log(Level.WARNING, "Could not retrieve devices for modules", e);
				}
			}
		}finally {
			if(moduleService != null)
				moduleService.closeService();
		}
		return devicesForModules;
	}


	/**
	 * Each group becomes the value under a freshly built name carrying its display string, parent
	 * group and description; Guava's ImmutableMap.of rejects null values, so both of those fields
	 * must be non-null.
	 */
	private static Map<ITransmitToMany.IConfigName, IConfigItemGroup> getConfigItems(
			IConfigItemGroupService configItemGroupService) {
		return configItemGroupService.getConfigItemGroups().stream().collect(Collectors.toMap(group -> 
		ConfigName.builder()
		.iDString(java.util.UUID.randomUUID().toString())
		.displayString(group.getDisplayString())
		.extraColumns(ImmutableMap.of(PROPNAME_PARENT, group.parentGroup(), PROPNAME_DESCRIPTION, group.description()))
		.build(), group -> group));
	}

	// create extension modules by checking for IIdentity configuration item
	// the displayName is its Name
	static List<ITransmitToMany.IModuleId> allModules(IConfiguration config){
		// Returns an empty list when the configuration has no base identity. Otherwise the base
		// row comes first with ID "base" and is never disabled. One row per module follows, keyed
		// by its module ID and disabled when its type is among TransmitToMany's disabled module
		// types.
		List<ITransmitToMany.IModuleId> moduleIds = new ArrayList<ITransmitToMany.IModuleId>();
		IIdentity identityBase = config.getConfigurationItem(IIdentity.class);
		if(identityBase == null)
			return moduleIds;
		moduleIds.add( ModuleId.builder()
				.iDString("base")
				.displayString(identityBase.getName().getValue())
				.extraColumns(ImmutableMap.of(PROPERTY_IS_BASEDEVICE, true, PROPERTY_DISABLED_FOR_TRANSMIT_TO_ALL, false))
				.build());
		
		config.getModules().forEach( moduleInformation ->{
			// The module's own identity item supplies its display name, so the name can differ
			// from the base device's name.
			IIdentity identity = config.getConfigurationItem(IIdentity.class, moduleInformation);
			moduleIds.add( ModuleId.builder()
					.iDString(""+ moduleInformation.moduleId()) 
					.displayString(identity.getName().getValue()) 
					.extraColumns(ImmutableMap.of(	PROPERTY_IS_BASEDEVICE, false,
													PROPERTY_MODULE_TYPE, moduleInformation.moduleType(),
													PROPERTY_DISABLED_FOR_TRANSMIT_TO_ALL, TransmitToMany.getDisabledModuleTypes().contains(moduleInformation.moduleType())))
					.build());
		});
		return moduleIds;
	}


	/**
	 * The project column shows the name of the project directory of the project found in the
	 * device's lookup.
	 */
	private static String getProjectName(DeviceInformation deviceInfo) {
		final IProject project  = deviceInfo.getDevice().getLookup().lookup(IProject.class);		
		return project.getProjectDirectory().getName();
	}

	private static String getFirmwareRelease(DeviceInformation deviceInfo) {
		ISystemInfoService service = deviceInfo.getDevice().getService(ISystemInfoService.class);
		// The value falls back to "-" both when the device has no system info service and when
		// reading the firmware release throws.
		String noValueString = "-";
		try {
			return service != null ? service.getFirmwareRelease() : noValueString;
		} catch (IOException ex) {
			Logger.getLogger(DevicesAndConfigItemExtractor.class.getName()).log(Level.WARNING, String.format("Could not load Firmware release for device Id '%s'", deviceInfo.getDeviceId()), ex);
		} finally {
			if (service != null) {
				service.closeService();
			}
		}
		return noValueString;
	}

}
