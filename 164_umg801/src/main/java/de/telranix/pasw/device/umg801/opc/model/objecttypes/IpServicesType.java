package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Binds this interface to the type node with numeric id 571 in the namespace named by URI. Because
 * the namespace is named by URI rather than by index, the binding holds however the server orders
 * its namespaces.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=571")
public abstract interface IpServicesType extends BaseObjectType
{
  /**
   * Each constant must match the child's browse name exactly, including case, or lookups by name
   * find nothing.
   */
  public static final String DISCOVERY = "Discovery";
  /**
   * Ftp is marked Optional, so an instance may lack this property.
   */
  public static final String FTP = "Ftp";
  public static final String HTTP = "Http";
  public static final String HTTPS = "Https";
  /**
   * The same text as IpWhitelistType.MODBUS, but here it names a Boolean property, while there it
   * names a String[] variable.
   */
  public static final String MODBUS = "Modbus";
  public static final String NTP = "Ntp";
  public static final String OPC_UA = "OpcUa";
  /**
   * Ssh is marked Optional like Ftp. Every other service flag is Mandatory.
   */
  public static final String SSH = "Ssh";
  /**
   * Whitelists names an object child of IpWhitelistType, not a Boolean property like the other
   * names here.
   */
  public static final String WHITELISTS = "Whitelists";
  
  /**
   * Gets the DiscoveryNode Property node.
   */
  @Mandatory
  UaProperty getDiscoveryNode();

  /**
   * Gets the value of the Discovery child Property node.
   */
  @Mandatory
  Boolean isDiscovery() ;

   /**
   * Sets the value of the Discovery child Property node.
   */  
  @Mandatory
  void setDiscovery(Boolean value) throws StatusException;
  /**
   * Gets the FtpNode Property node.
   */
  
  @Optional
  UaProperty getFtpNode();
  
  /**
   * Gets the value of the Ftp child Property node.
   */
  @Optional
  Boolean isFtp() ;

   /**
   * Sets the value of the Ftp child Property node.
   */  
  @Optional
  void setFtp(Boolean value) throws StatusException;
  /**
   * Gets the HttpNode Property node.
   */
  
  @Mandatory
  UaProperty getHttpNode();
  
  /**
   * Gets the value of the Http child Property node.
   */
  @Mandatory
  Boolean isHttp() ;

   /**
   * Sets the value of the Http child Property node.
   */  
  @Mandatory
  void setHttp(Boolean value) throws StatusException;
  /**
   * Gets the HttpsNode Property node.
   */
  
  @Mandatory
  UaProperty getHttpsNode();
  
  /**
   * Gets the value of the Https child Property node.
   */
  @Mandatory
  Boolean isHttps() ;

   /**
   * Sets the value of the Https child Property node.
   */  
  @Mandatory
  void setHttps(Boolean value) throws StatusException;
  /**
   * Gets the ModbusNode Property node.
   */
  
  @Mandatory
  UaProperty getModbusNode();
  
  /**
   * Gets the value of the Modbus child Property node.
   */
  @Mandatory
  Boolean isModbus() ;

   /**
   * Sets the value of the Modbus child Property node.
   */  
  @Mandatory
  void setModbus(Boolean value) throws StatusException;
  /**
   * Gets the NtpNode Property node.
   */
  
  @Mandatory
  UaProperty getNtpNode();
  
  /**
   * Gets the value of the Ntp child Property node.
   */
  @Mandatory
  Boolean isNtp() ;

   /**
   * Sets the value of the Ntp child Property node.
   */  
  @Mandatory
  void setNtp(Boolean value) throws StatusException;
  /**
   * Gets the OpcUaNode Property node.
   */
  
  @Mandatory
  UaProperty getOpcUaNode();
  
  /**
   * Gets the value of the OpcUa child Property node.
   */
  @Mandatory
  Boolean isOpcUa() ;

   /**
   * Sets the value of the OpcUa child Property node.
   */  
  @Mandatory
  void setOpcUa(Boolean value) throws StatusException;
  /**
   * Gets the SshNode Property node.
   */
  
  @Optional
  UaProperty getSshNode();
  
  /**
   * Gets the value of the Ssh child Property node.
   */
  @Optional
  Boolean isSsh() ;

   /**
   * Sets the value of the Ssh child Property node.
   */  
  @Optional
  void setSsh(Boolean value) throws StatusException;
  /**
   * The WhitelistsNode Object node
   */
  @Mandatory
    IpWhitelistType getWhitelistsNode();
  
}
