package de.telranix.pasw.device.umg20cm.modbus.servicesbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongDeviceTypeException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg20cm.firmwarerelease.FirmwareReleaseTools;
import de.telranix.pasw.device.umg20cm.modbus.deviceinfo.DeviceInfo;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Implementiert das SystemInfoService für die UMG
 *
 */
public class BaseSystemInfoService extends BaseService implements ISystemInfoService {

	/**
	 * Die von diesem System angebotenen Informationen
	 */
	private static enum SystemInformation {
		/** Die gesamte Seriennummer des Geräts */
		SerialNumber,
		/** Die Hardwareversion/Device-Type */
		HardwareRelease,
		/** MajorVersion der Firmware */
		FirmwareReleaseMajor,
		/** Minor-Version der Firmware */
		FirmwareReleaseMinor,
		/** ModulCount */
		ModuleCount
	}

	/**
	 * Gibt an ob das Modul mit Modulen bestückt sein kann oder nicht
	 */
	private final boolean	m_CanHaveModules;

	/**
	 * The weakly held cache may be collected at any time, and the next access then reads from the
	 * device again. It starts empty, so the first access always reads.
	 */
	private WeakReference<Map<SystemInformation, Integer>> m_Valuemap = new WeakReference<>(null);

	/**
	 * Standardkronstruktor
	 * @param device Das Device, für das das Services instanziert wird
	 * @param canHaveModules ob das Gerät Module haben kann (anhand des gelesenen Gerätetyps wird geprüft, ob das gelesene Gerät mit der Klasse kompatibel ist)
	 */
	public BaseSystemInfoService(IDevice device, boolean canHaveModules) {
		super(device);
		m_CanHaveModules = canHaveModules;
	}

	/**
	 * Liefert die durch dieses Services, bzw. diese Implementierung unterstützten Items
	 * @return Die Menge der Items
	 */
	@Override
	public Set<ISystemInfoItem> getSupportedItems() {
		return SimpleSystemInfoExtender.getSupportedItems();
	}

