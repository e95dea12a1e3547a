package de.telranix.pasw.device.prophi.modbus.onlinevalues;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.prophi.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.prophi.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.prophi.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;

public class OnlineValueList {

	/**
	 * Active values only, keyed by requested ValueType. It is concurrent because add, remove and
	 * get can run while an update iterates its key set.
	 */
	private final Map<ValueType, OnlineValue> m_ValueMap = new ConcurrentHashMap<ValueType, OnlineValue>();

	private final List<OnlineDataPacket> m_OnlineDataPackets = new ArrayList<OnlineDataPacket>(10);
	
	/**
	 * Every known ValueType mapped to its OnlineValue. It is filled only in the constructor and is
	 * used for lookups and decoding.
	 */
	private final Map<ValueType, OnlineValue> m_ValueType2ValueMap = new HashMap<ValueType, OnlineValue>();

	private final IDevice m_Device;
	
	private final Lock m_ReadLock;
	
	/**
	 * Konstruktor
	 * @param device IDevice
	 * @param readLock Sync-Object 
	 */
	public OnlineValueList(IDevice device, Lock readLock) {
		m_Device = device;
		m_ReadLock = readLock;
		// Alle Value-Specifications iterieren und Online-Values anlegen
		for (ValueSpecification valueSpecification: ValueMap.getValueSpecifications()) {
			ValueType valueType = valueSpecification.getValueType();
			m_ValueType2ValueMap.put(valueType, new OnlineValue(valueSpecification));
		}
		createOnlineDataPackets();
	}


	/**
	 * Fügt den übergebenen ValueType zur ValueMap hinzu 
	 * @param valueType ValueType
	 */
	public void addValueType(ValueType valueType) {
		// Vorhandene Online-Values durchsuchen
		OnlineValue onlineValue = m_ValueMap.get(valueType);
		// A type with no ValueSpecification is ignored, and no reference is counted.
		if (onlineValue == null) {
			// Online-Value in der Übersichtsliste durchsuchen
			onlineValue = m_ValueType2ValueMap.get(valueType);
			if (onlineValue != null) {
				// The same OnlineValue instance is shared by both maps. Its reference count
				// therefore carries over if it is re-added.
				m_ValueMap.put(valueType, onlineValue);
			}
		}
		if (onlineValue != null) {
			onlineValue.addReference();
		}
	}

	/**
	 * Entfernt den übergebenen ValueType aus den ValueMap
	 * @param valueType ValueType
	 */
	public void removeValueType(ValueType valueType) {
		// Vorhandene Online-Values durchsuchen
		OnlineValue onlineValue = m_ValueMap.get(valueType);
		// Removing a type that was never added does nothing.
		if (onlineValue != null) {
			onlineValue.removeReference();
			if (onlineValue.getRefCounter() == 0) {
				// ValueType aus ValueMap entfernen
				m_ValueMap.remove(valueType);
			}
		}
	}

	/**
	 * Liefert den Value des übergebenen ValueTypes
	 * @param valueType ValueType
	 * @return Value ValueType
	 */
	public float getValue(ValueType valueType) {
		float ret = Float.NaN;
		OnlineValue onlineData = m_ValueMap.get(valueType);
		if (onlineData != null) {
			ret = onlineData.getValue();
		}
		return ret;
	}
	
	/**
	 * Liest die Values vom Device
	 * @param modbusService Verbindung zum Device
	 * @throws IOException Fehler beim lesen der Daten
	 * @return TRUE, wenn Daten gelesen wurden
	 */
	public boolean updateValues(IModbusService modbusService) throws IOException {
		return updateOnlineDataPackets();
	}

	/**
	 * @return TRUE, wenn die ValueMap.isEmpty
	 */
	public boolean isEmpty() {
		return m_ValueMap.isEmpty();
	}
	
	/**
	 * Erzeugt die OnlineDataPackets
	 */
	private void createOnlineDataPackets() {
		m_OnlineDataPackets.clear();
		for (AddressRange addressRange: ValueMap.getAddressRanges()) {
			int startRegister = addressRange.get_StartAddress();
			int lastRegister = addressRange.get_LastAddress();
			Set<ValueType> values = ValueMap.getAddressRangeContent(addressRange);
			// Address ranges without any values get no packet and are never read.
			if ((values != null) && (!values.isEmpty())){
				OnlineDataPacket onlineDataPacket = new OnlineDataPacket(m_Device, startRegister, lastRegister, values);
				m_OnlineDataPackets.add(onlineDataPacket);
			}
		}
	}

