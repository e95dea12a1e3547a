/*
 * Defines the device object for this model on top of the shared AbstractDevice base, passing its
 * lookup straight to the base constructor. It reports a trait set of the common physical-device
 * traits plus deco support, returns one static DeviceInformation, and offers three connection
 * types.
 */
package de.telranix.pasw.device.pqa.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.pqa.httpconnection.ConnectionTypeHTTP;
import de.telranix.pasw.device.pqa.httpconnection.ConnectionTypeHTTPS;
import de.telranix.pasw.device.pqa.nonconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

/**
 * This is an implementation of an {@link IDevice} for a Telranix UMG
 * DIN-Rail-Device
 *
 */
public class Device extends AbstractDevice implements IDevice {
	
	
	/**
	 * Created once when the class loads and shared by every Device instance; getDeviceInformation
	 * returns this same object each time.
	 */
	private final static DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

	/**
	 * Instantiates a new device
	 *
	 * @param deviceLookup
	 */
	public Device(Lookup deviceLookup) {
		super(deviceLookup);
	}

	@Override
	
	protected DeviceTraitSet deviceTraits() {
		// ISupportsDeco is added on top of the common physical-device trait set rather than
		// replacing it.
		return CommonDeviceTraits.physicalDeviceTraits()
				.withMoreTraits(ISupportsDeco.create()
								);
	}
	
	@Override
	public IDeviceInformation getDeviceInformation() {
		return DEVICE_INFORMATION;
	}

	@Override
	
	protected List<IConnectionType> buildConnTypeList() {
		// List.of gives an immutable list in the fixed order none, HTTP, HTTPS, so adding or
		// removing entries on it throws UnsupportedOperationException.
		return List.of(
				new ConnectionTypeNone(),
				new ConnectionTypeHTTP(),
				new ConnectionTypeHTTPS()
		);
	}
	

}
