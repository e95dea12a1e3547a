package de.telranix.pasw.device.impl.base.systeminfo;

import com.google.common.primitives.Longs;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Helper class for handle mac addresses.
 *
 */
public final class MacAddressTools
{
	private MacAddressTools()
	{
		// not needed
	}

	/** Separator between the bytes of a mac address. */
	private static final String SEPARATOR_MACADDRESS = ":";

	/**
	 * Parse the mac address out of the value of system info item and returns a
	 * string mac address.
	 */
	public static String formatMacAddressFromLong(long longValue)
	{
		byte[] bytes = Longs.toByteArray(longValue);
		List<String> strings = new ArrayList<String>();

		// Longs.toByteArray is big-endian, so indexes 2 to 7 are the low 48 bits and the top two
		// bytes are dropped. For example, 0x0000001122334455 gives "00:11:22:33:44:55".
		for (int i = 2; i < 8; i++)
		{
			// A Byte formatted with %X prints unsigned, so -1 becomes "FF", not "-1".
			strings.add(String.format("%02X", bytes[i]));
		}

		return strings.stream().collect(Collectors.joining(SEPARATOR_MACADDRESS));
	}
}
