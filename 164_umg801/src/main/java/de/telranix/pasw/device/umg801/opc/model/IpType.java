/*
 * Defines the device's overall IP settings as an OPC UA object type, and forms the top of a tree.
 * It holds DNS, hostname, IPv6 and logging switches, plus the interface mode. It also holds
 * interface A, which is mandatory, and interface B, which is optional. Each interface holds its
 * services, and the services hold the whitelists. Properties follow the node getter, typed getter
 * and setter pattern, and the setters can throw StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId(value = "nsu=https://opc.telranix.de/umg801/public;i=445")
public interface IpType extends BaseObjectType {

  public static final String DNS_AUTOMATIC = "DnsAutomatic";

  public static final String DNS_SERVERS = "DnsServers";

  public static final String HOSTNAME = "Hostname";

  public static final String IP6_ENABLED = "Ip6Enabled";

  public static final String LOG_DROPPED_PACKETS = "LogDroppedPackets";

  /**
   * Optional component whose value is an IpInterface constant that selects A or B.
   */
  public static final String MAIN_INTERFACE = "MainInterface";

  public static final String MODE = "Mode";

  public static final String INTERFACE_A = "InterfaceA";

  public static final String INTERFACE_B = "InterfaceB";

  @Mandatory
  public UaProperty getDnsAutomaticNode();

  @Mandatory
  public Boolean isDnsAutomatic();

  @Mandatory
  public void setDnsAutomatic(Boolean value) throws StatusException;

  @Mandatory
  public UaProperty getDnsServersNode();

  /**
   * DNS servers come as an array of strings, so several servers can be listed.
   */
  @Mandatory
  public String[] getDnsServers();

  @Mandatory
  public void setDnsServers(String[] value) throws StatusException;

  @Mandatory
  public UaProperty getHostnameNode();

  @Mandatory
  public String getHostname();

  @Mandatory
  public void setHostname(String value) throws StatusException;

  @Mandatory
  public UaProperty getIp6EnabledNode();

  @Mandatory
  public Boolean isIp6Enabled();

  @Mandatory
  public void setIp6Enabled(Boolean value) throws StatusException;

  @Mandatory
  public UaProperty getLogDroppedPacketsNode();

  @Mandatory
  public Boolean isLogDroppedPackets();

  @Mandatory
  public void setLogDroppedPackets(Boolean value) throws StatusException;

  @Optional
  public UaProperty getMainInterfaceNode();

  @Optional
  public IpInterface getMainInterface();

  @Optional
  public void setMainInterface(IpInterface value) throws StatusException;

  @Mandatory
  public UaProperty getModeNode();

  /**
   * Typed by the IpInterfaceMode enumeration, which has the values Switched and Dedicated.
   */
  @Mandatory
  public IpInterfaceMode getMode();

  @Mandatory
  public void setMode(IpInterfaceMode value) throws StatusException;

  @Mandatory
  public IpInterfaceType getInterfaceANode();

  /**
   * InterfaceB is the only optional interface, so code walking both interfaces must handle an
   * instance that has only A.
   */
  @Optional
  public IpInterfaceType getInterfaceBNode();

}
