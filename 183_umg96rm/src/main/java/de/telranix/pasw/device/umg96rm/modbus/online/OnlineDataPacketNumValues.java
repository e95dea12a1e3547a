/*
 * Decodes a block of register data into numeric online values. Each address can have a direct
 * value stored under the address itself and a mapped value stored under the address plus 0x10000.
 * When both exist, the direct value's format and scale factor are used. The decoded number,
 * multiplied by that scale factor, is set on the direct value. If the caller's mapped-value table
 * holds the mapped value's type, the number is also multiplied by that entry's scaling and set on
 * the mapped value.
 */
package de.telranix.pasw.device.umg96rm.modbus.online;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.MappedValue;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.OnlineDataPacket;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.function.BiConsumer;

public class OnlineDataPacketNumValues extends OnlineDataPacket {

	private final Map<Integer, OnlineValue> m_Address2ValueMap;

	public OnlineDataPacketNumValues(IDevice device,
		AddressRange addrRange,
		Map<Integer, OnlineValue> valueMap) {
		super(device, addrRange.getStartAddress(), addrRange.getLastAddress(), addrRange.getValueTypes());
		m_Address2ValueMap = valueMap;
	}

	@Override
	public void readValues(final Map<ValueType, MappedValue> mappedValues) throws IOException {
		final ByteBuffer bbBuffer = getValues();
		bbBuffer.order(ByteOrder.BIG_ENDIAN);

		int address = getStartRegister();
		int endaddress = getLastRegister();

		while (bbBuffer.hasRemaining() && address <= endaddress) {

			final OnlineValue onlValue = m_Address2ValueMap.get(address);
			// Example: address 19000 looks up its mapped value under 65536 + 19000 = 84536, which
			// keeps mapped entries apart from direct ones in one map.
			final OnlineValue mappedOnlValue = m_Address2ValueMap.get(0x10000 + address);

			boolean handled = false;

			float value = Float.NaN;
			if ((onlValue != null && onlValue.getValueFormat() != null) ||
				(mappedOnlValue != null && mappedOnlValue.getValueFormat() != null)) {
				float scalefactor;
				ValueFormat valFormat;
				if (onlValue != null && onlValue.getValueFormat() != null) {
					valFormat = onlValue.getValueFormat();
					scalefactor = onlValue.getScaleFactor();
				} else {
					valFormat = mappedOnlValue.getValueFormat();
					scalefactor = mappedOnlValue.getScaleFactor();
				}
				switch (valFormat) {
					case Float:
						value = bbBuffer.getFloat();
						value *= scalefactor;
						address++;
						address++;
						handled = true;
						break;
					case UInt16:
						// The mask removes sign extension, so bytes 0x80 0x00 read as -32768 and
						// become 32768. UInt32 below widens to long the same way, so 0xFFFFFFFE
						// gives 4294967294, stored in the float as about 4.2949673E9.
						value = bbBuffer.getShort() & 0xFFFF;
						value *= scalefactor;
						address++;
						handled = true;
						break;
					case UInt32:
						value = bbBuffer.getInt() & 0xFFFFFFFFL;
						value *= scalefactor;
						address++;
						address++;
						handled = true;
						break;
					default:
						break;
				}
			}

			// Set even when nothing was decoded, so an address without a usable format leaves the
			// direct value at NaN.
			if (onlValue != null) {
				onlValue.setValue(value);
			}

			if (mappedOnlValue != null && mappedValues.containsKey(mappedOnlValue.getValueType())) {
				final MappedValue mV = mappedValues.get(mappedOnlValue.getValueType());
				final Float mappedValue = value * mV.getScaling();
				mappedOnlValue.setValue(mappedValue);
			}

			// Unknown or missing formats consume exactly one register, which keeps the address and
			// the buffer position in step.
			if (!handled) {
				bbBuffer.getShort(); // nur um den buffer vorzuruecken
				address++;
			}
		}
	}

	/**
	 * For special decoding the mappedValues are not needed
	 */
	@Override
	public void readValues(BiConsumer<OnlineDataPacket, ByteBuffer> specialDecode) throws IOException {
		final ByteBuffer bbBuffer = getValues();
		bbBuffer.order(ByteOrder.BIG_ENDIAN);

		int address = getStartRegister();
		int endaddress = getLastRegister();

		// Only the address counter moves here, and the buffer position stays where getValues left
		// it, so specialDecode reads the buffer itself.
		while (bbBuffer.hasRemaining() && address <= endaddress) {
			address++;
			address++;
		}

		specialDecode.accept(this, bbBuffer);
	}

}
