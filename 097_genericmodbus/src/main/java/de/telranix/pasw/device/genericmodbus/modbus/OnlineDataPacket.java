/*
 * Reads one contiguous block of Modbus coils, inputs or registers from a device and writes the
 * decoded numbers into OnlineValue objects keyed by segment-adjusted address. The constructor
 * fixes the address range, the read function and the addresses of the wanted values. getValues
 * sizes a reusable byte buffer for that range, reads into it through the device's Modbus service,
 * closes the service, and then decodes either bit by bit or register by register. The register
 * path picks a word and byte order decoder from the template packet's value format code. It steps
 * through addresses by the register count of each value's format.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.genericmodbus.modbus.valuedecoders.BaseValueDecoder;
import de.telranix.pasw.device.genericmodbus.modbus.valuedecoders.ValueDecoder_HighWordFirst_HighByteFirst;
import de.telranix.pasw.device.genericmodbus.modbus.valuedecoders.ValueDecoder_HighWordFirst_LowByteFirst;
import de.telranix.pasw.device.genericmodbus.modbus.valuedecoders.ValueDecoder_LowWordFirst_HighByteFirst;
import de.telranix.pasw.device.genericmodbus.modbus.valuedecoders.ValueDecoder_LowWordFirst_LowByteFirst;
import de.telranix.pasw.device.genericmodbus.services.IModbusServiceExt;
import de.telranix.pasw.device.modbus.ModbusFunction;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class OnlineDataPacket {
	private final Map<Integer, ValueType> m_Values;

	private final IDevice m_Device;

	private ByteBuffer m_bbData = ByteBuffer.allocate(0);

	private final int m_StartAddress;

	private final int m_LastAddress;

	private final ModbusFunction m_ModbusFunction;

	private final Xmlmodbusvaluepacket m_XMLModbusValuePacket;

	public OnlineDataPacket(
			final IDevice device,
			final Xmlmodbusvaluepacket xmlModbusValuePacket,
			final int startAdress,
			final int lastAddress,
			final ModbusFunction modbusFunction,
			final Map<Integer, ValueType> values) {
		m_Device = device;
		m_XMLModbusValuePacket = xmlModbusValuePacket;
		m_StartAddress = startAdress;
		m_LastAddress = lastAddress;
		m_ModbusFunction = modbusFunction;
		// The entries are copied into a new map, so later changes to the caller's map do not
		// change which values containsValue reports.
		m_Values = new HashMap<Integer, ValueType>(values.size());
		for (final Integer index : values.keySet()) {
			m_Values.put(index, values.get(index));
		}
	}

	/**
	 * Checks if this OnlineDataPacket contains the given ValueType
	 * @param valueType the value type
	 * @return true if the value is contained in this packet, else false
	 */
	public boolean containsValue(
			final ValueType valueType) {
		boolean bReturn = false;

		if (m_Values != null) {
			bReturn = m_Values.containsValue(valueType);
		}

		return bReturn;
	}

	// Sends a request to the Modbus-device, saves the received values into
	// a bytebuffer and decodes them into the given map
	public void getValues(
			final Map<Integer, OnlineValue> map) throws IOException {
		if (m_bbData != null) {
			m_bbData.clear();
		}
		// The range is inclusive: start 10 and last 13 give 4 addresses.
		final int registerCount = m_LastAddress + 1 - m_StartAddress;
		int buffersize = 0;
		switch (m_ModbusFunction) {
		case ReadCoilStatus:
		case ReadInputStatus:
			// Coil and input reads pack eight addresses per byte, rounded up, so 10 coils need (10
			// + 7) / 8 = 2 bytes; every other function needs two bytes per register.
			buffersize = (registerCount + 7) / 8;
			break;
		default:
			buffersize = registerCount * 2;
			break;
		}

		// A new buffer is allocated only when the old one is too small, so a larger buffer from an
		// earlier call is reused with its limit cut to the needed size.
		if (m_bbData == null || m_bbData.capacity() < buffersize) {
			m_bbData = ByteBuffer.allocate(buffersize);

			m_bbData.order(ByteOrder.LITTLE_ENDIAN);
		}

		m_bbData.limit(buffersize);
		m_bbData.position(0);

		final IModbusServiceExt modbusService = (IModbusServiceExt) m_Device.getService(IModbusServiceExt.class);
		try {
		switch (m_ModbusFunction) {
		case ReadCoilStatus:
			modbusService.readCoilStatus((short) m_StartAddress, (short) registerCount, m_bbData, null);
			break;
		case ReadInputStatus:
			modbusService.readInputStatus((short) m_StartAddress, (short) registerCount, m_bbData, null);
			break;
		case ReadInputRegisters:
			// These two calls pass no count; the only size they receive is the buffer, whose limit
			// was set above.
			modbusService.readInputRegisters((short) m_StartAddress, m_bbData, null);
			break;
		default:
			modbusService.readData((short) m_StartAddress, m_bbData, null);
			break;
		}
		} finally {
			// The service is closed even when a read throws; in that case decoding is skipped and
			// the IOException reaches the caller.
			modbusService.closeService();
		}

		decodeValues(m_bbData, map);
	}

	// =========================================================================
	// Start: decoding methods
	// =========================================================================
	private void decodeValues(
			final ByteBuffer bbReceive,
			final Map<Integer, OnlineValue> map) {
		bbReceive.order(ByteOrder.BIG_ENDIAN);
		switch (m_ModbusFunction) {
		case ReadCoilStatus:
		case ReadInputStatus:
			// Both bounds are shifted by the function's segment offset, matching the keys that
			// OnlineDataService puts into the address map.
			decodeBitValues(bbReceive, m_StartAddress + m_ModbusFunction.getSegmentOffset(), m_LastAddress + m_ModbusFunction.getSegmentOffset(), map);
			break;
		default:
			decodeNumericValues(bbReceive, m_StartAddress + m_ModbusFunction.getSegmentOffset(), m_LastAddress + m_ModbusFunction.getSegmentOffset(), map);
			break;
		}
	}

	private void decodeBitValues(
			final ByteBuffer bbReceive,
			final int iStartAddress,
			final int iLastAddress,
			final Map<Integer, OnlineValue> map) {
		int iCurrentAddress = iStartAddress;
		OnlineValue onlineValue;
		float fCurrentBitValue;
		Byte bCurrentLogicalByteValue;

		// Byte i holds addresses start + 8i to start + 8i + 7, lowest bit first; with start 100,
		// address 109 is bit 1 of byte 1.
		for (int i = 0; i < bbReceive.limit() && iCurrentAddress <= iLastAddress; i++) {
			for (int j = 0; j < 8 && iCurrentAddress <= iLastAddress; j++, iCurrentAddress++) {
				onlineValue = map.get(iCurrentAddress);
				if (onlineValue != null) {
					bCurrentLogicalByteValue = bbReceive.get(i);
					fCurrentBitValue = 1f;

					// A set bit yields 1 and a clear bit yields 0, which setValue then multiplies
					// by the scale factor.
					if ((bCurrentLogicalByteValue & 1 << j) == 0) {
						fCurrentBitValue = 0f;
					}

					onlineValue.setValue(fCurrentBitValue);
				}
			}
		}
	}

	private void decodeNumericValues(
			final ByteBuffer bbReceivedPacket,
			final int iStartAddress,
			final int iLastAddress,
			final Map<Integer, OnlineValue> map) {
		int iCurrentAddress = iStartAddress;
		BaseValueDecoder baseValueDecoder;

		// Format codes 2, 3 and 4 select the other word and byte orders; any other code falls back
		// to high word first, high byte first.
		switch (m_XMLModbusValuePacket.getValueformat().intValue()) {
		case 2:
			baseValueDecoder = new ValueDecoder_HighWordFirst_LowByteFirst();
			break;
		case 3:
			baseValueDecoder = new ValueDecoder_LowWordFirst_HighByteFirst();
			break;
		case 4:
			baseValueDecoder = new ValueDecoder_LowWordFirst_LowByteFirst();
			break;
		default: // insert default byte order
			baseValueDecoder = new ValueDecoder_HighWordFirst_HighByteFirst();
			break;
		}

		final ByteOrder oldBufferByteOrder = bbReceivedPacket.order();
		bbReceivedPacket.order(baseValueDecoder.getBufferByteOrder());

		OnlineValue onlineValue;
		// When an address has a value, the decoder reads that value's bytes and the address
		// advances by its format's register count, so a FLOAT at 200 moves the address to 202.
		while (bbReceivedPacket.hasRemaining() && iCurrentAddress <= iLastAddress) {
			onlineValue = map.get(iCurrentAddress);
			if (onlineValue != null) {
				baseValueDecoder.decodevalue(bbReceivedPacket, onlineValue);
				iCurrentAddress += ModbusValueFormat.getRegisterCount(onlineValue.getValueFormat());
			} else {
				// This keeps the buffer position in step with the address: each skipped address
				// still uses up one two-byte register.
				bbReceivedPacket.getShort(); // Get happens since the
				// bbReceivedPacket needs each
				// array-index
				iCurrentAddress++;
			}
		}
		// This restores the order that decodeValues set, so the buffer leaves this method with the
		// order it had on entry.
		bbReceivedPacket.order(oldBufferByteOrder);
	}
}
