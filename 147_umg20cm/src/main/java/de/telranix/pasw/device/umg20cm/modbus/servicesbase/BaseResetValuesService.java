package de.telranix.pasw.device.umg20cm.modbus.servicesbase;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.modbus.alarmsupport.AlarmPersistSupport;
import de.telranix.pasw.device.umg20cm.modbus.deviceinfo.DeviceInfo;
import de.telranix.pasw.device.umg20cm.modbus.services.resetvalues.ResetItemUMG20CM;
import de.telranix.pasw.device.umg20cm.modbus.storagesupport.StorageSupport;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation des ResetValues Services
 *
 */
public class BaseResetValuesService extends BaseService implements IResetValuesService {
	/**
	 * Der Schluessel mit der ein Reset (unabhaengig von der Kanalnummer) durchgefuehrt wird
	 */
	private static final int DELETE_KEY = 0x1357;

	// -- Adressen zum Ruecksetzen
	private static final int		ADDR_RESET_ENERGY			= 1252;
	private static final int		ADDR_RESET_MINMAXCURRENT	= 2160;
	private static final int		ADDR_RESET_MINMAXPOWERACTIVE	= 2360;
	private static final int		ADDR_RESET_CURRALARM		= 2194;
	private static final int		ADDR_CLEAR_HISTDATA		= 6004;

	private final Set<IResetItem>			m_ResetItems;
	private final Set<IResetItem>			m_ResetItemsEnergy;

	private final IDeviceType			m_DeviceType;

	/**
	 * Standard Konstruktor
	 * @param dev Das Modbus-Geraet fuer das ein Service angefordert wird
	 * @param deviceType Der DeviceType
	 */
	public BaseResetValuesService(IDevice dev, IDeviceType deviceType) {
		super(dev);

		// --> Alle vorhandenen IResetItems
		m_DeviceType = deviceType;

		// List index i maps to input i+1. If the device type reports more inputs than this range
		// holds, get throws IndexOutOfBoundsException.
		List<ResetItems> energyResetList = new ArrayList<ResetItems>(EnumSet.range(ResetItems.RESET_ENERGY_INPUT01, ResetItems.RESET_ENERGY_INPUT20));
		// Insertion order follows input number. resetEnergy relies on this order to put each
		// input's word at the right register offset.
		m_ResetItemsEnergy = new LinkedHashSet<IResetItem>(deviceType.getCurrentInputs().size());
		for(int inputNr = 0; inputNr < deviceType.getCurrentInputs().size(); inputNr++) {
			m_ResetItemsEnergy.add(energyResetList.get(inputNr));
		}

		// LinkedHashSet keeps this order for getResetItems.
		Set<IResetItem> set = new LinkedHashSet<>();
		set.add(ResetItems.RESET_MINMAX_CURRENT);
		set.add(ResetItems.RESET_MINMAX_ACTIVEPOWER);
		set.addAll(m_ResetItemsEnergy);
		set.add(ResetItems.RESET_HISTORICALDATA);
		set.add(ResetItemUMG20CM.RESET_ALARM_CURRENT_VIOLATION);

		m_ResetItems = Collections.unmodifiableSet(set);
	}

	/**
	 * Liefert die fuer diese Implementation unterstuetzten Items
	 * @return Die unterstuetzten IResetItems
	 */
	@Override
	public Set<IResetItem> getResetItems() {
		return Collections.unmodifiableSet(m_ResetItems);
	}

	/**
	 * Fuehrt den Rueckssetzensvorgang tatsaechlich auf dem Geraet durch.
	 * @param resetitems Die IResetItems die zurueckgesetzt werden sollen
	 * @throws IOException Wenn beim Zurueckschreiben (oder bei der Aufbereitung der Daten fuer die Geraetekommunikation) ein Fehler aufgetreten ist
	 */
	@Override
	public void resetValuesOnDevice(Set<IResetItem> resetitems) throws IOException {
		resetValues(resetitems);
	}

