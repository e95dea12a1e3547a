/*
 * Resolves a device reference to its IDevice by fetching the reference's DeviceInformation from
 * the lookup-registered service and taking its device. The result is empty when no information is
 * known for the ref.
 */
package de.telranix.pasw.db.impl.deviceref;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.spi.IDeviceRefToDeviceInformationDeprecated;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceRefToIDevice;
import de.telranix.pasw.device.core.ref.api.IDeviceRef;

import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/** turns a device reference into a device **/
@ServiceProvider(service = IDeviceRefToIDevice.class)
public class DeviceRefToIDevice implements IDeviceRefToIDevice {

	/** get a device by ref **/
	@Override
	public Optional<IDevice> get(IDeviceRef ref){
		// Optional.map gives an empty result if getDevice returns null, so known information
		// without a device also yields empty.
		return Lookup.getDefault().lookup(IDeviceRefToDeviceInformationDeprecated.class)
				.get(ref)
				.map(DeviceInformation::getDevice);
	}

}
