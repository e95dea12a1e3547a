package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.appbranding.BrandingTools;
import de.telranix.pasw.device.jasic.systeminfo.AppCompatibilityReader;
import de.telranix.pasw.device.jasic.systeminfo.ESystemInformation;
import de.telranix.pasw.device.jasic.systeminfo.ISystemInfoItemFormatter;
import de.telranix.pasw.device.jasic.systeminfo.ItemFormatterMapBuilder;
import de.telranix.pasw.device.jasic.systeminfo.SystemInfoItemList;
import de.telranix.pasw.device.jasic.systeminfo.TextFileReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Reads the device's /sys/info.txt once, caches the parsed values weakly and checks the serial
 * number and firmware against the device plugin before anything is used.
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {
	// Filenames
	private final static String SYSTEM_INFO = "/sys/info.txt";

	// Alle Informationen in der System-Infodatei sind in einzelne Zeilen
	// strukturiert.
	// Es folgt immer der name des Infoinhaltes sowie nach dem '=' dessen Wert,
	// z.B. Release=M2.018.1
	// Neuerdings wird pro Device auch die Geräteoptionen, in der sys/info.txt
	// um weitere Optionen Zeilen ergänzt
	private final static String PATTERN_SYSINFO_ENTRY = "^\\s*%s\\s*=[ \\t\\x0B]*([^\\p{Cntrl}]*)\\s*$";

	//Felder in der sys/info.txt
	private final static String FIELDNAME_FIRMWAREDATE = "Date";
	private final static String FIELDNAME_HARDWAREINDEX = "HardwareIndex";
	private final static String FIELDNAME_RELEASE = "Release";
	private final static String FIELDNAME_SERIALNUMBER = "SerialNumber";
	private final static String FIELDNAME_OPTION = "Option";
	private final static String FIELDNAME_FLASHSIZE = "FlashSize";
	private final static String FIELDNAME_FLASHCHIP = "FlashChip";
	private final static String FIELDNAME_MACADDRESS = "MAC";
	private final static String FIELDNAME_DEVNAME = "Name";


	/**
	 * Zwischenspeicher der aus dem Gerät gelesenen Systeminformationen; wird
	 * schwach referenziert und bei Bedarf neu gelesen.
	 */
	private WeakReference<Map<ESystemInformation, String>> m_Valuemap = new WeakReference<Map<ESystemInformation, String>>(null);


	/**
	 * Id des Sysinfo.items, das die Liste der unterstützten Applikationen anzeigt
	 */
	private static final ISystemInfoItem SYSINFOITEM_APP_COMPATIBILITY = SystemInfoBaseItems.APP_COMPATIBILITY.getSystemInfoItem();

	/**
	 * Formattierer für die Anzeige der Device Information in dem
	 * Device-Register
	 */
	private final static Map<ISystemInfoItem, ISystemInfoItemFormatter> ITEM_TO_FORMATTER = ItemFormatterMapBuilder.buildFormatterMap();

	/**
	 * DefaultMengen von Items mit Appmanagement aktiv
	 */
	private final static Set<ISystemInfoItem> DEFAULT_SUPPORTED_SYSINFO_ITEMS_APPMNGMT_ACTIVE = SystemInfoItemList.getSystemInfoItemsWithAppMngmt();

	/**
	 * DefaultMengen von Items mit Appmanagement inaktiv
	 */
	private final static Set<ISystemInfoItem> DEFAULT_SUPPORTED_SYSINFO_ITEMS_APPMNGMT_NOT_ACTIVE = SystemInfoItemList.getSystemInfoItemsWithOutAppMngmt();


	/**
	 * Liste der sysinfo.items die der Service per getSupportedItems() zur
	 * verfügung stellt ...
	 */
	private final Set<ISystemInfoItem> m_SupportedSystemInfoItems;

	/**
	 * Beschränkung der SystemInfoItems in Abhängigkeit von
	 * Gemafeatureflag/Branding
	 *
	 * @param device
	 */
	public SystemInfoService(IDevice device) {
		// The property is read on each construction. Only the value "true" (in any case) without
		// branding selects the app-management set.
		this(device, isAppMngmtActive() ? DEFAULT_SUPPORTED_SYSINFO_ITEMS_APPMNGMT_ACTIVE : DEFAULT_SUPPORTED_SYSINFO_ITEMS_APPMNGMT_NOT_ACTIVE);
	}
	
	
	private static boolean isAppMngmtActive() {
		return Boolean.valueOf(System.getProperty("pasw-feature-gema", "false")) && !BrandingTools.isBranded();
	}

	/**
	 * Erzeuge eine Systeminfoinstanz welche als supportedSystemInfoItems-set
	 * diejenigen übergebener SystemInfoItems verwaltet.
	 *
	 * @param device
	 * @param supportedSystemInfoItems
	 */
	public SystemInfoService(IDevice device, Set<ISystemInfoItem> supportedSystemInfoItems) {
		super(device);
		// The set is kept as given and handed out unchanged by getSupportedItems().
		m_SupportedSystemInfoItems = supportedSystemInfoItems;
	}

	/**
	 * @return gibt diejenigen ISystemInfoItem's zurück welche im Sysinfoset enthalten sind ...
	 */
	public Set<ISystemInfoItem> getSupportedItems() throws IOException {
		return m_SupportedSystemInfoItems;
	}

	/**
	 * @param item
	 *            das anzuzeigende SystemInfoItem
	 * @return den formatierten Wert oder "" wenn es keinen Formattierer gibt
	 */
	public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
		// Device info is fetched even when no formatter exists. The formatter gets an empty
		// Optional when no connection is allowed.
		Optional<Map<ESystemInformation, String>> deviceInfoMap = fetchDeviceInfo();
		ISystemInfoItemFormatter formatter = ITEM_TO_FORMATTER.get(item);
		return Optional.ofNullable(formatter).map(format -> format.apply(deviceInfoMap)).orElse("");
	}

	public String getSerialNumber() throws IOException {
		// Assumes a formatter is registered for this item, because getFormatter returns null
		// otherwise.
		return getFormatter(SystemInfoBaseItems.SERIALNUMBER).apply(fetchDeviceInfo());
	}

	@Override
	public String getFirmwareRelease() throws IOException {
		return getFormatter(SystemInfoBaseItems.FIRMWARE_RELEASE).apply(fetchDeviceInfo());
	}

	public String getHardwareRelease() throws IOException {
		return getFormatter(SystemInfoBaseItems.HARDWARE_RELEASE).apply(fetchDeviceInfo());
	}

	/**
	 * Liefert einen ItemFormatter für das angegebene SystemInfoItem
	 *
	 * @param sysInfoItem
	 * @return null wenn es hierfür keine gibt
	 */
	private ISystemInfoItemFormatter getFormatter(SystemInfoBaseItems sysInfoItem) {
		return ITEM_TO_FORMATTER.get(sysInfoItem.getSystemInfoItem());
	}

	/**
	 * Holt Geräteinformation aus dem jeweiligen Gerät, sofern sie nicht
	 * bereits zwischengespeichert ist.
	 *
	 * @return Optional.empty() wenn Verbindung nicht erlaubt
	 * @throws IOException
	 */
	private Optional<Map<ESystemInformation, String>> fetchDeviceInfo() throws IOException {
		// The whole fetch runs under the lock, so concurrent callers wait for one read instead of
		// each reading the device.
		synchronized (this) {
			Map<ESystemInformation, String> tempMap = m_Valuemap.get();
			// Nothing is cached when no connection is allowed or fetchInfo throws, so the next
			// call tries again. The GC may drop the map at any time, which also causes a fresh
			// read.
			if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
				tempMap = fetchInfo();
				m_Valuemap = new WeakReference<Map<ESystemInformation, String>>(tempMap);
			}
			return Optional.ofNullable(tempMap);
		}
	}

	private Map<ESystemInformation, String> fetchInfo() throws IOException {
		Map<ESystemInformation, String> mMap = new EnumMap<>(ESystemInformation.class);

		// The task always ends with its work marked done, in the finally block, even when a check
		// below throws.
		Task task = new Task(Bundle.FileService_FetchDeviceInfo(), null);
		task.setWorkload(1);
		task.setWorkDone(0);
		submitTask(task);

		task.setAction(Bundle.FileService_FetchDeviceInfo());
		try {
			IJasicDeviceInformation devInfo = (IJasicDeviceInformation) getDevice().getDeviceInformation();
			StringBuilder configText = TextFileReader.readInfoText(getDevice(), SYSTEM_INFO);
			
			// Ermittle Seriennummer
			readSysInfoSerialNumber(configText, mMap, devInfo);

			// Ermittle Werte
			readSysInfoDeviceOptions(configText, mMap);
			readSysInfoEntry(FIELDNAME_FLASHSIZE, configText, mMap, ESystemInformation.Flashsize);
			readSysInfoEntry(FIELDNAME_FLASHCHIP, configText, mMap, ESystemInformation.Flashchip);
			readSysInfoEntry(FIELDNAME_MACADDRESS, configText, mMap, ESystemInformation.MAC);
			readSysInfoEntry(FIELDNAME_DEVNAME, configText, mMap, ESystemInformation.DevName);

			// Ermittle Firmware-Informationen
			readSysInfoFirmwareRelease(configText, mMap, devInfo);

			// Hinterlege die ermittelte Seriennummer für das Gerät
			storeDeviceSerialNumber(mMap);

			// Zuletzt die Appsinformationen ermitteln
			if ( m_SupportedSystemInfoItems.contains(SYSINFOITEM_APP_COMPATIBILITY) ) {
				// App compatibility is read only when this service offers that item.
				AppCompatibilityReader.getInfoAppCompatibility(getDevice(), mMap);
			}

		} finally {
			task.setWorkDone(task.getWorkload());
		}
		return mMap;
	}

	public void reset() {
		synchronized (this) {
			// Clearing the reference makes the next fetchDeviceInfo read the device again.
			m_Valuemap.clear();
		}
	}

	/**
	 * Extrahiert Informationen ...
	 *
	 * @param fieldName
	 * @param configText
	 * @param mMap
	 * @param sysInfoField
	 */
	private void readSysInfoEntry(String fieldName, StringBuilder configText, Map<ESystemInformation, String> mMap, ESystemInformation sysInfoField) {
		// Versuche Informationszeile zu extrahieren
		Matcher matcher = createMatcher(fieldName, configText);
		// Every matching line is written to the map, so the last occurrence wins.
		while (matcher.find()) {
			String mString = matcher.group(1);
			if (mMap != null && sysInfoField != null) {
				// Only one ';' is removed, and only when it is the very last character. Trailing
				// spaces are not trimmed here, so "X; " keeps its ';'.
				String valString = mString.endsWith(";") ? mString.substring(0, mString.length() - 1) : mString;
				mMap.put(sysInfoField, valString);
			}
		}
	}

	/**
	 * Extrahiert Informationen ...
	 *
	 * @param fieldName
	 * @param configText
	 * @return den Wert des letzten passenden Eintrags oder ""
	 */
	private String readSysInfoEntry(String fieldName, StringBuilder configText) {
		String result = "";
		// Versuche Informationszeile zu extrahieren
		Matcher matcher = createMatcher(fieldName, configText);
		// The last matching line wins, and the result is "" when the field is absent.
		while (matcher.find()) {
			result = matcher.group(1);
		}
		return result;
	}

	private void readSysInfoDeviceOptions(StringBuilder configText, Map<ESystemInformation, String> mMap) {
		// Besondere Behandlung der Optionszeile: Es liegen die Geräte-Optionen
		// im 'Option' Feld vor.
		// Die Anzeige der Optionen soll die Geräte-Hardware Optionen voranstellen

		// Extraktion von HardwareIndex und Options
		List<String> optionstring = new ArrayList<>();

		//SysInfo.Txt kann den Hardwarekey als INDEX enthalten
		Matcher matcher = createMatcher(FIELDNAME_HARDWAREINDEX, configText);
		// Each HardwareIndex line is added to the option list, but the map entry keeps only the
		// last one.
		while (matcher.find()) {
			String mString = matcher.group(1);
			optionstring.add(mString);
			mMap.put(ESystemInformation.HardwareIndex, mString);
		}

		//Weitere evtl. optionen in einzelnen Lines
		matcher = createMatcher(FIELDNAME_OPTION, configText);
		while (matcher.find()) {
			// The value is trimmed before the ';' is removed, so "Option = ABC; " gives "ABC".
			String mString = matcher.group(1).trim();
			if (mString.endsWith(";")) {
				mString = mString.substring(0, mString.length() - 1);
			}
			optionstring.add(mString);
		}

		// Prüfe ob HardwareIndex und Option Daten vorliegen ...
		if (!optionstring.isEmpty()) {
			// The hardware index is listed first, for example HardwareIndex=3 and Option=A; give
			// "3<br>A". HardwareRelease is not set when neither field exists.
			String mString = optionstring.stream().collect(Collectors.joining("<br>"));
			mMap.put(ESystemInformation.HardwareRelease, mString);
		}
	}

	private void readSysInfoSerialNumber(StringBuilder configText, Map<ESystemInformation, String> mMap, IJasicDeviceInformation devInfo) throws WrongSerialNumberException {
		// Die Seriennummer wird geprüft um eine Kommunikation mit nicht
		// freigegebenen Geräten zu verhindern. Die Liste der kompatiblen Geräte
		// ist abhängig vom jeweiligen Device Plugin, welches den Gerätetyp bzw.
		// dessen Seriennummernkreis einschränkt.
		readSysInfoEntry(FIELDNAME_SERIALNUMBER, configText, mMap, ESystemInformation.SerialNumber);
		if (!devInfo.checkSerialNumber(mMap.get(ESystemInformation.SerialNumber))) {
			throw new WrongSerialNumberException((mMap.get(ESystemInformation.SerialNumber)));
		}
	}

	private void storeDeviceSerialNumber(Map<ESystemInformation, String> infoMap) {
		String snString = infoMap.get(ESystemInformation.SerialNumber);
		DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
	}

	private void readSysInfoFirmwareRelease(StringBuilder configText, Map<ESystemInformation, String> mMap, IJasicDeviceInformation devInfo) throws WrongFirmwareException {
		// Prüfe erforderliche Firmware d. Gerätes
		String firmware = readSysInfoEntry(FIELDNAME_RELEASE, configText);
		String relDate = readSysInfoEntry(FIELDNAME_FIRMWAREDATE, configText);
		// A missing Date line leaves a trailing space, for example "M2.018.1 ".
		mMap.put(ESystemInformation.FirmwareRelease, String.format("%s %s", firmware, relDate));
		if (!devInfo.checkFirmware(firmware, relDate)) {
			throw new WrongFirmwareException(mMap.get(ESystemInformation.FirmwareRelease), devInfo.getRequiredFirmware());
		}
	}

	/**
	 * @param fieldName
	 * @param configText
	 * @return Matcher für den Eintrag fieldName im Standardmuster
	 */
	private Matcher createMatcher(String fieldName, StringBuilder configText) {
		return createMatcher(fieldName, configText, PATTERN_SYSINFO_ENTRY);
	}

	/**
	 * @param fieldName
	 * @param configText
	 * @param pattern
	 * @return Matcher für den Eintrag fieldName im angegebenen Muster
	 */
	private Matcher createMatcher(String fieldName, StringBuilder configText, String pattern) {
		// The pattern is compiled on every call. MULTILINE lets ^ and $ match at each line, and
		// field names match regardless of case.
		Pattern pat = Pattern.compile(String.format(pattern, fieldName), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		return pat.matcher(configText);
	}
}
