/*
 * Models one device of this type: each instance wraps the caller's Lookup in a ProxyLookup
 * together with a fixed set of helpers, so device-specific services are found through the device's
 * lookup. All instances share one static DeviceInformation, while each gets its own
 * ActivatableFeatureContainer. The four value and min/max resolvers receive that container, and it
 * is refreshed whenever the connection type is set. The base class gets the connection types from
 * buildConnTypeList and the traits from deviceTraits.
 */
package de.telranix.pasw.device.umg96pqllp.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg103plusbase.configuration.lowpower.CurrentTransformerDescript;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ILowPowerDevice;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckCriteria;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.IDeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.valuexplanation.rcm.RCMStateExplanation;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.devicebase.DeviceStateChangeSupport;
import de.telranix.pasw.device.umg96pql.devicebase.IDeviceInfoUMG96PQL;
import de.telranix.pasw.device.umg96pql.devicefeatures.FeatureFWRelCheck;
import de.telranix.pasw.device.umg96pql.modbus.modbusaartesys.ConnectionTypeModbusAartesys;
import de.telranix.pasw.device.umg96pql.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96pql.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg96pql.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg96pql.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg96pql.noneconnection.DeviceFeatureChangeHandler;
import de.telranix.pasw.device.umg96pqllp.minmaxtime.impl.MinMaxTimeListResolver;
import de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.impl.MinMaxValueMapResolver;
import de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.umg96pqllp.valuemapsnumericvalues.impl.ValueSpecHelperResolver;

import java.util.Collections;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {

	/**
	 * Shared by every Device, and read by the static buildDeviceTypeCheckSpecification for the
	 * valid serenum prefixes.
	 */
	private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
	private static final int DEVICE_TYPE_CODE = 38;

	private final IDeviceInformation m_DeviceInformation;
	private final ActivatableFeatureContainer m_ActivatableFeatures;

	public Device(Lookup lookup) {
		this(lookup, DEVICE_INFORMATION, new ActivatableFeatureContainer());
	}

	private Device(
			Lookup lookup,
			IDeviceInfoUMG96PQL devInfo,
			ActivatableFeatureContainer activatableFeatures) {
		// ProxyLookup asks its delegates in order, so an object of a given type in the caller's
		// lookup is found before a fixed one here. The feature container placed here is the same
		// object the resolvers were built with.
		super(new ProxyLookup(lookup, Lookups.fixed(
				ILowPowerDevice.createNew(),
				devInfo,
				buildDeviceTypeCheckSpecification(),
				RCMStateExplanation.getInstance(),
				activatableFeatures,
				new ValueSpecHelperResolver(activatableFeatures),
				new ValueMapResolver(activatableFeatures),
				new MinMaxValueMapResolver(activatableFeatures),
				new MinMaxTimeListResolver(activatableFeatures),
				FeatureFWRelCheck.getInstance(),
				new DeviceStateChangeSupport(),
				CurrentTransformerDescript.getInstance())));
		m_DeviceInformation = devInfo;
		m_ActivatableFeatures = activatableFeatures;

		// Registered only after both fields are set. The listener gets a supplier of the current
		// connection type rather than a snapshot, plus the None connection and this device's
		// feature container.
		DeviceFeatureChangeHandler.addChangeListener(this::getConnectionType, getConnectionType(ConnectionTypes.None), activatableFeatures);
	}

	/**
	 * Requires the reported device type code to be 38 under the preferred criterion, and the
	 * serial number prefix to be in the set from DeviceInformation, which holds the single value
	 * 21.
	 */
	public static IDeviceTypeCheckSpecification buildDeviceTypeCheckSpecification() {

		return DeviceTypeCheckSpecification.builder()
				.deviceTypeCheckCriteria(DeviceTypeCheckCriteria.DEVICETYPE_PREFERRED)
				.expectedDeviceTypeCodes(Collections.singleton(DEVICE_TYPE_CODE))
				.validSerenumPrefixes(DEVICE_INFORMATION.getValidSerenums())
				.build();
	}

	@Override
	protected List<IConnectionType> buildConnTypeList() {
		// Returns an immutable list with None first, followed by RTU, Modbus Ethernet, direct
		// Modbus Ethernet and the Aartesys Modbus variant.
		return List.of(
				new ConnectionTypeNone(),
				new ConnectionTypeRTU(),
				new ConnectionTypeModbusEthernet(),
				new ConnectionTypeModbusEthernetDirect(),
				new ConnectionTypeModbusAartesys());
	}

	@Override
	public IDeviceInformation getDeviceInformation() {
		return m_DeviceInformation;
	}

	@Override
	protected DeviceTraitSet deviceTraits() {
		// Physical device traits plus deco support, which is gated by the feature toggle key given
		// here.
		return CommonDeviceTraits.physicalDeviceTraits()
				.withMoreTraits(
						ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-pa"));
	}

	@Override
	public IDevice dependsOn() {
		// The device stands alone: it has no parent device and, below, no depending devices.
		return null;
	}

	@Override
	public List<IDevice> getDependingDevices() {
		return List.of();
	}

	@Override
	public void setConnectionType(IConnectionType type) {
		// The base class switches the type first and the feature container is refreshed
		// afterwards, so every change of connection type is followed by a refresh.
		super.setConnectionType(type);
		m_ActivatableFeatures.refresh();
	}
}
