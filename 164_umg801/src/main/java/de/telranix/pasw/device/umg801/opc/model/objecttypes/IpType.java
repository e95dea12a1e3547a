package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterface;
import de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterfaceMode;

/**
 * Type node 445 in the vendor namespace. Interface objects hang below it as InterfaceA and
 * InterfaceB.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=445")
public abstract interface IpType extends BaseObjectType
{
  /**
   * Browse names of the property children. They must match the model's names character for
   * character.
   */
  public static final String DNS_AUTOMATIC = "DnsAutomatic";
  /**
   * DnsServers holds a String[] array, not a single address.
   */
  public static final String DNS_SERVERS = "DnsServers";
  public static final String HOSTNAME = "Hostname";
  public static final String IP6_ENABLED = "Ip6Enabled";
  public static final String LOG_DROPPED_PACKETS = "LogDroppedPackets";
  /**
   * MainInterface is Optional, so an instance may lack it. Its value is an IpInterface, while Mode
   * holds an IpInterfaceMode.
   */
  public static final String MAIN_INTERFACE = "MainInterface";
  public static final String MODE = "Mode";
  
  /**
   * InterfaceA and InterfaceB name object children of IpInterfaceType rather than properties, so
   * they have node getters only and no value setters.
   */
  public static final String INTERFACE_A = "InterfaceA";
  /**
   * InterfaceB is Optional, while InterfaceA is Mandatory.
   */
  public static final String INTERFACE_B = "InterfaceB";
  
  /**
   * Gets the DnsAutomaticNode Property node.
   */
  @Mandatory
  UaProperty getDnsAutomaticNode();

  /**
   * Gets the value of the DnsAutomatic child Property node.
   */
  @Mandatory
  Boolean isDnsAutomatic() ;

   /**
   * Sets the value of the DnsAutomatic child Property node.
   */  
  @Mandatory
  void setDnsAutomatic(Boolean value) throws StatusException;
  /**
   * Gets the DnsServersNode Property node.
   */
  
  @Mandatory
  UaProperty getDnsServersNode();
  
  /**
   * Gets the value of the DnsServers child Property node.
   */
  @Mandatory
  String[] getDnsServers() ;

   /**
   * Sets the value of the DnsServers child Property node.
   */  
  @Mandatory
  void setDnsServers(String[] value) throws StatusException;
  /**
   * Gets the HostnameNode Property node.
   */
  
  @Mandatory
  UaProperty getHostnameNode();
  
  /**
   * Gets the value of the Hostname child Property node.
   */
  @Mandatory
  String getHostname() ;

   /**
   * Sets the value of the Hostname child Property node.
   */  
  @Mandatory
  void setHostname(String value) throws StatusException;
  /**
   * Gets the Ip6EnabledNode Property node.
   */
  
  @Mandatory
  UaProperty getIp6EnabledNode();
  
  /**
   * Gets the value of the Ip6Enabled child Property node.
   */
  @Mandatory
  Boolean isIp6Enabled() ;

   /**
   * Sets the value of the Ip6Enabled child Property node.
   */  
  @Mandatory
  void setIp6Enabled(Boolean value) throws StatusException;
  /**
   * Gets the LogDroppedPacketsNode Property node.
   */
  
  @Mandatory
  UaProperty getLogDroppedPacketsNode();
  
  /**
   * Gets the value of the LogDroppedPackets child Property node.
   */
  @Mandatory
  Boolean isLogDroppedPackets() ;

   /**
   * Sets the value of the LogDroppedPackets child Property node.
   */  
  @Mandatory
  void setLogDroppedPackets(Boolean value) throws StatusException;
  /**
   * Gets the MainInterfaceNode Property node.
   */
  
  @Optional
  UaProperty getMainInterfaceNode();
  
  /**
   * Gets the value of the MainInterface child Property node.
   */
  @Optional
  IpInterface getMainInterface() ;

   /**
   * Sets the value of the MainInterface child Property node.
   */  
  @Optional
  void setMainInterface(IpInterface value) throws StatusException;
  /**
   * Gets the ModeNode Property node.
   */
  
  @Mandatory
  UaProperty getModeNode();
  
  /**
   * Gets the value of the Mode child Property node.
   */
  @Mandatory
  IpInterfaceMode getMode() ;

   /**
   * Sets the value of the Mode child Property node.
   */  
  @Mandatory
  void setMode(IpInterfaceMode value) throws StatusException;
  /**
   * The InterfaceANode Object node
   */
  @Mandatory
    IpInterfaceType getInterfaceANode();

  /**
   * The InterfaceBNode Object node. It is Optional, so an instance may carry only InterfaceA.
   */
  @Optional
  IpInterfaceType getInterfaceBNode();
}
