/*
 * Device model for the EMD485-CT3 that fills in the hooks of AbstractDevice. It adds a three-phase
 * template to the lookup it is given, reports one static DeviceInformation shared by all
 * instances, declares physical traits plus deco support, and offers a fixed set of connection
 * types.
 */
package de.telranix.pasw.device.emd485ct3.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.emd485shared.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.emd485shared.modbus.modbusrtu.ConnectionTypeModbusRTU;
import de.telranix.pasw.device.emd485shared.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.emd485shared.templates.TemplateWrapperThreePhase;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;

import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {

	private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
	
	
	/**
	 * The superclass receives a ProxyLookup that consults the parent lookup first and then a fixed
	 * lookup holding the TemplateWrapperThreePhase singleton, so queries see both the parent's
	 * contents and the template.
	 */
	public Device(final Lookup parentLookup) {
		super(new ProxyLookup(parentLookup, Lookups.fixed(TemplateWrapperThreePhase.getInstance())));
	}
	
	@Override
	public IDeviceInformation getDeviceInformation() {
		return DEVICE_INFORMATION;
	}

	
	@Override
	protected DeviceTraitSet deviceTraits() {
		return CommonDeviceTraits.physicalDeviceTraits()
				.withMoreTraits(ISupportsDeco.create());
	}

	@Override
	protected List<IConnectionType> buildConnTypeList() {
		// The connection types are none, Modbus Ethernet and Modbus RTU, in that order. Each call
		// returns new instances in an immutable List.of.
		return List.of(new ConnectionTypeNone(), new ConnectionTypeModbusEthernet(), new ConnectionTypeModbusRTU());
	}
}
