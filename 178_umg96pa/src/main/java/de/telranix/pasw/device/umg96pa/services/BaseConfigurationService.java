/*
 * Builds configurations for the device: both the empty and the read variants go through
 * createConfigurationInternal, which creates a Configuration from the device and the
 * subclass-supplied firmware release and software variant, then lets every config item injector
 * registered in the default Lookup add its items. getConfiguration then passes that object to
 * updateConfiguration before returning it. getConfigInjector picks the injector matching the
 * decisive device module, and getPreselectedModule reads the module chosen on the device's
 * connection type.
 */
package de.telranix.pasw.device.umg96pa.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg96pa.configuration.Configuration;
import de.telranix.pasw.device.umg96pa.configurationrcm.ConfigInjectorRCM;
import de.telranix.pasw.device.umg96pa.configurationrcmel.ConfigInjectorRCMEL;
import de.telranix.pasw.device.umg96pa.configurationstandard.ConfigInjectorStandard;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleUMG96PA;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import org.openide.util.Lookup;

public abstract class BaseConfigurationService extends BaseService implements IConfigurationService {

	public BaseConfigurationService(IDevice device) {
		super(device);
	}

	@Override
	public IConfiguration createEmptyConfiguration() {
		return createConfigurationInternal();
	}

	@Override
	public IConfiguration getConfiguration() throws NoConfigurationFoundException {
		final Configuration config = createConfigurationInternal();
		updateConfiguration(config);
		return config;
	}

	/**
	 * Subclasses supply these two values; they may be empty, and each new Configuration receives
	 * them as given.
	 */
	protected abstract Optional<Float> getFirmwareRelease();

	protected abstract Optional<SoftwareVariant> getSoftwareVariant();

	@SuppressWarnings("unchecked")
	private Configuration createConfigurationInternal() {
		final Configuration result = new Configuration(getDevice(), getFirmwareRelease(), getSoftwareVariant());

		// lookupAll yields every registered injector, so a new injector takes part just by being
		// registered; each one gets the same result object and device.
		Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
		injectors.stream().forEach(itemInjector -> itemInjector.injectConfigItems(result, getDevice()));

		return result;
	}

	// create a configitem injector for the given device module and
	// device information
	protected Optional<IConfigItemInjector> getConfigInjector(final IDeviceFWAndHWInfo devInfo, Optional<IDeviceModule> moduleOpt) {
		// The map is rebuilt on each call and holds suppliers, so only the injector for the chosen
		// module is constructed, and it captures this call's devInfo.
		Map<IDeviceModule, Supplier<IConfigItemInjector>> map = new HashMap<>();
		map.put(DeviceModuleCommon.MODULE_NONE, () -> new ConfigInjectorStandard(getDevice(), devInfo));
		map.put(DeviceModuleUMG96PA.MODULE_RCM, () -> new ConfigInjectorRCM(getDevice(), devInfo));
		map.put(DeviceModuleUMG96PA.MODULE_RCM_EL, () -> new ConfigInjectorRCMEL(getDevice(), devInfo));

		// A decisive module other than these three keys makes map.get return null, so the result
		// is empty rather than an exception; e.g. MODULE_RCM_EL yields a ConfigInjectorRCMEL.
		return Optional.ofNullable(map.get(DeviceModuleTools.retrieveDecisiveModule(moduleOpt))).map(Supplier::get);
	}

	protected Optional<IDeviceModule> getPreselectedModule() {
		return DeviceModuleTools.getModuleSelection(getDevice().getConnectionType());
	}
}
