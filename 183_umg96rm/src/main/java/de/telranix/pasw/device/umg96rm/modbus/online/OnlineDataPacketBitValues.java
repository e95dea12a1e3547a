/*
 * Decodes a block of register data into bit flags. The reader walks the buffer from the start
 * register to the last register and looks up the bit value set at each address. It reads one
 * 16-bit or 32-bit word according to the set's format, then sets each member to 1.0 or 0.0 by
 * masking the word with that member's bit pattern.
 */
package de.telranix.pasw.device.umg96rm.modbus.online;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.MappedValue;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.OnlineDataPacket;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;
import java.util.Map;

public class OnlineDataPacketBitValues extends OnlineDataPacket {

	private final Map<Integer, BitOnlineValueSet> m_Addr2ValueMap;

	public OnlineDataPacketBitValues(IDevice device,
		AddressRange addrRange,
		Map<Integer, BitOnlineValueSet> valueMap) {
		super(device, addrRange.getStartAddress(), addrRange.getLastAddress(), addrRange.getValueTypes());
		m_Addr2ValueMap = valueMap;
	}

	@Override
	public void readValues(final Map<ValueType, MappedValue> mappedValues) throws IOException {
		final ByteBuffer bbBuffer = getValues();
		bbBuffer.order(ByteOrder.BIG_ENDIAN);

		int address = getStartRegister();
		int endaddress = getLastRegister();

		while (bbBuffer.hasRemaining() && address <= endaddress) {

			BitOnlineValueSet onlValSet = m_Addr2ValueMap.get(address);
			boolean handled = false;

			if (onlValSet != null && onlValSet.getValueFormat() != null) {
				int patternmask = 0;
				// Example: a UInt16 register holding 0x0006 and a bit pattern of 0x0004 give 6 & 4
				// = 4, which is non-zero, so the value becomes 1.0. Any other format leaves the
				// mask at 0, so every member is set to 0.0, and the register is then skipped as
				// unhandled.
				switch (onlValSet.getValueFormat()) {
					case UInt32:
						patternmask = bbBuffer.getInt();
						// A 32-bit word spans two registers, so four bytes are consumed and the
						// address moves by two.
						address++;
						address++;
						handled = true;
						break;
					case UInt16:
						patternmask = (bbBuffer.getShort() & 0xFFFF);
						address++;
						handled = true;
						break;
					default:
						break;
				}

				Collection<BitOnlineValue> onlineValues = onlValSet.getOnlineValues();
				for (BitOnlineValue onlValue : onlineValues) {
					boolean status = (patternmask & onlValue.getBitPattern()) != 0;
					float value = status ? 1.0f : 0.0f;
					onlValue.setValue(value);
				}
			}

			if (!handled) {
				bbBuffer.getShort(); // nur um den buffer vorzuruecken
				address++;
			}
		}
	}
}
