package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.device.configuration.IPAddress;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Hilfsklasse für IP-Adressen
 *
 *
 * Liest aus einem ByteBuffer eine IP-Adresse
 * oder schreibt eine IP-Adresse in einen ByteBuffer
 */
public final class IPAddressTools {

    private IPAddressTools(){
        super();
    }


    /**
     * liest 4 Bytes als IP-Adressblock
     * @param bbBuffer der Puffer in dem das Binärbild der Adresse liegt
     */
    public static IPAddress fetchIPAddress(ByteBuffer bbBuffer){
        // Reads 4 bytes from the current position and advances it by 4.
        short[] iparray = new short[4];

        for (int i = 0; i < 4; i++) {
            // Masking makes the signed byte an unsigned octet, e.g. (byte)-1 gives 255.
            iparray[i] = (short)(bbBuffer.get() & 0xff);
        }

        // zurückliefern
        return IPAddress.createIPAddress(iparray);
    }
    

    /**
     * schreibt ein IP-Adresse in den ByteBuffer
     * @param bbBuffer ByteBuffer des Konfigurationssatzes
     * @param ipaddress IP-Adresse
     */
    public static void ipaddrtobuffer(ByteBuffer bbBuffer,
                               IPAddress ipaddress) {
        short[] ipaddr;
        // A null or invalid address is written as four zero bytes, so the buffer position always
        // advances by 4.
        if (ipaddress==null || !ipaddress.isValid()) {
            ipaddr = new short[4];
            // fehlerhaft, Binärbild löschen
            Arrays.fill(ipaddr, (short)0);
        } else {
            String ipaddressstring = ipaddress.getAddressString();
            // Expects four dotted decimal parts from getAddressString().
            String[] addrstr = ipaddressstring.split("\\.");
            ipaddr = new short[4];
            for (int i = 0; i < 4; i++) {
                ipaddr[i] = Short.parseShort(addrstr[i]);
            }
        }
        for (int i = 0; i < 4; i++) {
            // Casting back to byte keeps the low 8 bits, e.g. 255 is stored as -1.
            bbBuffer.put((byte)(ipaddr[i]&0xff));
        }
    }
}
