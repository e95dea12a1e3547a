/*
 * Converts IPv4 addresses between four bytes of a ByteBuffer and IPAddress objects, optionally in
 * reverse byte order. Reading takes the next four bytes from the buffer's current position and
 * advances it.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.iptools;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;

import java.nio.ByteBuffer;

public final class IPAddressTools {

	private static final int PARTCOUNT_IPV4 = 4;
	
	private static final short MAX_UNSIGNEDINT8 = 0xFF;

	private IPAddressTools() {
	}

	public static IPAddress createIPAddress(final ByteBuffer ipBuf) {
		return createIPAddress(ipBuf, false);
	}

	public static IPAddress createIPAddress(final ByteBuffer ipBuf, boolean isReverseOrder) {
		final short[] iparray = new short[PARTCOUNT_IPV4];
		for (int i = 0; i < iparray.length; i++) {
			// With reverse order the first byte read lands in the last slot, so bytes 1,2,3,4 give
			// parts 4,3,2,1.
			int index = isReverseOrder ? (iparray.length - 1 - i) : i;
			// Masking turns the signed byte into 0..255, e.g. byte -64 becomes 192.
			iparray[index] = (short) (ipBuf.get() & 0xff);
		}
		return IPAddress.createIPAddress(iparray);
	}

	public static void ipaddrtobuffer(ByteBuffer bbBuffer, IPAddress ipaddress, boolean isReverseOrder) {
		// A null or invalid address is written as four zero bytes in its place.
		if (ipaddress == null || !ipaddress.isValid()) {
			for (int i = 0; i < PARTCOUNT_IPV4; i++) {
				bbBuffer.put((byte) 0x00);
			}
		} else {
			short[] ipaddr = ipaddress.getIPAddress();

			for (int i = 0; i < ipaddr.length; i++) {
				int index = isReverseOrder ? (ipaddr.length - 1 - i) : i;
				// Each part keeps only its low 8 bits, e.g. 256 is written as 0.
				bbBuffer.put((byte) (ipaddr[index] & MAX_UNSIGNEDINT8));
			}
		}
	}

}
