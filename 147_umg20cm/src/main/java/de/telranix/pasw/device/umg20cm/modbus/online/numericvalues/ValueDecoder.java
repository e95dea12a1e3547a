/*
 * Decodes one register value from the big-endian buffer according to the value's format, consuming
 * as many bytes as that format occupies, then stores it scaled.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.numericvalues;

import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;

import java.nio.ByteBuffer;
import java.util.Optional;

public final class ValueDecoder {

	private ValueDecoder() {
		/* prevent instantiation */
	}

	static void decodeValue(ByteBuffer bbBuffer, NumericOnlineValue onlValue) {
		final ValueFormat valueFormat = Optional.ofNullable(onlValue)
		.map(NumericOnlineValue::getValueFormat)
		.orElse(ValueFormat.Int16);
		final float value;
		switch (valueFormat) {
		case Float:
			value = bbBuffer.getFloat();
			break;
		case Double:
			value = (float) bbBuffer.getDouble();
			break;
		case UInt16:
			value = bbBuffer.getShort() & 0xffff;
			break;
		case Int16:
			value = bbBuffer.getShort();
			break;
		case UInt32:
			value = bbBuffer.getInt() & 0xffff_ffffL;
			break;
		case UInt64:
			value = bbBuffer.getLong();
			break;
		case UChar:
			bbBuffer.get();
			// The first byte of the register is skipped and the second kept, so a register 0x12AB
			// yields 0xAB, 171.
			value = bbBuffer.get() & 0xff;
			break;				
		default:
			value = Float.NaN;
			bbBuffer.getShort();				
			break;
		}

		Optional.ofNullable(onlValue)
		.ifPresent(o -> o.setValue(value * o.getScaleFactor()));
	}

}
