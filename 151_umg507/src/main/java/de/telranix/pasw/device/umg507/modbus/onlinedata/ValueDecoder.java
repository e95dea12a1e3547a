/*
 * Reads one value at the buffer's current position according to its format, scales it and stores
 * it on the value, then reports how far the read advanced so callers can step through consecutive
 * registers.
 */
package de.telranix.pasw.device.umg507.modbus.onlinedata;

import java.nio.ByteBuffer;

public final class ValueDecoder {

	private ValueDecoder() {

	}


	/**
	 * Returns the bytes consumed divided by two; for example, UInt32 reads four bytes and returns
	 * 2.
	 */
	public static int decodeValue(OnlineValue onlineValue, ByteBuffer buffer) {
		int bufferOffset;

		if (onlineValue != null) {
			float valueTemp;

			switch (onlineValue.getValueFormat()) {
				case UInt32:
					// Masking into a long keeps raw values above 0x7FFFFFFF positive before
					// scaling.
					valueTemp = (buffer.getInt() & 0xFFFFFFFFL)
							* onlineValue.getScaleFactor();
					bufferOffset = 2;
					break;
				case UInt16:
					valueTemp = (buffer.getShort() & 0xFFFF)
							* onlineValue.getScaleFactor();
					bufferOffset = 1;
					break;
				case Bool2Bytes:
					Byte rel1 = buffer.get();
					Byte rel2 = buffer.get();
					if (rel1 == 0x00 && rel2 == 0x00) {
						valueTemp = 0;
					} else {
						valueTemp = 1;
					}
					bufferOffset = 1;
					break;
				case UInt64:
					valueTemp = buffer.getLong()
					* onlineValue.getScaleFactor();
					bufferOffset = 4;
					break;
				default:
					valueTemp = (buffer.getFloat()) * onlineValue.getScaleFactor();
					bufferOffset = 2;
					break;
			}
			onlineValue.setValue(valueTemp);
		} else {
			// if the value isnt in our list, we can ignore the content and therefore have to read the right amount the bytes nonetheless 
			buffer.getShort();
			bufferOffset = 1;
		}
		
		return bufferOffset;
	}

}
