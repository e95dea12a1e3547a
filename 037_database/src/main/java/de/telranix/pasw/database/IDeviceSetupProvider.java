package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;

public interface IDeviceSetupProvider {
	/**
	 * All inputs come through Parameters; getDevice may be empty, so implementations must handle
	 * its absence.
	 */
	void setupDevice(Parameters parameters);

	public interface Parameters {

		IDatabase getDatabase();

		DeviceInformation getDeviceInformation();

		Lookup getOrgLookup();

		Optional<IDevice> getDevice();

		InstanceContent getInstanceContent();

	}

}