	/**
	 * Requested items that this service does not offer are ignored.
	 */
	private void resetValues(Set<IResetItem> resetitems) throws IOException {
		// --> Modbusservice holen
		IModbusService modbusService = getDevice().getService(IModbusService.class);

		// The shared 50-byte buffer holds at most 25 shorts. Every fill step clears and flips it
		// before its send, so nothing from an earlier operation is sent again.
		try {
			// --> Puffer anlegen, der fuer alle Ruecksetzoperation wiederverwendet wird
			ByteBuffer buffer = ByteBuffer.allocate(50);		// --> Es kommen mit umg20d maximal 20 Eneriezaehler in Frage (40 Byte)

			// Device info is read once, before anything is sent. It is only used by the alarm and
			// historical data support checks, and a read failure aborts every reset.
			DeviceInfo devInfo = DeviceInfo.readDeviceInfo(getDevice());

			// Resets run in this fixed order and each one is its own write. An IOException stops
			// the later ones, but the earlier ones stay applied on the device.
			if(resetitems.contains(ResetItems.RESET_MINMAX_CURRENT)) {
				resetMinMaxCurrent(modbusService, buffer);
			}
			if(resetitems.contains(ResetItems.RESET_MINMAX_ACTIVEPOWER)) {
				resetMinMaxActivePower(modbusService, buffer);
			}
			// All requested energy inputs go out in a single write, however many of them are
			// selected.
			if(!Sets.intersection(resetitems, m_ResetItemsEnergy).isEmpty()) {
				resetEnergy(modbusService, buffer, resetitems);
			}
			if(resetitems.contains(ResetItemUMG20CM.RESET_ALARM_CURRENT_VIOLATION)) {
				resetCurrAlarm(modbusService, buffer, devInfo);
			}
			if(resetitems.contains(ResetItems.RESET_HISTORICALDATA)) {
				resetHistData(modbusService, buffer, devInfo);
			}
		} finally {
			// --> Modbusservice wieder schließen
			modbusService.closeService();
		}
	}

	private void resetMinMaxCurrent(IModbusService modbusService, ByteBuffer buffer) throws IOException {
		// --> Puffer mit Daten fuellen
		fillCmdBufferAllChannels(buffer);
		// --> Daten senden
		modbusService.sendData((short)ADDR_RESET_MINMAXCURRENT, buffer, null);
	}


	private void resetMinMaxActivePower(IModbusService modbusService, ByteBuffer buffer) throws IOException {
		// --> Puffer mit Daten fuellen
		fillCmdBufferAllChannels(buffer);
		// --> Daten senden
		modbusService.sendData((short)ADDR_RESET_MINMAXPOWERACTIVE, buffer, null);
	}

	private void resetEnergy(IModbusService modbusService, ByteBuffer buffer, Set<IResetItem> resetitems) throws IOException {
		// --> Puffer initialisieren
		buffer.clear();

		// --> Rueckzuseztende Openration ermitteln (Alle, Eine, Keine)
		for(IResetItem item : m_ResetItemsEnergy) {
			// Word k addresses input k+1, and 0 leaves that counter untouched. Example: 3 inputs
			// with only input 2 requested gives 0, 0x1357, 0, which is 6 bytes starting at 1252.
			if(resetitems.contains(item)) {
				buffer.putShort((short)DELETE_KEY);
			} else {
				buffer.putShort((short)0);		// --> Keine - Operation
			}
		}

		// Limits the send to one short per input.
		buffer.flip();
		// --> Daten senden
		modbusService.sendData((short)ADDR_RESET_ENERGY, buffer, null);
	}

	/**
	 * Fills one DELETE_KEY per current input. For example, 6 inputs give 12 bytes.
	 */
	private void fillCmdBufferAllChannels(ByteBuffer buffer) {
		buffer.clear();
		int inputs = m_DeviceType.getCurrentInputs().size();
		for(int i = 0; i < inputs; i++) {
			buffer.putShort((short)DELETE_KEY);
		}

		buffer.flip();
	}

	private void fillCmdBufferSingleChannel(ByteBuffer buffer) {
		buffer.clear();
		buffer.putShort((short)DELETE_KEY);
		buffer.flip();
	}

	private void resetCurrAlarm(IModbusService modbusService, ByteBuffer buffer, DeviceInfo devInfo) throws IOException {
		// Without persist support this item is skipped silently, even though getResetItems still
		// offers it.
		if(AlarmPersistSupport.checkForPersistSupport(devInfo)) {
			fillCmdBufferSingleChannel(buffer);
			modbusService.sendData((short)ADDR_RESET_CURRALARM, buffer, null);
		}
	}

	private void resetHistData(IModbusService modbusService, ByteBuffer buffer, DeviceInfo devInfo) throws IOException {
		// Without storage support nothing is sent and no error is raised.
		if(StorageSupport.checkForStorageSupport(devInfo)) {
			fillCmdBufferSingleChannel(buffer);
			modbusService.sendData((short)ADDR_CLEAR_HISTDATA, buffer, 100000, Integer.valueOf(1));
		}
	}
}
