package de.telranix.pasw.db.impl.deviceref;

import de.telranix.pasw.device.core.ref.api.IDeviceRef;
import de.telranix.pasw.device.core.ref.api.IDeviceRefPersistence;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceRefPersistence.class)
public class DeviceRefPersistence implements IDeviceRefPersistence{

	/** extract an id used in persistence for this ref */
	@Override
	public String getId(IDeviceRef ref){
		// Only accepts DeviceRefImpl instances; any other ref type throws ClassCastException.
		return ((DeviceRefImpl)ref).getUuidIntern();
	}

	/** recreate a ref from an id previously extracted */
	@Override
	public IDeviceRef getById(String id){
		// The ref is not registered here; it resolves only if its uuid was registered through the
		// factory.
		return new DeviceRefImpl(id);
	}

}
