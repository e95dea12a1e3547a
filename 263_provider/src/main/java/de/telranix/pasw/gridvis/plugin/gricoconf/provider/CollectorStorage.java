/*
 * Defines property keys, each a string under the "collector." prefix, naming a collector's
 * settings and status. They cover identity, the server-side and device-side network setup, the
 * GridVis address and port, hardware and firmware indexes, connection history, and password, SSL
 * and key material.
 */
package de.telranix.pasw.gridvis.plugin.gricoconf.provider;

public class CollectorStorage {

    public static final String STORAGE = "collector.storage";
    public static final String SERIAL = "collector.serial";
    public static final String NAME = "collector.name";
    public static final String OWNER = "collector.owner";
    public static final String STATE = "collector.state";
    /**
     * Wenn <code>true</code>, nutzt der Quarz das WiFi, ansonsten LAN (Ethernet).
     */
    public static final String SERVER_WIFI = "collector.server.wifi";

    /**
     * Wenn <code>true</code>, benutzt der Quarz DHCP fuer die Serververbindung.
     */
    public static final String SERVER_DHCP = "collector.server.dhcp";
    /**
     * Static address, netmask and gateway for the server connection, the keys that sit beside
     * SERVER_DHCP and SERVER_WIFI under "collector.server.".
     */
    public static final String SERVER_IP = "collector.server.ip";
    public static final String SERVER_NETMASK = "collector.server.netmask";
    public static final String SERVER_GATEWAY = "collector.server.gateway";

    /**
     * Wenn <code>true</code>, benutzt der Quarz DHCP fuer die Geraetenverbindung.
     */
    public static final String DEVICE_DHCP = "collector.device.dhcp";
    /**
     * The device-side counterparts of the server address keys, grouped under "collector.device.".
     */
    public static final String DEVICE_IP = "collector.device.ip";
    public static final String DEVICE_NETMASK = "collector.device.netmask";
    public static final String DEVICE_GATEWAY = "collector.device.gateway";

    public static final String GRIDVIS_IP = "collector.gridvis.ip";
    public static final String GRIDVIS_PORT = "collector.gridvis.port";
    public static final String VERSION = "collector.version";
    /**
     * The key text is "collector.hwindex", not "collector.hw"; FW follows the same "index" form.
     */
    public static final String HW = "collector.hwindex";
    public static final String FW = "collector.fwindex";
    public static final String MAC = "collector.mac";
    public static final String LASTSYNC = "collector.lastsync";
    public static final String LASTCONNECTION = "collector.lastconn";
    /**
     * This key extends LASTCONNECTION's key with ".error", so a prefix match on
     * "collector.lastconn" finds both.
     */
    public static final String LASTCONNECTIONERROR = "collector.lastconn.error";
    public static final String PASSWORD = "collector.passwd";
    public static final String SSLSTATE = "collector.ssl.state";
    public static final String PRIVATEKEY = "collector.privatekey";
    /**
     * This key starts with SERIAL's key, so a prefix search for "collector.serial" also returns
     * it.
     */
    public static final String SERIALCHECK = "collector.serial.check";
    public static final String PUBLICKEY = "collector.publickey";
}
