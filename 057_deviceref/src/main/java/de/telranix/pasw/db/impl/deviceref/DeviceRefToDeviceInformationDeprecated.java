package de.telranix.pasw.db.impl.deviceref;

import com.google.common.collect.MapMaker;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.base.deviceref.AlreadyLoadedException;
import de.telranix.pasw.database.spi.IDeviceRefToDeviceInformationDeprecated;
import de.telranix.pasw.device.core.ref.api.IDeviceRef;

import java.util.Map;
import java.util.Optional;

import org.openide.util.lookup.ServiceProvider;

/** maps refs to the devices */
@ServiceProvider(service = IDeviceRefToDeviceInformationDeprecated.class)
public class DeviceRefToDeviceInformationDeprecated implements IDeviceRefToDeviceInformationDeprecated {

	/** maps (the internalized uuid of) devices to their DeviceInformation objects */
	private static final Map<String, DeviceInformation> ALL_DEVICES = new MapMaker().weakValues().makeMap();

	/** maps (the ref of) devices to their DeviceInformation objects */
	private static final Map<IDeviceRef, DeviceInformation> ALL_DEVICES_REFS = new MapMaker().weakValues().makeMap();

	/**
     * register a new device by the DeviceInformation object
     * @param uuid uuid of the device
     */

	static void register(String uuid, IDeviceRef ref, DeviceInformation di) throws AlreadyLoadedException{
		// putIfAbsent reserves the uuid in one step, so only one of two concurrent registrations
		// of the same uuid can succeed.
		DeviceInformation prev = ALL_DEVICES.putIfAbsent(uuid, di);
		if (prev != null)
			throw new AlreadyLoadedException("Device with id" + uuid + " was already loaded.");
		// Reached only after the uuid was newly reserved, so a duplicate never overwrites this
		// entry.
		ALL_DEVICES_REFS.put(ref, di);
	}

	/** get device information object referenced by the ref */
    @Override
    public Optional<DeviceInformation> get(IDeviceRef ref){
		// Looks up by uuid, not by ref object, so a ref recreated from a persisted id still finds
		// its device.
		return Optional.ofNullable(ALL_DEVICES.get(((DeviceRefImpl)ref).getUuidIntern()));
	}
}
