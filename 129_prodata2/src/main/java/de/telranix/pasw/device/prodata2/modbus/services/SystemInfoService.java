/*
 * Reads the device's serial number, firmware release, hardware index and MAC address in one
 * device-version read and hands them to a per-item formatter as text. Every getter goes through
 * fetchDeviceInfo, which works under the instance lock. It reuses the last value map while that
 * map is still reachable. Otherwise it reads again, but only when a connection is allowed, and if
 * not it passes an empty Optional to the formatter. After each read the serial number is also
 * stored in the device identity, and reset drops the cached map so the next getter reads again.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.prodata2.modbus.services.systeminfo.ESystemInformation;
import de.telranix.pasw.device.prodata2.modbus.services.systeminfo.FirmwareReleaseFormatter;
import de.telranix.pasw.device.prodata2.modbus.services.systeminfo.HardwareReleaseFormatter;
import de.telranix.pasw.device.prodata2.modbus.services.systeminfo.IItemFormatter;
import de.telranix.pasw.device.prodata2.modbus.services.systeminfo.MacAddressFormatter;
import de.telranix.pasw.device.prodata2.modbus.services.systeminfo.SerialNumberFormatter;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Implementation of the ISystemInfoService.
 *
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {
	private static final Set<ISystemInfoItem> SUPPORTED_INFO_ITEMS;

	private static final Map<ISystemInfoItem, IItemFormatter> ITEM_TO_FORMATTER;

	/**
	 * ANDing an int with this mask gives its unsigned value as a long, so an int of -1 is stored
	 * as 4294967295 instead of a negative number.
	 */
	private static final long EXTENDS_INT_TO_LONG = 0xFFFFFFFFL;
	
	/**
	 * Held weakly, so the garbage collector may drop the map once no caller holds it, which forces
	 * a fresh device read. It starts empty, so the first getter always reads.
	 */
	private WeakReference<Map<ESystemInformation, Long>> m_Valuemap = new WeakReference<>(null);

	static {
		// Four base items are converted to their ISystemInfoItem form, and this set is returned as
		// is by getSupportedItems.
		SUPPORTED_INFO_ITEMS = EnumSet.of(
				SystemInfoBaseItems.SERIALNUMBER,
				SystemInfoBaseItems.HARDWARE_RELEASE,
				SystemInfoBaseItems.FIRMWARE_RELEASE,
				SystemInfoBaseItems.MAC_ADDRESS
				).stream().map(SystemInfoBaseItems::getSystemInfoItem)
				.collect(Collectors.toSet());

		// Covers the same four items as SUPPORTED_INFO_ITEMS. Any other item has no formatter and
		// is rejected in getSystemInfoItem.
		Map<ISystemInfoItem, IItemFormatter> itemToFormatter = new HashMap<>();
		itemToFormatter.put(SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem(), SerialNumberFormatter.getInstance());
		itemToFormatter.put(SystemInfoBaseItems.FIRMWARE_RELEASE.getSystemInfoItem(), FirmwareReleaseFormatter.getInstance());
		itemToFormatter.put(SystemInfoBaseItems.HARDWARE_RELEASE.getSystemInfoItem(), HardwareReleaseFormatter.getInstance());
		itemToFormatter.put(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem(), MacAddressFormatter.getInstance());
		ITEM_TO_FORMATTER = itemToFormatter;
	}


	/**
	 * Creates the SystemInfoService
	 *
	 * @param device not null
	 */
	public SystemInfoService(final IDevice device) {
		super(device);
	}

	@Override
	public Set<ISystemInfoItem> getSupportedItems() {
		return SUPPORTED_INFO_ITEMS;
	}

	@Override
	public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
		// The lookup happens before any device access, so an unsupported item fails with an
		// unchecked exception and nothing is read.
		IItemFormatter formatter = ITEM_TO_FORMATTER.get(item);
		if (formatter == null) {
			throw new UnsupportedOperationException(String.format("Unsupported item '%s'", item.getIDString()));
		}

		Optional<Map<ESystemInformation, Long>> deviceInfoMap = fetchDeviceInfo();
		// The Optional is empty when there is no cached map and no connection is allowed, and the
		// formatter must handle that case.
		return formatter.apply(deviceInfoMap);
	}

	@Override
	public String getSerialNumber() throws IOException {
		Optional<Map<ESystemInformation, Long>> deviceInfoMap = fetchDeviceInfo();
		return SerialNumberFormatter.getInstance().apply(deviceInfoMap);
	}

	@Override
	public String getFirmwareRelease() throws IOException {
		Optional<Map<ESystemInformation, Long>> deviceInfoMap = fetchDeviceInfo();
		return FirmwareReleaseFormatter.getInstance().apply(deviceInfoMap);
	}

	@Override
	public String getHardwareRelease() throws IOException {
		Optional<Map<ESystemInformation, Long>> deviceInfoMap = fetchDeviceInfo();
		return HardwareReleaseFormatter.getInstance().apply(deviceInfoMap);
	}

	private Optional<Map<ESystemInformation, Long>> fetchDeviceInfo() throws IOException {
		// The lock makes concurrent getters share a single read, and it is the same lock that
		// reset takes.
		synchronized (this) {
			Map<ESystemInformation, Long> tempMap = m_Valuemap.get();
			if (tempMap==null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
				tempMap = fetchInfo();
				// The reference is replaced only after fetchInfo returns, so a failed read caches
				// nothing and the next call tries again.
				m_Valuemap = new WeakReference<>(tempMap);
			}
			return Optional.ofNullable(tempMap);
		}
	}

	private Map<ESystemInformation, Long> fetchInfo() throws IOException {
		Map<ESystemInformation, Long> mMap = new EnumMap<>(ESystemInformation.class);
		// do not use indeterminate Task!!!
		Task task = new Task(Bundle.ModbusService_FetchDeviceInfo(), null);
		// A workload of 1 with nothing done yet makes the task report determinate progress from
		// the moment it is submitted.
		task.setWorkload(1);
		task.setWorkDone(0);
		submitTask(task);
		task.setAction(Bundle.ModbusService_FetchDeviceInfo());
		try {
			final DeviceVersionInfo devversinfo = new DeviceVersionInfo(this.getDevice());
			devversinfo.readDeviceInfo();

			int serenum = devversinfo.getSerenum();
			// The raw int may carry the top bit, so it is masked to keep the value non-negative.
			mMap.put(ESystemInformation.SerialNumber, serenum & EXTENDS_INT_TO_LONG);
			int fwrelease = devversinfo.getFWRelease();
			mMap.put(ESystemInformation.FirmwareRelease, fwrelease & EXTENDS_INT_TO_LONG);
			int hwrelease = devversinfo.getHWRelease();
			mMap.put(ESystemInformation.HardwareIndex, hwrelease & EXTENDS_INT_TO_LONG);
			long macAddress = devversinfo.getMacAddress();
			// The MAC address is already a long and is stored unmasked.
			mMap.put(ESystemInformation.MacAddress, macAddress);
			// This runs only after all four values were read without an exception.
			storeDeviceSerialNumber(mMap);
		} finally {
			// Marking the work done in finally completes the task even when the read throws.
			task.setWorkDone(task.getWorkload());
		}
		return mMap;
	}

	private void storeDeviceSerialNumber(Map<ESystemInformation, Long> infoMap) {
		// Long::intValue turns the masked value back into the original 32-bit pattern before
		// formatting. If the serial number is absent, null is stored.
		String snString = Optional.ofNullable(infoMap.get(ESystemInformation.SerialNumber))
				.map(Long::intValue).map(val -> DeviceVersionInfo.getSerenumString(val)).orElse(null);
		DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
	}

	public void reset() {
		synchronized (this) {
			// Clearing the referent makes the next fetchDeviceInfo read from the device again.
			m_Valuemap.clear();
		}
	}
}
