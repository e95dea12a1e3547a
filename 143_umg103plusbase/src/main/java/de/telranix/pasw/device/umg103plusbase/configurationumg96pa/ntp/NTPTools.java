package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.ntp;

/**
 * Class with tools for the NTP configuration of the umg96 pa
 */
public final class NTPTools {

    /** Maximal length of the server list entry name*/
    private static final int MAX_LENGTH_NTP_SERVER_NAME = 64-1;

    /** Nobody needs to instantiate it*/
    private NTPTools() {
    }

    /**
     * @return the maximal length of the server list entry name
     */
    public static int getMaxLengthNTPServer() {
        // This is 63 characters, excluding the '\0' terminator.
        return MAX_LENGTH_NTP_SERVER_NAME;
    }

    /**
     * @return the maximal length of the server list entry name including termination character '\0'
     */
    public static int getMaxLengthNTPServerInclTerminator() {
        // This is 64, the buffer size needed for 63 characters plus the terminating '\0'.
        return MAX_LENGTH_NTP_SERVER_NAME + 1;
    }
    
}
