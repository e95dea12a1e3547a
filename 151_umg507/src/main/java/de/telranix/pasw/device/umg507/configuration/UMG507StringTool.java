package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.umg507.Device;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Utility class for reading strings from the device and for writing them
 * back.
 * Various control characters must be removed.
 */
public final class UMG507StringTool {
	/**
	 * Does not work as an object.
	 */
	private UMG507StringTool(){

	}

	/**
	 * Converts a bytebuffer into a string.
	 * 0 values are removed. It is only up to the first 0 value. Rest content
	 * are ignored. The content is interpreted in DEVICE_CHARSET.
	 * 
	 * @param srcbuffer
	 *            of the bytebuffer.
	 * @return the generated string.
	 */
	public static String buffer2string(ByteBuffer srcbuffer) {
		String result = null;
		// The copy uses absolute get and put, so the position of srcbuffer is not changed.
		ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit()); // new ByteBuffer
		buffer.limit(srcbuffer.limit());
		for (int i = 0; i < srcbuffer.limit(); i++) {
			buffer.put(i, srcbuffer.get(i));
			// is origin value equal 0?
			if (srcbuffer.get(i) == 0) {
				// The Limit has to be set to the current index,
				// so the 0 byte is excluded
				buffer.limit(i);
				break;
			}
		}
		CharBuffer cbuffer = Device.DEVICE_CHARSET.decode(buffer);
		// Attention: Trim are needed to cope with the empty char 32.
		result = cbuffer.toString().trim();
		return result;
	}

	/**
	 * Converts a string into a bytebuffer. Attention: the bytebuffer is
	 * not filled completely, but rather up to the limit. The last byte
	 * before the limit is always set to 0.
	 * 
	 * @param string
	 * @param destbuffer
	 *            is to be written to
	 */
	public static void string2buffer(String string, ByteBuffer destbuffer) {
		// null and the empty string give the same all-zero result.
		if (string == null || string.isEmpty()) {
			// Empty (00) are written to the entire buffer
			for (int i = 0; i < destbuffer.limit(); i++) {
				destbuffer.put(i, (byte) 0);
			}
		} else {
			ByteBuffer bbuffer = Device.DEVICE_CHARSET.encode(string);
			byte bytearray[] = bbuffer.array();
			// put only what is possible.
			destbuffer.put(bytearray, 0, Math.min(destbuffer.limit(), bytearray.length));
			// the last byte before the limit is forced to be 0, although the
			// string may have been truncated.
			destbuffer.put(destbuffer.limit() - 1, (byte) 0);
			// If there are still positions in the buffer, then fill remaining
			// buffer with 0
			if (bytearray.length < destbuffer.limit()) {
				for (int i = bytearray.length; i < destbuffer.limit(); i++) {
					destbuffer.put(i, (byte) 0);
				}
			}
		}
	}

}
