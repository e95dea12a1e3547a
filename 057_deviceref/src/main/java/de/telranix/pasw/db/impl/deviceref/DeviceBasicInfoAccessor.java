/*
 * Resolves a device reference to a read-only basic-info view. It fetches the reference's
 * DeviceInformation from the service registered in the default lookup and wraps it in an anonymous
 * IDeviceBasicInfo that forwards the enabled, deleted and display-name queries. The result is
 * empty when no information is known for the ref.
 */
package de.telranix.pasw.db.impl.deviceref;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.spi.IDeviceRefToDeviceInformationDeprecated;
import de.telranix.pasw.db.core.device.info.IDeviceBasicInfo;
import de.telranix.pasw.db.core.device.info.IDeviceBasicInfoAccessor;
import de.telranix.pasw.device.core.ref.api.IDeviceRef;

import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceBasicInfoAccessor.class)
public class DeviceBasicInfoAccessor implements IDeviceBasicInfoAccessor {

	/** get information about a device by its reference */
	@Override
	public Optional<IDeviceBasicInfo> get(IDeviceRef ref){
		// The service is looked up again on each call instead of being held in a field.
		return Lookup.getDefault().lookup(IDeviceRefToDeviceInformationDeprecated.class)
				.get(ref)
				.map(DeviceBasicInfoAccessor::toBasic);
	}

	private static IDeviceBasicInfo toBasic(DeviceInformation d){
		// Each getter reads d when it is called instead of copying values when the wrapper is
		// created.
		return new IDeviceBasicInfo(){

			@Override
			public boolean isEnabled() {
				return d.isEnabled();
			}

			@Override
			public boolean isDeleted() {
				return d.isDeleted();
			}

			@Override
			public String getDisplayName() {
				return d.getDisplayName();
			}
		};
	}

}
