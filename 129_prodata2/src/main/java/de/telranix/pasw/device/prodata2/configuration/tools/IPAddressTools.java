/*
 * Converts IPv4 addresses between IPAddress objects and four raw ByteBuffer bytes at the buffer's
 * current position, which advances by four.
 */
package de.telranix.pasw.device.prodata2.configuration.tools;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class IPAddressTools {
    private IPAddressTools() {
    }

    public static IPAddress fetchIPAddress(ByteBuffer bbBuffer) {
        short[] iparray = new short[4];

        for (int i = 0; i < 4; i++) {
            // Masking with 0xFF reads the byte as unsigned, so a stored 0xC0 (-64 as a Java byte)
            // becomes 192.
            iparray[i] = (short)(bbBuffer.get() & 0xFF);
        }

        return IPAddress.createIPAddress(iparray);
    }

    public static void ipaddrtobuffer(ByteBuffer bbBuffer, IPAddress ipaddress) {

        short[] ipaddr; // use to hold ip address parts as integers
        // A null or invalid address is written as four zero bytes instead.
        if (ipaddress == null || !ipaddress.isValid()) {
            ipaddr = new short[4];
            Arrays.fill(ipaddr, (short)0);
        } else {

            String ipaddressstring = ipaddress.getAddressString();
            String[] addrstr = ipaddressstring.split("\\."); // use to hold ip address parts as String

            ipaddr = new short[4];

            for (int i = 0; i < 4; i++) {
                ipaddr[i] = Short.parseShort(addrstr[i]);
            }
        }

        for (int i = 0; i < 4; i++) {
            bbBuffer.put((byte)(ipaddr[i] & 0xff));
        }

    }
}
