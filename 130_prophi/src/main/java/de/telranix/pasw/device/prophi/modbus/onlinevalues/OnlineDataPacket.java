package de.telranix.pasw.device.prophi.modbus.onlinevalues;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads one contiguous register block, StartRegister to LastRegister inclusive, holding the given
 * ValueTypes.
 */
public class OnlineDataPacket {

	private final Set<ValueType> m_Values;
	
	private final IDevice m_Device;
	
	private ByteBuffer m_bbData = ByteBuffer.allocate(0);
	
	private final int m_StartRegister;
	private final int m_LastRegister;

	/**
	 * Konstruktor
	 * @param device IDevice
	 * @param startRegister StartRegister
	 * @param lastRegister LastRegister
	 * @param values Set mit ValueTypes
	 */
	public OnlineDataPacket(IDevice device, int startRegister, int lastRegister, Set<ValueType> values) {
		m_Device = device;
		m_StartRegister = startRegister;
		m_LastRegister = lastRegister;
		// The values are copied into a LinkedHashSet, keeping the caller's order. Later changes to
		// the argument do not affect this packet.
		m_Values = new LinkedHashSet<ValueType>(values.size());
		m_Values.addAll(values);
	}

	/**
	 * @return StartRegister
	 */
	public int getStartRegister() {
		return m_StartRegister;
	}

	/**
	 * @return LastRegister
	 */
	public int getLastRegister() {
		return m_LastRegister;
	}

	/**
	 * Liefert TRUE, wenn der übergebene ValueType in diesem OnlineDataPacket
	 * enthalten ist
	 * @param valueType ValueType
	 * @return boolean
	 */
	public boolean containsValue(ValueType valueType) {
		boolean contained = false;
		if (m_Values != null) {
			contained = m_Values.contains(valueType);
		}
		return contained;
	}
	
	/**
	 * Liefert die in diesem OnlineDataPacket enthaltenen ValueTypes
	 * @return Set mit ValueTypes
	 */
	public Set<ValueType> getValueTypes() {
		return m_Values; 
	}
	
	/**
	 * Liest alle Values für dieses OnlineDataPacket ein
	 * @throws IOException Fehler beim einlesen der Daten vom Gerät
	 * @return ByteBuffer mit den gelesenen Daten
	 */
	public ByteBuffer readValues() throws IOException {
		// The buffer is reused between calls and reallocated only when too small. Callers get the
		// same instance, overwritten by the next read.
		if (m_bbData != null) {
			m_bbData.clear();
		}
		// Inclusive range: start 100, last 119 gives 20.
		int byteCount = m_LastRegister + 1 - m_StartRegister;
		if ((m_bbData == null) || (m_bbData.capacity() < byteCount)) {
			m_bbData = ByteBuffer.allocate(byteCount);
			m_bbData.order(ByteOrder.LITTLE_ENDIAN);
		}
		// Position and limit are reset each call, so a reused, larger buffer is only filled to
		// byteCount.
		m_bbData.limit(byteCount);
		m_bbData.position(0);

		IModbusService modbusService = m_Device.getService(IModbusService.class);
		try {
			modbusService.readData((short) m_StartRegister, m_bbData, null);
		} finally {
			// The service is closed even when readData throws.
			modbusService.closeService();
		}

		return m_bbData;
	}

}
