/*
 * Groups the on or off switches for the network services of one interface as an OPC UA object
 * type. Each service has a browse-name constant, a node getter, a Boolean getter and a setter that
 * can throw StatusException. The Ftp and Ssh switches are Optional. A mandatory child object
 * carries the whitelists.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId(value = "nsu=https://opc.telranix.de/umg801/public;i=571")
public interface IpServicesType extends BaseObjectType {

  /**
   * These strings are the browse names used to find each component under the object.
   */
  public static final String DISCOVERY = "Discovery";

  public static final String FTP = "Ftp";

  public static final String HTTP = "Http";

  public static final String HTTPS = "Https";

  public static final String MODBUS = "Modbus";

  public static final String NTP = "Ntp";

  public static final String OPC_UA = "OpcUa";

  public static final String SSH = "Ssh";

  public static final String WHITELISTS = "Whitelists";

  @Mandatory
  public UaProperty getDiscoveryNode();

  @Mandatory
  public Boolean isDiscovery();

  @Mandatory
  public void setDiscovery(Boolean value) throws StatusException;

  /**
   * Ftp and Ssh are the only optional switches here, so an instance may lack either one.
   */
  @Optional
  public UaProperty getFtpNode();

  @Optional
  public Boolean isFtp();

  @Optional
  public void setFtp(Boolean value) throws StatusException;

  @Mandatory
  public UaProperty getHttpNode();

  @Mandatory
  public Boolean isHttp();

  @Mandatory
  public void setHttp(Boolean value) throws StatusException;

  @Mandatory
  public UaProperty getHttpsNode();

  @Mandatory
  public Boolean isHttps();

  @Mandatory
  public void setHttps(Boolean value) throws StatusException;

  @Mandatory
  public UaProperty getModbusNode();

  @Mandatory
  public Boolean isModbus();

  @Mandatory
  public void setModbus(Boolean value) throws StatusException;

  @Mandatory
  public UaProperty getNtpNode();

  @Mandatory
  public Boolean isNtp();

  @Mandatory
  public void setNtp(Boolean value) throws StatusException;

  @Mandatory
  public UaProperty getOpcUaNode();

  @Mandatory
  public Boolean isOpcUa();

  @Mandatory
  public void setOpcUa(Boolean value) throws StatusException;

  @Optional
  public UaProperty getSshNode();

  @Optional
  public Boolean isSsh();

  @Optional
  public void setSsh(Boolean value) throws StatusException;

  /**
   * Returns a nested object node rather than a property, and leads to the IP whitelist settings.
   */
  @Mandatory
  public IpWhitelistType getWhitelistsNode();
}