	/**
	 * Lesen der Informationen aus dem Gerät
	 * @param item Das Item, für das der Wert geliefert werden soll
	 * @return Der entsprechende Wert. Somit dieser leer, wurde das Fehlder nicht gelesen bzw. ist nicht verfügbar

	 * @throws IOException Falls das Anfordern der Information aus irgendeiner Ursache fehlschlägt, bzw. das Item nicht unterstuetzt wird
	 */
	@Override
	public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
		return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
	}

	private Optional<Map<SystemInformation, Integer>> fetchValueMap() throws IOException {
		// Makes the check-and-fill atomic, so concurrent callers do not read the device twice.
		// reset locks on the same monitor.
		synchronized (this) {
			Map<SystemInformation, Integer> tempMap = m_Valuemap.get();

			// With nothing cached and no connection allowed, the result is empty without touching
			// the device, and callers return the not-available text.
			if(tempMap==null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
				// If fetchInfo throws, the cache stays empty and the next call tries again.
				tempMap = fetchInfo();
				m_Valuemap = new WeakReference<>(tempMap);
			}

			return Optional.ofNullable(tempMap);
		}
	}

	/**
	 * Liefert die komplette Seriennummer des Geräts, falls vorhanden
	 * @return Die Seriennummer als String. Der Nicht-verfügbar-Text falls die Seriennummer nicht gelesen wurde bzw. nicht verfügbar ist
	 * @throws WrongDeviceTypeException Falls das Services nicht vom DeviceType des zu testenden Geräts unterstützt wird
	 * @throws IOException Falls das Anfordern der Information aus irgendeiner Ursache fehlschlägt
	 */
	@Override
	public String getSerialNumber() throws IOException {
		return fetchValueMap()
				.map(deviceInfoMap -> deviceInfoMap.get(SystemInformation.SerialNumber))
				.map(this::getSerialNumberString)
				.orElseGet(Bundle::DeviceInfo_NotAvail);
	}

	/**
	 * Aufbau und Format des Versionsstrings wird geräteabhängig geregelt.
	 * @return Den String der Firmware_Version
	 * @throws WrongDeviceTypeException Falls das Services nicht vom DeviceType des zu testenden Geräts unterstützt wird
	 * @throws IOException Falls das Anfordern der Information aus irgendeiner Ursache fehlschlägt
	 */
	@Override
	public String getFirmwareRelease() throws IOException {
		// Major and minor each go through fetchValueMap. If either one is missing, the result is
		// the not-available text.
		Integer fwReleaseMajor = fetchValueMap()
				.map(deviceInfoMap -> deviceInfoMap.get(SystemInformation.FirmwareReleaseMajor))
				.orElse(null);

		Integer fwReleaseMinor =  fetchValueMap()
				.map(deviceInfoMap -> deviceInfoMap.get(SystemInformation.FirmwareReleaseMinor))
				.orElse(null);

		return fw2String(fwReleaseMajor, fwReleaseMinor);
	}

	private String fw2String(Integer fwreleaseMajor, Integer fwreleaseMinor) {
		return ((fwreleaseMajor == null) || (fwreleaseMinor == null))
				? Bundle.DeviceInfo_NotAvail()
				: FirmwareReleaseTools.buildFWReleaseString(fwreleaseMajor, fwreleaseMinor);
	}

	/**
	 * Liefert den String für die Hardwareversion
	 * @return Die Hardwareversion als String. Der Nicht-verfügbar-Text falls die Version nicht gelesen wurde.
	 * @throws IOException Falls das Anfordern der Information aus irgendeiner Ursache fehlschlägt
	 */
	@Override
	public String getHardwareRelease() throws IOException {
		Optional<Map<SystemInformation, Integer>> valueMap = fetchValueMap();
		// A missing key gives null from get, which Optional.map turns into empty.
		Optional<Integer> hwIDInt = valueMap.map(map -> map.get(SystemInformation.HardwareRelease));
		Optional<Integer> moduleCount = valueMap.map(map -> map.get(SystemInformation.ModuleCount));
		return (hwIDInt.isPresent())
				? buildHWInfoString(hwIDInt.get(),moduleCount)
				: Bundle.DeviceInfo_NotAvail();
	}

	/**
	 * Example: hwID 5, 3 modules and m_CanHaveModules gives "5<br>", then the module count label,
	 * then " : 3". The line break is HTML markup.
	 */
	private String buildHWInfoString(int hwIDInt, Optional<Integer> moduleCount) {
		StringBuilder	sBuild = new StringBuilder(String.format("%d", hwIDInt));

		// -> Fuer Modul-Basis-Objekte zusaeztlich Anzahl der Module anzeigen
		if(m_CanHaveModules&&moduleCount.isPresent()) {
			sBuild.append("<br>");
			sBuild.append(Bundle.DeviceInfo_ModuleCount());
			sBuild.append(" : ");
			sBuild.append(String.format("%d", moduleCount.get()));
		}

		return sBuild.toString();
	}


	/**
	 * Registers a progress task with workload 1. The finally block always completes it, even when
	 * the read or the type check fails.
	 */
	private Map<SystemInformation, Integer> fetchInfo() throws IOException {
		Map<SystemInformation, Integer> mMap = new EnumMap<>(SystemInformation.class);

		// -> Task erstellen
		Task	task = new Task(Bundle.ModbusService_FetchDeviceInfo(), null);

		// -> Auftrag definieren
		task.setWorkload(1);
		task.setWorkDone(0);
		submitTask(task);

		task.setAction(Bundle.ModbusService_FetchDeviceInfo());
		try {
			// --> Uebertrage die Daten in die Map
			DeviceInfo devversinfo = DeviceInfo.readDeviceInfo(getDevice());

			// A base object that can have modules must not be a module, and one that cannot must
			// be a module. On a mismatch nothing is stored or cached.
			if(m_CanHaveModules&&devversinfo.getDeviceType().isModule()){
				throw new WrongDeviceTypeException("UMG20CM");
			} else if (!m_CanHaveModules&&!devversinfo.getDeviceType().isModule()) {
				throw new WrongDeviceTypeException("UMG20CM-CT6");
			} else {
				mMap.put(SystemInformation.SerialNumber, devversinfo.getSerenum());
				mMap.put(SystemInformation.HardwareRelease, devversinfo.getHWVersion());
				mMap.put(SystemInformation.FirmwareReleaseMajor, devversinfo.getFirmwareVersionMajor());
				mMap.put(SystemInformation.FirmwareReleaseMinor, devversinfo.getFirmwareVersionMinor());
				mMap.put(SystemInformation.ModuleCount, devversinfo.getModuleCount());

				// Runs only after a matching device type was read. The identity store gets null if
				// the serial number is missing.
				storeDeviceSerialNumber(mMap);
			}
		} finally {
			// -> Task beenden
			task.setWorkDone(task.getWorkload());
		}

		return mMap;
	}

	private void storeDeviceSerialNumber(Map<SystemInformation, Integer> infoMap) {
		String snString = Optional.ofNullable(infoMap.get(SystemInformation.SerialNumber))
				.map(this::getSerialNumberString)
				.orElse(null);

		DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
	}

	private String getSerialNumberString(Integer serialNum) {
		// --> Seriennummer als String bilden
		return String.format("%d", serialNum);
	}

	/**
	 * Verwirft die zwischengespeicherten Geräteinformationen
	 */
	@Override
	public void reset() {
		synchronized (this) {
			// Clears only the referent, so the next access reads from the device again.
			m_Valuemap.clear();
		}
	}
}
