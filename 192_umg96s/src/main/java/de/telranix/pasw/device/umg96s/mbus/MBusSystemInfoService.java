package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.mbusbase.declaration.IMBusDataFetcher;
import de.telranix.pasw.device.mbusbase.declaration.IMBusUserData;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public class MBusSystemInfoService extends BaseService implements ISystemInfoService {
	/**
	 * Splits the numeric ID into two four-digit groups: 57001234 gives "5700-1234".
	 */
	private static final int SERENUMRADIX=10000;
	/**
	 * A number is accepted when its first group divided by 100 equals this value. 5700/100 = 57
	 * passes, while 1234-5678 is rejected.
	 */
	private static final int VALIDSERENUM=57; // gültiger Seriennummernkreis

	// Zwischenspeichern der Systeminformationen, die auch weiter verwendet werden
	// müssen
	private static enum ESystemInformation {
		SerialNumber
	}

	/**
	 * Held weakly, so the garbage collector may drop the map, and the next call then fetches from
	 * the device again.
	 */
	private WeakReference<Map<ESystemInformation, String>> m_Valuemap =
			new WeakReference<>(null);

	public MBusSystemInfoService(IDevice device) {
		super(device);
	}

	@Override
	public Set<ISystemInfoItem> getSupportedItems() {
		return SimpleSystemInfoExtender.getSupportedItems();
	}

	@Override
	public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
		return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
	}


	@Override
	public String getSerialNumber() throws IOException {
		Map<ESystemInformation, String> infomap=fetchInfoMap();
		// Returns an empty string when the device may not be contacted.
		return (infomap==null) ? "" : infomap.get(ESystemInformation.SerialNumber);
	}

	/**
	 * Holt die übertragenen Informationen des Gerätes. Die Informationen werden
	 * von einem WeakReference einer Map, die der Key -> Wert basiert, vorgehalten
	 *
	 * @return Map mit den übertragenen Gerätespezifischen Informationen
	 * @throws IOException Bei Fehler der Übertragung
	 */
	private Map<ESystemInformation, String> fetchInfoMap() throws IOException {
		// Synchronized so that concurrent callers do not fetch from the device twice or overwrite
		// each other's reference.
		synchronized (this) {
			Map<ESystemInformation, String> tempMap = m_Valuemap.get();
			if (tempMap == null) {
				// Nur die Informationen aktualisieren, wenn das Gerät zur Verfügung steht
				if (DeviceConnectUtils.isConnectionAllowed(this.getDevice())) {
					// When the connection is not allowed, null is returned and nothing is cached,
					// so the next call tries again.
					tempMap = fetchInfo();

					m_Valuemap = new WeakReference<>(tempMap);
				}
			}
			return tempMap;
		}
	}

	@Override
	public String getFirmwareRelease() throws IOException {
		// Fetches anyway, so "?" only appears once device data could be read. Otherwise the result
		// is an empty string.
		Map<ESystemInformation, String> infomap=fetchInfoMap();
		// Firmwarerelease ist in den Informationen nicht verfügbar
		return (infomap==null) ? "": "?";
	}

	@Override
	public String getHardwareRelease() throws IOException {
		Map<ESystemInformation, String> infomap=fetchInfoMap();
		// HW Physical ist in den Informationen nicht verfügbar
		return (infomap==null) ? "" : "?";
	}

	/**
	 * Holt die Informationen vom Gerät
	 *
	 * @return Die Informationen des Gerätes
	 * @throws IOException Wenn die Übertragung fehlerhaft war
	 */
	private Map<ESystemInformation, String> fetchInfo() throws IOException {

		Task task = new Task(Bundle.MBus_FetchDeviceInfo(), null);

		task.setToIndeterminate();

		task.setWorkload(1);
		submitTask(task);

		task.setAction(Bundle.MBus_FetchDeviceInfo());
		try {
			return fetchInfoInternal();
		} finally {
			task.setWorkDone(task.getWorkload());
		}
	}

	/**
	 * Any failure from getData, and a rejected serial number, propagates to the caller. The data
	 * fetcher is closed in the finally block either way.
	 */
	private Map<ESystemInformation, String> fetchInfoInternal() throws IOException {
		IMBusDataFetcher mbusdatafetcher =
			getDevice().getService(IMBusDataFetcher.class);
		try {
			// Benutze den vorhandenen MBusDataFetcher
			IMBusUserData mbususerdata = new MBusUserData();
			mbusdatafetcher.getData(mbususerdata);

			// Enum Map
			Map<ESystemInformation, String> mMap = new EnumMap<>(ESystemInformation.class);

			// Wertabfragen für die Seriennummer
			int serenum=mbususerdata.getIDValue();
			String sernumstring=String.format( "%04d-%04d",
				serenum/SERENUMRADIX,
				serenum%SERENUMRADIX);
			mMap.put(ESystemInformation.SerialNumber, sernumstring);
			// Checked after formatting so the exception carries the readable number. A rejected
			// number is neither stored nor cached.
			if (serenum/SERENUMRADIX/100!=VALIDSERENUM) {
				throw new WrongSerialNumberException(sernumstring);
			}
			storeDeviceSerialNumber(mMap);
			return mMap;
		} finally {
			// Den DataFetcher freigeben
			mbusdatafetcher.closeService();
		}
	}

	private void storeDeviceSerialNumber(Map<ESystemInformation, String> infoMap) {
		String snString = infoMap.get(ESystemInformation.SerialNumber);
		DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
	}

	@Override
	public void reset() {
		synchronized (this) {
			// Drops the cached map, so the next request fetches from the device again.
			m_Valuemap.clear();
		}
	}
}
