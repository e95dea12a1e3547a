package de.telranix.pasw.device.counterecs3;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.counterecs3.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.counterecs3.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.counterecs3.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;

import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Device implementation for <b>ECS3</b> devices.
 */
public class Device extends AbstractDevice implements IDevice {

	/** Charset, used by the device. */
	private static final Charset DEVICE_CHARSET = StandardCharsets.ISO_8859_1;

	/** Default device subtype. */
	private static final DeviceSubType DEFAULT_DEVICETYPE = DeviceSubType.ANALYSATOR_THREEPHASE;

	/** The singleton static definition of the general device information object. */
	private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

	/**
	 * A constructor for <code>Device</code>.
	 * <p>
	 * @param instanceContent Services for this device as lookup content.
	 */
	public Device(final Lookup instanceContent) {
		super(instanceContent);

	}

	// ===================================================================================================================
	// STATIC SECTION

	/**
	 * Gives the byte order, used by the device
	 * @return The byte order, used by the device
	 */
	public static ByteOrder getByteOrder() {
		// All three Modbus services (online data, system info, values) take their byte order from
		// here, so changing it changes how every register value of this device is decoded.
		return ByteOrder.BIG_ENDIAN;
	}

	/**
	 * Gives the charset, used by the device
	 * @return The charset, used by the device
	 */
	public static Charset getCharset() {
		// ISO-8859-1 maps each byte to exactly one char, so decoding device text never fails on
		// any byte value.
		return Device.DEVICE_CHARSET;
	}

	/**
	 * Gives the default {@link DeviceSubType} of this device.
	 * @return The default {@link DeviceSubType}
	 */
	public static DeviceSubType getDefDeviceType() {
		// ValuesService uses this as its default subtype, so a change here affects which values
		// are read.
		return Device.DEFAULT_DEVICETYPE;
	}

	// =====================================================================================================================
	// IDevice

	@Override
	public IDeviceInformation getDeviceInformation() {
		// Every Device instance returns the same static DeviceInformation object.
		return Device.DEVICE_INFORMATION;
	}
	
	// =====================================================================================================================
	// some re-implements of AbstractDevice - default method implementation with special return and implements for this class

	@Override
	protected DeviceTraitSet deviceTraits() {
		return CommonDeviceTraits.physicalDeviceTraits();
	}

	@Override
	protected List<IConnectionType> buildConnTypeList() {
		// Immutable list. The connection types are listed in this order: none, Modbus RTU, Modbus
		// Ethernet.
		return List.of(new ConnectionTypeNone(), new ConnectionTypeRTU(), new ConnectionTypeModbusEthernet());
	}

	@Override
	public IDevice dependsOn() {
		// Returns null, meaning this device depends on no other device.
		return null;
	}

	@Override
	public List<IDevice> getDependingDevices() {
		// Immutable empty list, so callers cannot add depending devices to it.
		return List.of();
	}

}
