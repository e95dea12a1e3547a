package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.ipconfig;

/**
 * Hostnames are limited to 127 characters, one less than 128, leaving room for the termination
 * character.
 */
public final class IPConfigTools {
    /* maximum length of the host name without the termination character */
    public static final int MAX_LENGTH_HOSTNAME = 128-1;

    private IPConfigTools() {
    // not to be instantiated
    }

}
