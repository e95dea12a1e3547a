package de.telranix.pasw.db.impl.deviceref;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.base.deviceref.AlreadyLoadedException;
import de.telranix.pasw.database.base.deviceref.IDeviceRefFromDeviceInformationFactory;
import de.telranix.pasw.device.core.ref.api.IDeviceRef;

import org.openide.util.lookup.ServiceProvider;

/** factory to create DeviceRef objects and register the device information they refer to */
@ServiceProvider(service = IDeviceRefFromDeviceInformationFactory.class)
public class DeviceRefImplFactory implements IDeviceRefFromDeviceInformationFactory {

	/** create a new device reference **/
	@Override
    public IDeviceRef create(DeviceInformation di, String uuid) throws AlreadyLoadedException {
        // Equal uuids share one interned String instance for use as the registry key.
        String intern = uuid.intern();
        DeviceRefImpl deviceRefImpl = new DeviceRefImpl(intern);
        // Throws AlreadyLoadedException if this uuid is already registered; the new ref is then
        // never returned.
        DeviceRefToDeviceInformationDeprecated.register(intern, deviceRefImpl, di);
        return deviceRefImpl;
    }

}
