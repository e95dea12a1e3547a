/*
 * Provides the device's serial number and firmware and hardware releases, read from its version
 * info and cached. fetchDeviceInfo holds the values in a map referenced only weakly, so the map is
 * read again after reset() or after the garbage collector drops it. If nothing is cached and
 * connecting to the device is not allowed, each getter returns its fallback text without
 * contacting the device. Requests for generic system info items are delegated to
 * SimpleSystemInfoExtender.
 */
package de.telranix.pasw.device.umg103plus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg103plus.modbus.deviceversioninfo.DeviceVersionInfo;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;

/**
 * Service implementation to retrieve the system information that are available for this
 * device.
 *
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {

	private enum ESystemInformation {

		SerialNumber,
		FirmwareRelease,
		HardwareRelease;
	}

	/**
	 * Weakly held cache; once the reference is cleared, the next getter triggers a fresh device
	 * read.
	 */
	private WeakReference<Map<ESystemInformation, Integer>> m_Valuemap = new WeakReference<>(null);

	/**
	 * Creates a new instance of SystemInfoService.
	 *
	 * @param device the device where the System Info data is retrieved
	 */
	public SystemInfoService(final IDevice device) {
		super(device);
	}

	@Override
	public Set<ISystemInfoItem> getSupportedItems() {
		return SimpleSystemInfoExtender.getSupportedItems();
	}

	@Override
	public String getSystemInfoItem(final ISystemInfoItem item) throws IOException {
		return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
	}

	/**
	 * returns the device's serial number.
	 *
	 * @return the serial number
	 */
	@Override
	public String getSerialNumber() throws IOException {
		return fetchIntFromMap(ESystemInformation.SerialNumber)
				.map(DeviceVersionInfo::getSerialNumberString)
				.orElse("");
	}

	/**
	 * returns the current firmware version in the form "1.00".
	 *
	 * @return a string representing the firmware version
	 */
	@Override
	public String getFirmwareRelease() throws IOException {
		// Hundredths are formatted with two decimals, using Locale.ENGLISH to get a dot: raw 123
		// gives "1.23", and no value gives an empty string.
		return fetchIntFromMap(ESystemInformation.FirmwareRelease)
				.map(fwrelease -> String.format(Locale.ENGLISH, "%.2f", fwrelease.floatValue() / 100.0f))
				.orElse("");
	}

	@Override
	public String getHardwareRelease() throws IOException {
		// Unlike the other getters, a missing value shows as "-".
		return fetchIntFromMap(ESystemInformation.HardwareRelease)
				.map(t -> String.format("%d", t))
				.orElse("-");
	}

	private Optional<Integer> fetchIntFromMap(final ESystemInformation sysInfoItem) throws IOException {
		return fetchDeviceInfo()
				.map(t -> t.get(sysInfoItem));
	}

	private Optional<Map<ESystemInformation, Integer>> fetchDeviceInfo() throws IOException {
		// Locking on this makes concurrent callers share one device read and keeps reset() from
		// racing with it.
		synchronized (this) {
			Map<ESystemInformation, Integer> tempMap = m_Valuemap.get();
			if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
				// If fetchInfo throws, the cache stays empty and the exception reaches the
				// getter's caller.
				tempMap = fetchInfo();
				m_Valuemap = new WeakReference<>(tempMap);
			}
			return Optional.ofNullable(tempMap);
		}
	}

	private Map<ESystemInformation, Integer> fetchInfo() throws IOException {
		final Map<ESystemInformation, Integer> mMap = new EnumMap<>(ESystemInformation.class);

		final Task task = new Task(Bundle.Device_UMG103Plus_FetchDeviceInfo(), null);
		task.setWorkload(1);
		task.setWorkDone(0);
		submitTask(task);
		task.setAction(Bundle.Device_UMG103Plus_FetchDeviceInfo());
		try {
			final DeviceVersionInfo devVersInfo = new DeviceVersionInfo(getDevice());
			devVersInfo.readDeviceInfo();
			// Only values the device reported are stored, so the map may lack some items.
			addToMap(mMap, ESystemInformation.SerialNumber, devVersInfo.getSerenum());
			addToMap(mMap, ESystemInformation.FirmwareRelease, devVersInfo.getFWRelease());
			addToMap(mMap, ESystemInformation.HardwareRelease, devVersInfo.getHWRelease());
			storeDeviceSerialNumber(mMap);
		} finally {
			// The task is completed even when the read throws.
			task.setWorkDone(task.getWorkload());
		}
		return mMap;
	}

	private void addToMap(final Map<ESystemInformation, Integer> mMap, final ESystemInformation sysInfo, final OptionalInt optional) {
		optional.ifPresent(value -> mMap.put(sysInfo, value));

	}

	private void storeDeviceSerialNumber(final Map<ESystemInformation, Integer> infoMap) {
		final String snString = Optional.ofNullable(infoMap.get(ESystemInformation.SerialNumber))
				.map(DeviceVersionInfo::getSerialNumberString)
				.orElse(null);
		// Passes null when no serial number was read.
		DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
	}

	@Override
	public void reset() {
		synchronized (this) {
			m_Valuemap.clear();
		}
	}
}
