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

	/**
	 * Passes the database, the device information, the caller's lookup, the optional device and the
	 * content to every IDeviceSetupProvider of the default lookup, in the order it returns them.
	 */
	static void setupAll(IDatabase database, DeviceInformation devInfo, Lookup lookup, IDevice device, InstanceContent content) {
		Parameters param = new Parameters() {
			@Override
			public IDatabase getDatabase() {
				return database;
			}

			@Override
			public DeviceInformation getDeviceInformation() {
				return devInfo;
			}

			@Override
			public Lookup getOrgLookup() {
				return lookup;
			}

			@Override
			public Optional<IDevice> getDevice() {
				return Optional.ofNullable(device);
			}

			@Override
			public InstanceContent getInstanceContent() {
				return content;
			}
		};
		Lookup.getDefault().lookupAll(IDeviceSetupProvider.class).forEach(provider -> provider.setupDevice(param));
	}

	public interface Parameters {

		IDatabase getDatabase();

		DeviceInformation getDeviceInformation();

		Lookup getOrgLookup();

		Optional<IDevice> getDevice();

		InstanceContent getInstanceContent();

	}

}
