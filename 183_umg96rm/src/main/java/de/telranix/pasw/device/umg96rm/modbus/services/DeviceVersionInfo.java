/*
 * Reads identification data from the device over Modbus and keeps it for the getters: firmware and
 * hardware release, serial number, the fitted module and, when the module helper gives an info
 * reader, module firmware, MAC address and device options. readDeviceInfo must be called before
 * the getters, which until then return -1, null or an empty Optional. If the read fails on a TCP
 * Modbus Ethernet connection, it is retried once on a device connected by UDP.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.SerialNumberHelper;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.UDPTools;
import de.telranix.pasw.device.umg96rm.modbus.services.systeminfo.SerialNumberFormatter;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceOption;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IInfoReader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class DeviceVersionInfo {

	private static final int SERENUMRADIX = 10000;
	private static final Set<Integer> VALIDSERENUM;

	static {
		Set<Integer> set = new HashSet<>(2);
		set.add(17);
		if (SerialNumberHelper.isSerialNumberZeroAllowed()) {
			set.add(0);
		}
		VALIDSERENUM = Collections.unmodifiableSet(set);
	}

	private ModuleInformation m_ModuleInfo = null;
	private int m_Serenum = -1;
	private int m_FWRelease = -1;
	private int m_HWRelease = -1;
	private Integer m_ModuleFWRelease = null;
	private Long m_MACAddress = null;
	private Optional<Set<IDeviceOption>> m_DeviceOptions = Optional.empty();
	private final IDevice m_Device;

	public DeviceVersionInfo(IDevice device) {
		m_Device = device;
	}

	private void clearInfo() {
		m_ModuleInfo = null;
		m_Serenum = -1;
		m_FWRelease = -1;
		m_HWRelease = -1;
		m_ModuleFWRelease = null;
		m_MACAddress = null;
	}

	public void readDeviceInfo() throws IOException {
		// Resets the release, serial, module and MAC fields so a failed read does not leave an
		// earlier read's values there.
		clearInfo();
		try {
			readDeviceInfo(m_Device);
		} catch (IOException ioexc) {
			IConnectionType conType = m_Device.getConnectionType();
			// Only a direct Modbus Ethernet connection over TCP gets a second attempt; any other
			// connection type, or one already using UDP, rethrows the original error.
			if(!(conType instanceof ConnectionTypeModbusEthernetDirect connTypeEthernet)) {
				throw ioexc;
			}
			if(connTypeEthernet.isUDP()) {
				throw ioexc;
			}
			IDevice device = UDPTools.createDeviceConnectedByUDP(connTypeEthernet);
			readDeviceInfo(device);
		}
	}

	private void readDeviceInfo(IDevice device) throws IOException {
		IModbusService modbusService = device.getService(IModbusService.class);

		try {
			ByteBuffer bbuffer = ByteBuffer.allocate(100);
			// Requests exactly 12 bytes from address 750; the absolute reads below take the fields
			// at byte offsets 0, 8 and 2.
			bbuffer.limit(12);
			bbuffer.position(0);

			modbusService.readData((short) 750, bbuffer, null);

			// Masked with 0xFFFF so the 16-bit value reads as unsigned, 0 to 65535.
			m_FWRelease = bbuffer.getShort(0) & 0xFFFF;
			m_Serenum = bbuffer.getInt(8);
			// Integer division by 10000 and then 100 gives the prefix, e.g. 17123456 gives 1712
			// and then 17, which passes.
			if(!VALIDSERENUM.contains((m_Serenum/SERENUMRADIX)/100)) {
				throw new WrongSerialNumberException(SerialNumberFormatter.getSerenumString(m_Serenum));
			}
			// A value of 100 or more means a module number is read next; below that
			// ModuleInformation gets null.
			m_HWRelease = bbuffer.getShort(2);

			// get module type
			if (m_HWRelease >= 100) {
				bbuffer.clear();
				bbuffer.limit(2);

				modbusService.readData((short) 761, bbuffer, null);

				int moduleNum = bbuffer.getShort(0) & 0xFFFF;
				m_ModuleInfo = new ModuleInformation(moduleNum);
			} else {
				m_ModuleInfo = new ModuleInformation(null);
			}
			Modules mainModule = m_ModuleInfo.getModule();
			IInfoReader infoReader = mainModule.getModuleHelper().createInfoReader();
			// Without an info reader the module firmware, MAC address and options keep their
			// previous values.
			if (infoReader != null) {
				infoReader.setDevice(device);
				infoReader.readModuleInfo();
				m_ModuleFWRelease = infoReader.getModuleFWRelease();
				m_DeviceOptions = infoReader.getDeviceOptions();
				m_MACAddress = infoReader.getMACAddress();
			}
		} finally {
			// Closes the service of the device actually read, which may be the UDP one, on every
			// path.
			modbusService.closeService();
		}

	}

	public int getFWRelease() {
		return m_FWRelease;
	}

	public int getSerenum() {
		return m_Serenum;
	}

	public int getHWRelease() {
		return m_HWRelease;
	}

	public ModuleInformation getModuleInfo() {
		return m_ModuleInfo;
	}

	public Integer getModuleFWRelease() {
		return m_ModuleFWRelease;
	}

	public Long getMacAddress() {
		return m_MACAddress;
	}

	public Optional<Set<IDeviceOption>> getDeviceOptions() {
		return m_DeviceOptions;
	}
}
