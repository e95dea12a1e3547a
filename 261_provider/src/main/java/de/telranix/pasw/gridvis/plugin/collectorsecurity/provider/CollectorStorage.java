/*
 * Key strings for collector data: STORAGE names the storage area itself, as Help uses it to fetch
 * a project's Storage, and the other constants are value keys within it. Every key starts with
 * "collector.", and the groups cover identity, network settings, connection info and security
 * data.
 */
package de.telranix.pasw.gridvis.plugin.collectorsecurity.provider;

/**
 * Class to hold all keyvalues which are neccessary for a collector storage
 *
 */
public class CollectorStorage {

  //Collector Main storage
  public static final String STORAGE = "collector.storage";
  /**
   * SERIALCHECK below extends this key with a ".check" suffix, so the two names differ only by
   * that suffix.
   */
  public static final String SERIAL = "collector.serial";
  public static final String NAME = "collector.name";
  public static final String OWNER = "collector.owner";
  public static final String STATE = "collector.state";
  //Network
  public static final String SERVER_WIFI= "collector.server.wifi";
  /**
   * The SERVER_ and DEVICE_ keys form parallel sets of DHCP, address, netmask and gateway
   * settings, one set for the server and one for the device.
   */
  public static final String SERVER_DHCP= "collector.server.dhcp";
  public static final String SERVER_IP= "collector.server.ip";
  public static final String SERVER_NETMASK= "collector.server.netmask";
  public static final String SERVER_GATEWAY= "collector.server.gateway";
  public static final String DEVICE_DHCP= "collector.device.dhcp";
  public static final String DEVICE_IP= "collector.device.ip";
  public static final String DEVICE_NETMASK= "collector.device.netmask";
  public static final String DEVICE_GATEWAY= "collector.device.gateway";
  public static final String GRIDVIS_IP= "collector.gridvis.ip";
  public static final String GRIDVIS_PORT= "collector.gridvis.port";

  // Collector Network Info
  public static final String VERSION = "collector.version";
  public static final String HW = "collector.hwindex";
  public static final String FW = "collector.fwindex";
  public static final String MAC = "collector.mac";
  public static final String LASTSYNC = "collector.lastsync";
  public static final String LASTCONNECTION = "collector.lastconn";
  /**
   * This key is the LASTCONNECTION key plus ".error".
   */
  public static final String LASTCONNECTIONERROR = "collector.lastconn.error";
  
  // Collector Security Data
  public static final String PASSWORD = "collector.passwd";
  public static final String SSLSTATE = "collector.ssl.state";
  public static final String PRIVATEKEY = "collector.privatekey";
  public static final String SERIALCHECK = "collector.serial.check";
  public static final String PUBLICKEY = "collector.publickey";
}
