/*
 * Describes the serial RTU connection for this counter device: a read-only set of six baud rates
 * built once at class load, plus the system info, online data and values services it registers on
 * a device.
 */
package de.telranix.pasw.device.counterecs1.modbus.modbusrtu;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.counterecs1.modbus.OnlineDataService;
import de.telranix.pasw.device.counterecs1.modbus.SystemInfoService;
import de.telranix.pasw.device.counterecs1.modbus.ValuesService;
import de.telranix.pasw.device.ecsbase.modbus.modbusrtu.AbstractConnTypeRTU;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.IValuesService;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Connectiontype RTU.
 * 
 * 
 */
public class ConnectionTypeRTU extends AbstractConnTypeRTU {

	private static final Set<Integer> BAUDRATES;

	static {
		// Insertion order is kept, so the rates come out ascending, from 1200 to 38400.
		Set<Integer> myset = new LinkedHashSet<Integer>(8);
		myset.add(1200);
		myset.add(2400);
		myset.add(4800);
		myset.add(9600);
		myset.add(19200);
		myset.add(38400);
		// Made read-only so the one shared set handed out cannot be changed by callers.
		BAUDRATES = Collections.unmodifiableSet(myset);
	}

	/**
	 * Services for this ConnectionType.
	 */
	@Override
	protected void setupECSServices(IDevice device) {
		device.registerService(ISystemInfoService.class, SystemInfoService.class);
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		device.registerService(IValuesService.class, ValuesService.class);
	}

	@Override
	public Set<Integer> getSupportedBaudrates() {
		// Returns the same instance on every call, and add or remove on it throws
		// UnsupportedOperationException.
		return BAUDRATES;
	}
}
