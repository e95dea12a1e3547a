/*
 * Defines string keys for per-project collector settings kept in a Storage. STORAGE names the
 * storage area itself, which is opened through ProjectHelper.getStorage, and the other constants
 * are keys read inside that area.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

/**
 * Storage keys for collector data.
 *
 */
public class CollectorStorage {

    public static final String STORAGE = "collector.storage";

    public static final String SERIAL = "collector.serial";
    public static final String NAME = "collector.name";
    public static final String OWNER = "collector.owner";
    public static final String STATE = "collector.state";
    public static final String SERVER_WIFI = "collector.server.wifi";
    public static final String SERVER_DHCP = "collector.server.dhcp";
    public static final String SERVER_IP = "collector.server.ip";
    public static final String SERVER_NETMASK = "collector.server.netmask";
    public static final String SERVER_GATEWAY = "collector.server.gateway";
    public static final String DEVICE_DHCP = "collector.device.dhcp";
    public static final String DEVICE_IP = "collector.device.ip";
    public static final String DEVICE_NETMASK = "collector.device.netmask";
    public static final String DEVICE_GATEWAY = "collector.device.gateway";
    public static final String GRIDVIS_IP = "collector.gridvis.ip";
    public static final String GRIDVIS_PORT = "collector.gridvis.port";
    public static final String VERSION = "collector.version";
    public static final String HW = "collector.hwindex";
    public static final String FW = "collector.fwindex";
    public static final String MAC = "collector.mac";
    public static final String LASTSYNC = "collector.lastsync";
    public static final String LASTCONNECTION = "collector.lastconn";
    public static final String LASTCONNECTIONERROR = "collector.lastconn.error";
    public static final String PASSWORD = "collector.passwd";
    public static final String SSLSTATE = "collector.ssl.state";
    /**
     * Holds a base64 private key; startServer decodes it into the project's Cryptograph, and a
     * missing or empty value gives a placeholder Cryptograph instead.
     */
    public static final String PRIVATEKEY = "collector.privatekey";
    /**
     * Serial checking counts as on only when this value equals "true", ignoring case; only then
     * are PUBLICKEY entries loaded.
     */
    public static final String SERIALCHECK = "collector.serial.check";
    /**
     * Read once per collector, with the collector's serial (parsed from hex) as a second lookup
     * argument; the stored value is base64.
     */
    public static final String PUBLICKEY = "collector.publickey";

}