	/**
	 * Iteriert alle OnlineDataPackets und liest die Daten vom Device ein
	 * @throws IOException Fehler beim einlesen der Daten vom Gerät
	 */
	private boolean updateOnlineDataPackets() throws IOException {
		// The scale factors are read lazily, at most once per update, and only if at least one
		// packet is needed.
		Float scaleFactorU = null;
		Float scaleFactorI = null;
		Set<ValueType> valueTypes = m_ValueMap.keySet();
		boolean isDataRead = false;
		for (OnlineDataPacket onlineDataPacket: m_OnlineDataPackets) {
			boolean operate = false;
			// A packet is read only if it holds at least one currently requested ValueType.
			for (ValueType valueType: valueTypes) {
				// Check, ob ValueType angefordert wurde
				if (onlineDataPacket.containsValue(valueType)) {
					operate = true;
					break;
				}
			}
			if (operate) {
				// Einlesen der FaktorU/Faktor-I
				if ((scaleFactorU == null) || (scaleFactorI == null)) {
					ByteBuffer byteBuffer = ByteBuffer.allocate(20);
					// Only the first 6 bytes are decoded: FactorI at 0, UZaehler at 2 and UNenner
					// at 4, in the buffer's default big-endian order.
					byteBuffer.limit(6);
					byteBuffer.position(0);

					m_ReadLock.lock();
					try {
						IModbusService modbusService = m_Device.getService(IModbusService.class);
						try {
							modbusService.readData((short) 1148, byteBuffer, null);
						} finally {
							modbusService.closeService();
						}
					} finally {
						m_ReadLock.unlock();
					}
					
					short FactorI = byteBuffer.getShort(0);
					// Zero is replaced by 1 so no value is zeroed and the division cannot be by
					// zero.
					if (FactorI == 0) {
						FactorI = 1;
					}
					short UZaehler = byteBuffer.getShort(2);
					short UNenner = byteBuffer.getShort(4);
					if (UZaehler == 0) {
						UZaehler = 1;
					}
					if (UNenner == 0) {
						UNenner = 1;
					}
					// For example, UZaehler 100 and UNenner 10 give scaleFactorU 10.0.
					scaleFactorU = ((float) UZaehler / (float) UNenner);
					scaleFactorI = (float) FactorI;
				}
				// |= keeps the result true once any packet has been read.
				isDataRead |= readOnlineDataPacket(onlineDataPacket, scaleFactorU, scaleFactorI);
			}
		}
		return isDataRead;
	}

	/**
	 * Decodiert die Values des OnlineDataPackets
	 * @param onlineDataPacket OnlineDataPacket
	 * @param scaleFactorU FAKTOR_U
	 * @param scaleFactorI FAKTOR_I
	 * @throws IOException Fehler beim lesen der Daten
	 */
	private boolean readOnlineDataPacket(OnlineDataPacket onlineDataPacket, float scaleFactorU, float scaleFactorI) throws IOException {
		// ByteBuffer einlesen
		m_ReadLock.lock();
		try {
			ByteBuffer byteBuffer = onlineDataPacket.readValues();
			// Decoding is big-endian, whatever order readValues allocated with.
			byteBuffer.order(ByteOrder.BIG_ENDIAN);
			// Werte dekodieren
			int startIndexRegister = onlineDataPacket.getStartRegister();
			for (ValueType valueType: onlineDataPacket.getValueTypes()) {
				OnlineValue onlineValue = m_ValueType2ValueMap.get(valueType);
				// Offset into the buffer relative to the packet start: address 1010 in a packet
				// starting at 1000 gives index 10.
				int startIdx = (onlineValue.getValueSpecification().getModbusAddress().intValue() - startIndexRegister);
				onlineValue.decodeValue(byteBuffer, startIdx, scaleFactorU, scaleFactorI);
			}
			// True whenever readValues returned without an exception.
			return true;
		} finally {
			m_ReadLock.unlock();
		}
	}

}
