/*
 * Registers, as a NetBeans service, the metadata for this device type: display name from the
 * resource bundle, unique name, type string, icon path, discovery parser and norm details.
 * Anything not overridden here comes from the umg801 parent. The creator is a static field, so
 * every DeviceInformation instance hands out the same factory.
 */
package de.telranix.pasw.device.umg800;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.umg800.response.DiscoveryPortResponseParser;

import java.util.Optional;

import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends de.telranix.pasw.device.umg801.DeviceInformation {
	private static final String DEVICE_TYPE = "JanitzaUMG800";
	private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

	@Override
	public String getDisplayName() {
		return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
	}

	@Override
	public String getUniqueName() {
		// Delegates to the static getter so that code without an instance, such as
		// DevicetypeNamesConverter, sees the same unique name.
		return getUniqueNameStatic();
	}

	@Override
	public String getType() {
		return DEVICE_TYPE;
	}

	public static String getUniqueNameStatic() {
		return "UMG800";
	}

	@Override
	public IDeviceCreator getDeviceCreator() {
		return DEVICE_CREATOR;
	}

	@Override
	protected String getIconsBasePath() {
		return "de/telranix/pasw/device/umg800/resources/";
	}
	
	@Override
	public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser(){ 
	    // A new parser is created on every call, and the returned Optional is never empty.
	    return Optional.of(new DiscoveryPortResponseParser()); 
	}
	
	@Override
	protected IDeviceNormDetail createDeviceNormDetail() {
		return new DeviceNormDetail();
	}
}
