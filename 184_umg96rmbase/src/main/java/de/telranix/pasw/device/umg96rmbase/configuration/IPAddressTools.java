/*
 * Converts IPv4 addresses between IPAddress objects and four raw bytes in a ByteBuffer. Both
 * methods use relative get and put, so each advances the buffer position by exactly four. Bytes
 * are treated as unsigned, e.g. the stored byte 0xC0 reads as 192.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class IPAddressTools {
    
    private IPAddressTools() {
        // empty constructor
    }

    public static IPAddress fetchIPAddress(final ByteBuffer bbBuffer) {
        
        final short[] iparray = new short[4];
        for (int i = 0; i < 4; i++) {
            // Masking with 0xFF turns signed bytes into 0–255, e.g. -64 becomes 192.
            iparray[i] = (short)(bbBuffer.get() & 0xFF);
        }
        
        return IPAddress.createIPAddress(iparray);
    }
    
    public static void ipaddrtobuffer(ByteBuffer bbBuffer, 
            final IPAddress ipaddress) {
        
        final short[] ipaddr;
        
        // A null or invalid address is written as four zero bytes, so the buffer still advances by
        // four.
        if (ipaddress != null && ipaddress.isValid()) {

            final String ipaddressstring = ipaddress.getAddressString();

            // The dot is escaped because split takes a regex. Each of the four parts is parsed as
            // a number.
            final String[] addrstr = ipaddressstring.split("\\.");
            ipaddr = new short[4];
            for (int i = 0; i < 4; i++) {
                ipaddr[i] = Short.parseShort(addrstr[i]);
            }

        } else {

            ipaddr = new short[4];
            Arrays.fill(ipaddr, (short)0);

        }

        for (int i = 0; i < 4; i++) {
            // Keeps the low 8 bits, so 192 is stored as the byte 0xC0 (signed -64).
            bbBuffer.put((byte)(ipaddr[i] & 0xFF));
        }

    }
}
