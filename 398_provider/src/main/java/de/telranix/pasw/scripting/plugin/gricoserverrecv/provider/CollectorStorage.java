/*
 * Holds the string keys under which collector settings are kept in a project storage.
 * ReceiverServer opens the storage named by STORAGE and reads PRIVATEKEY, SERIALCHECK and
 * PUBLICKEY from it, while the other keys name firmware, network, GridVis, version, connection and
 * SSL values kept beside them.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

public class CollectorStorage 
{

    /**
     * Name of the storage itself, passed to getStorage rather than used as a value key.
     */
    public static final String STORAGE = "collector.storage";
    //Firmware:
    public static final String SERIAL = "collector.serial";
    public static final String NAME = "collector.name";
    public static final String OWNER= "collector.owner";
    public static final String STATE= "collector.state";

    public static final String SERVER_WIFI = "collector.server.wifi";
    public static final String SERVER_DHCP= "collector.server.dhcp";
    public static final String SERVER_IP = "collector.server.ip";
    public static final String SERVER_NETMASK= "collector.server.netmask";
    public static final String SERVER_GATEWAY= "collector.server.gateway";

    public static final String DEVICE_DHCP= "collector.device.dhcp";
    public static final String DEVICE_IP = "collector.device.ip";
    public static final String DEVICE_NETMASK= "collector.device.netmask";
    public static final String DEVICE_GATEWAY= "collector.device.gateway";

    public static final String GRIDVIS_IP = "collector.gridvis.ip";
    public static final String GRIDVIS_PORT= "collector.gridvis.port";

    public static final String VERSION = "collector.version";
    public static final String HW = "collector.hwindex";
    public static final String FW= "collector.fwindex";

    public static final String MAC = "collector.mac";


    public static final String LASTSYNC = "collector.lastsync";
    public static final String LASTCONNECTION = "collector.lastconn";
    public static final String LASTCONNECTIONERROR = "collector.lastconn.error";

    public static final String PASSWORD = "collector.passwd";

    public static final String SSLSTATE = "collector.ssl.state";
    /**
     * Read as a Base64 string; when it is set and non-empty it becomes the project's decrypting
     * Cryptograph.
     */
    public static final String PRIVATEKEY = "collector.privatekey";
    /**
     * Only the text "true", in any letter case, turns on loading a public key per collector
     * serial.
     */
    public static final String SERIALCHECK = "collector.serial.check";
    /**
     * Looked up together with a collector serial given as a number, so each collector can have its
     * own Base64 key.
     */
    public static final String PUBLICKEY = "collector.publickey";


}
