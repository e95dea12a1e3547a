/*
 * Reads identifying data from the device over Modbus and serves it as serial-number and
 * hardware-option text. Both getters go through fetchValueMap, which reuses a weakly held map or
 * calls fetchInfo to read the device again, so a read can happen after any garbage collection or
 * after reset. fetchInfo reports progress through a one-step Task, reads version data through
 * DeviceVersionInfo and then a six-byte register block, and closes the Modbus service and
 * completes the task in a finally block whether or not the read succeeds.
 */
package de.telranix.pasw.device.prophi.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemInfoService extends BaseService implements ISystemInfoService {

	/**
	 * Keys of the cached value map, one per piece of text the getters return.
	 */
	enum SystemInformation {
		SerialNumber, HardwareOptions
	};

	/**
	 * Weakly held cache of the last read; it may be cleared at any garbage collection once no
	 * caller holds the map, which forces a new device read. It starts empty so the first getter
	 * call reads.
	 */
	private WeakReference<Map<SystemInformation, String>> m_Valuemap = new WeakReference<Map<SystemInformation, String>>(
			null);

	public SystemInfoService(IDevice device) {
		super(device);
	}

	/**
	 * @see de.telranix.pasw.device.services.ISystemInfoService#getSerialNumber()
	 */
	public String getSerialNumber() throws IOException, WrongSerialNumberException {
		return fetchValueMap().get(SystemInformation.SerialNumber);
	}

	/**
	 * @see de.telranix.pasw.device.services.ISystemInfoService#getFirmwareRelease()
	 */
	public String getFirmwareRelease() throws IOException {
		// Makes no device access and returns the localized not-available text on every call.
		return ResourceTool.getResource("DeviceInfo.NotAvail");
	}

	/**
	 * @see de.telranix.pasw.device.services.ISystemInfoService#getHardwareRelease()
	 */
	public String getHardwareRelease() throws IOException, WrongSerialNumberException {
		// Returns the option lines built by fetchInfo, joined with "<br>".
		return fetchValueMap().get(SystemInformation.HardwareOptions);
	}

	/**
	 * Returns the cached map, or reads the device when nothing is cached or the cache was
	 * collected. The local reference keeps the map alive until the caller has read it.
	 */
	private Map<SystemInformation, String> fetchValueMap() throws IOException, WrongSerialNumberException {
		Map<SystemInformation, String> valueMap = m_Valuemap.get();
		if (valueMap == null) // not in cache full read required
		{
			valueMap = fetchInfo();
		}
		return valueMap;
	}

	private Map<SystemInformation, String> fetchInfo() throws IOException, WrongSerialNumberException {
		// The task is submitted with workload 1 and 0 done so it shows as started; the finally
		// block sets it to 1 of 1.
		Task task = new Task(ResourceTool.getResource("ModbusService.FetchDeviceInfo"), null);
		task.setWorkload(1);
		task.setWorkDone(0);
		submitTask(task);
		task.setAction(ResourceTool.getResource("ModbusService.FetchDeviceInfo"));

		IModbusService modus = getDevice().getService(IModbusService.class);
		try {
			final Map<SystemInformation, String> valueMap = new HashMap<SystemInformation, String>();
			// Shared by the version-info read and the later register read; the register read is
			// limited to its first 6 bytes.
			ByteBuffer buffer = ByteBuffer.allocate(200);

			List<String> hardwareOptionen = new ArrayList<String>(); // string list
			// of options
			final DeviceVersionInfo deviceVersionInfo = new DeviceVersionInfo();
			deviceVersionInfo.readDeviceInfo(modus, buffer);

			final int sereNum1 = deviceVersionInfo.getSereNum1();
			final int sereNum2 = deviceVersionInfo.getSereNum2();
			// Each part is zero-padded to four digits, e.g. 12 and 345 give "0012-0345".
			valueMap.put(SystemInformation.SerialNumber, String.format("%04d-%04d", sereNum1, sereNum2));

			int nrRelaisAusgaenge = deviceVersionInfo.getNrRelaisAus();
			// A count of zero adds no line, so only outputs present on the device are listed.
			if (nrRelaisAusgaenge != 0) {
				hardwareOptionen.add(String.format("%s : %d", ResourceTool.getResource("Prophi.NrRelaisOut"),
						nrRelaisAusgaenge));
			}

			int nrThyristorausgaenge = deviceVersionInfo.getNrThyristorAus();
			if (nrThyristorausgaenge != 0) {
				hardwareOptionen.add(String.format("%s : %d", ResourceTool.getResource("Prophi.NrThyristorOutput"),
						nrThyristorausgaenge));
			}
			boolean hasAlarmausgang = deviceVersionInfo.hasAlarmAus();
			if (hasAlarmausgang) {
				hardwareOptionen.add(ResourceTool.getResource("Prophi.AlarmOut"));
			}

			// Six bytes are three 16-bit registers, read below at offsets 0, 2 and 4.
			buffer.limit(6);

			// read the current and voltage transformer ratios
			modus.readData((short) 1148, buffer, null);
			// ByteBuffer reads big-endian by default; a raw 0 is shown as 1, so an unset ratio
			// appears as 1 rather than 0.
			short wandler_i = buffer.getShort(0);
			if (wandler_i == 0)
				wandler_i = 1;
			short wandler_u1 = buffer.getShort(2);
			short wandler_u2 = buffer.getShort(4);

			if (wandler_u1 == 0)
				wandler_u1 = 1;
			if (wandler_u2 == 0)
				wandler_u2 = 1;
			// Both ratio lines are added unconditionally, so the list below is never empty once
			// this point is reached.
			hardwareOptionen.add(String.format("%s : %d : %d",
					ResourceTool.getResource("Prophi.TransformerURatio"), wandler_u1, wandler_u2));
			hardwareOptionen.add(String.format("%s : %d", ResourceTool.getResource("Prophi.TransformerIRatio"),
					wandler_i));

			// we have options
			if (!hardwareOptionen.isEmpty()) {
				// Joins the lines with "<br>" between them, e.g. "A", "B", "C" become
				// "A<br>B<br>C".
				StringBuilder optionenLine = new StringBuilder(hardwareOptionen.get(0));
				for (int i = 1; i < hardwareOptionen.size(); i++) {
					optionenLine.append("<br>").append(hardwareOptionen.get(i));
				}
				valueMap.put(SystemInformation.HardwareOptions, optionenLine.toString());

			}
			// The cache is replaced only after a complete read; an exception above leaves the
			// previous reference in place.
			m_Valuemap = new WeakReference<Map<SystemInformation, String>>(valueMap);
			return valueMap;
		} finally {
			modus.closeService();
			task.setWorkDone(task.getWorkload());
		}
	}

	/**
	 * Clears the cached system information.
	 */
	public void reset() {
		// Only drops the cached reference, so the next getter reads the device; a map already
		// returned to a caller stays usable.
		m_Valuemap.clear();
	}

}
