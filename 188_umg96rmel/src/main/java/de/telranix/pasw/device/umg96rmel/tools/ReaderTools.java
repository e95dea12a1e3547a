package de.telranix.pasw.device.umg96rmel.tools;

import de.telranix.pasw.device.umg96rmel.Device;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public class ReaderTools {

	private ReaderTools() { };

	/**
	 * converts the byte array in the source string to a java string and trims it.
	 * The field is marked with 0x00 put into the data blob as end of content.
	 *
	 * @param srcbuffer source that is some kind of c string padded with 0x00 data
	 *
	 * @return converted containes things from source buffer up to 0x00 in data
	 */
	public static String buffer2string(ByteBuffer srcbuffer) {
		// Indices run from 0 to the limit with absolute get and put, so the source position is
		// ignored and left unchanged.
		ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit());

		buffer.limit(srcbuffer.limit());

		for (int i = 0; i < srcbuffer.limit(); i++) {
			buffer.put(i, srcbuffer.get(i));
			if (srcbuffer.get(i) == 0) {
				// The limit is set at the 0x00 itself so the terminator is not decoded; without
				// any 0x00 everything up to the limit is decoded.
				buffer.limit(i);
				break;
			}
		}

		CharBuffer cbuffer =  Device.DEVICE_CHARSET.decode(buffer);
		// trim also strips leading and trailing spaces and control characters, not only the
		// padding.
		return cbuffer.toString().trim();
	}

	/**
	 * putting a java string into a byte array. The remaining bytes up to the
	 * limit of the destination are filled with 0x00.
	 *
	 * @param string stuff to write into a byte array
	 *
	 * @param destbuffer byte array to modify
	 */
	public static void string2buffer(String string, ByteBuffer destbuffer) {
		// Null and empty both zero the whole buffer up to its limit; absolute puts leave the
		// position unchanged.
		if (string == null || string.isEmpty()) {
			//clear the data
			for(int i =0; i < destbuffer.limit(); i++ ) {
				destbuffer.put(i, (byte) 0);
			}
		} else {


			ByteBuffer bbuffer = Device.DEVICE_CHARSET.encode(string);
			byte bytearray[] = bbuffer.array();
			// The relative put writes from the destination's current position and advances it, so
			// the padding below continues right after the copied text.
			destbuffer.put(bytearray, 0, Math.min(destbuffer.limit(), bytearray.length));

			if( destbuffer.position() < destbuffer.limit()) {
				for(int i = bytearray.length; i < destbuffer.limit(); i++) {
					destbuffer.put((byte) 0);
				}
			}
		}
	}
}
