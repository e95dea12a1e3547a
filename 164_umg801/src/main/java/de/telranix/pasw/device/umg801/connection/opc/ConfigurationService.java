/*
 * Configuration service for OPC-connected UMG 801 devices, using the regular configuration
 * serializer by default. Each new configuration is created with the device firmware version, which
 * is read from the system info service. The version falls back to 0.0.0 when the service is
 * missing, no connection is allowed or the read fails.
 */
package de.telranix.pasw.device.umg801.connection.opc;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.umg801.configuration.Configuration;
import de.telranix.pasw.device.umg801.services.AbstractConfigurationService;
import de.telranix.pasw.device.umg801.services.ConfigurationSerializer;
import de.telranix.pasw.device.umg801.services.IConfigurationSerializer;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationService extends AbstractConfigurationService
								  implements IConfigurationService
{

	public ConfigurationService(IDevice dev) {
		// Delegates to the two-argument constructor with a serializer bound to the same device.
		this(dev, new ConfigurationSerializer(dev));
	}

	public ConfigurationService(IDevice dev, IConfigurationSerializer serializer) {
		super(dev, serializer);
	}

	@Override
	protected IConfiguration createConfiguration() {
		// Reads the device on each creation, and passes 0.0.0 whenever the firmware is
		// unavailable.
		final Semver firmwareVersion = getFirmwareVersion(getDevice());
		return new Configuration(this.getDevice(), firmwareVersion);
	}

	public static Semver getFirmwareVersion(IDevice device) {
		final ISystemInfoService service
			= device.getService(ISystemInfoService.class);
		// The version is read only with both a service and an allowed connection; otherwise the
		// code falls through to the warning below.
		if (service != null && DeviceConnectUtils.isConnectionAllowed(device)) {
			try {
				String fwString = service.getFirmwareRelease();
				// Suffix and build are dropped, so "1.4.2-beta+7" becomes 1.4.2.
				return new Semver(fwString).withClearedSuffixAndBuild();
			} catch (IOException ex) {
				Logger.getLogger(ConfigurationService.class.getName())
						.log(Level.WARNING, "Could not load firmware version", ex);
				return new Semver("0.0.0");
			} finally {
				// The service is closed on both the success path and the IOException path.
				service.closeService();
			}
		}
		// Reached when the service is null or no connection is allowed.
		Logger.getLogger(ConfigurationService.class.getName())
				.log(Level.WARNING, () -> "Could not load firmware version. SystemInfoService is null.");
		return new Semver("0.0.0");
	}

}
