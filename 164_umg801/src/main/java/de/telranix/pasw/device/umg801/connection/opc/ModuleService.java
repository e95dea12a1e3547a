package de.telranix.pasw.device.umg801.connection.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.impl.cache.modules.IModuleServiceForCache;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ModuleService extends BaseService implements IModuleService, IModuleServiceForCache {
	public ModuleService(final IDevice device) {
		super(device);
	}

	@Override
	public void invalidate() {
		super.invalidate();

		// Nothing is cached here, so the reset after invalidation does nothing.
		reset();
	}

	/**
	 * Loads the modules via OPC and returns those with a position greater than
	 * zero whose module type is supported (some types only when their feature
	 * property is set).
	 * 
	 * @return A list of all connected modules to the device.
	 * @throws IOException when the OPC connection fails.
	 */
	@Override
	public List<IModuleInformation> getModules() throws IOException {
		final IOpcService opcService = getDevice().getService(IOpcService.class);
		try {
			// Each call reads from the device. Only modules above position zero pass. CT12-SVD and
			// CT8-A always pass, while CT24-LP, DI14 and CT8-LP also need their feature property.
			return ModuleBaseInformationLoaderOPC.load(opcService).stream().filter(mi -> mi.position() > 0)
					.filter(mi -> (is800CT24LPActive() && ModuleBaseInformationLoaderOPC.CT24_LP.equals(mi.moduleType()))
							|| ModuleBaseInformationLoaderOPC.CT12_SVD.equals(mi.moduleType())
							|| (is800DI14Active() && ModuleBaseInformationLoaderOPC.DI14.equals(mi.moduleType()))
							|| (is800CT8LPActive() && ModuleBaseInformationLoaderOPC.CT8_LP.equals(mi.moduleType()))
							|| ModuleBaseInformationLoaderOPC.CT8_A.equals(mi.moduleType()))
					.toList();
		} finally {
			// The service is closed even when loading throws.
			opcService.closeService();
		}
	}

	/**
	 * Checks if device umg801 feature DI14 module is active.
	 */
	private static boolean is800DI14Active() {
		// Boolean.parseBoolean is true only for "true", ignoring case. A missing property gives
		// false.
		return Boolean.parseBoolean(
				System.getProperty("pasw-feature-device-umg801-module-800-di14", Boolean.FALSE.toString()));
	}

	/**
	 * Checks if device umg801 feature CT24LP module is active.
	 */
	private static boolean is800CT24LPActive() {
		return Boolean.parseBoolean(
				System.getProperty("pasw-feature-device-umg801-module-800-ct24lp", Boolean.FALSE.toString()));
	}

	/**
	 * Checks if device umg801 feature CT8LP module is active.
	 */
	private static boolean is800CT8LPActive() {
		return Boolean.parseBoolean(
				System.getProperty("pasw-feature-device-umg801-module-800-ct8lp", Boolean.FALSE.toString()));
	}

	/**
	 * Loads the modules via OPC and returns those at position zero.
	 * 
	 * @return A list of all inactive modules at the device.
	 * @throws IOException when the OPC connection fails.
	 */
	@Override
	public List<IModuleInformation> getInactiveModules() throws IOException {
		final IOpcService opcService = getDevice().getService(IOpcService.class);
		try {
			// Position zero marks an inactive module. No type filter applies, so types that
			// getModules would skip are returned here.
			return ModuleBaseInformationLoaderOPC.load(opcService).stream().filter(mi -> mi.position() == 0).toList();
		} finally {
			opcService.closeService();
		}
	}

	@Override
	public IDevice getDeviceForModule(final IModuleInformation moduleInformation) {
		// Only devices connected as parent-and-module children are considered, matched by serial
		// number. If none matches, IllegalStateException is thrown.
		final Optional<IDevice> device = getDevice().getLookup().lookup(IDeviceDependencyDescription.class)
				.getDependingDevices().stream()
				.filter(m -> m.getConnectionType() instanceof IConnectionTypeParentAndModule)
				.filter(m -> matchesSerialNumber(m, moduleInformation.serialNumber())).findAny();
		return device.orElseThrow(() -> new IllegalStateException("IDevice for ModuleInformation with serial number ("
				+ moduleInformation.serialNumber() + ") could not be found."));
	}

	private boolean matchesSerialNumber(final IDevice device, final long serialNumberModuleInfo) {
		// The device serial number must be a decimal long. A non-numeric string makes parseLong
		// throw NumberFormatException.
		final String serNumber = DeviceIdentityUtils.getDeviceSerialNumber(device);
		if (serNumber == null || serNumber.isEmpty()) {
			return false;
		}
		return Long.parseLong(serNumber) == serialNumberModuleInfo;
	}

	@Override
	public Optional<IModuleInformation> getModuleForDevice(final IDevice device) throws IOException {
		// This performs two separate reads from the device.
		return getModuleForDevice(getModules(), getInactiveModules(), device);
	}

	public Optional<IModuleInformation> getModuleForDevice(final List<IModuleInformation> modules,
			final List<IModuleInformation> inactiveModules, final IDevice device) {
		return Stream.concat(modules.stream(), inactiveModules.stream())
				.filter(m -> matchesSerialNumber(device, m.serialNumber())).findAny();
	}

	@Override
	public Map<IModuleInformation, IDevice> retrieveDeviceModules() throws IOException {
		// If any active module has no matching device, getDeviceForModule throws and no map is
		// returned.
		return getModules().stream().collect(Collectors.toMap(Function.identity(), this::getDeviceForModule));
	}

	@Override
	public void reset() {
		// nothing to do
	}
}
