package de.telranix.pasw.db.impl.deviceref;

import de.telranix.pasw.database.spi.IDeviceRefToDeviceInformationDeprecated;
import de.telranix.pasw.device.core.ref.api.IDeviceRef;
import de.telranix.pasw.device.core.ref.api.IDeviceRefComparatorFactory;

import java.util.Comparator;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/** produces a comparator to sort devices by their id */
@ServiceProvider(service = IDeviceRefComparatorFactory.class)
public class DeviceBasicInfoCollator implements IDeviceRefComparatorFactory {

	/** get a device comparator ordered by the id from the database */
	@Override
	public Comparator<IDeviceRef> getDefault(){
		// Refs with no registered device get -1, so they sort before every device whose id is
		// greater than -1.
		return Comparator.comparingInt(DeviceBasicInfoCollator::getSortKey);
	}

	/** returns the sort key (the id from the database, or -1 if not in DB) of the device represented by the devref */
	public static int getSortKey(IDeviceRef ref){
		// The registry is queried once per key, so each comparison looks up both refs again.
		return Lookup.getDefault().lookup(IDeviceRefToDeviceInformationDeprecated.class)
				.get(ref)
				.map(d -> d.getDeviceId())
				.orElse(-1);
	}

}
