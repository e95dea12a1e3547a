/*
 * Describes one IP interface node on the device as an OPC UA object type. It exposes addressing,
 * identity, traffic counters and a nested services object. Each component's browse name is held in
 * a string constant. Most properties come as three members: a node getter that returns the
 * UaProperty, a typed getter and a setter that can throw StatusException. Components marked
 * Optional may be missing from a given instance, while Mandatory ones are part of every instance
 * of this type.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId(value = "nsu=https://opc.telranix.de/umg801/public;i=481")
public interface IpInterfaceType extends BaseObjectType {

  /**
   * These strings are the browse names of the components, one for each getter group below.
   */
  public static final String INTERFACE = "Interface";

  public static final String IP4_ADDRESS = "Ip4Address";

  public static final String IP4_CONFIG = "Ip4Config";

  public static final String IP4_DHCP = "Ip4Dhcp";

  public static final String IP4_GATEWAY = "Ip4Gateway";

  public static final String IP6_ADDRESSES = "Ip6Addresses";

  public static final String IP6_GATEWAY = "Ip6Gateway";

  public static final String MAC_ADDRESS = "MacAddress";

  public static final String NAME = "Name";

  public static final String RX_BYTES = "RxBytes";

  public static final String RX_ERRORS = "RxErrors";

  public static final String RX_PACKETS = "RxPackets";

  public static final String TX_BYTES = "TxBytes";

  public static final String TX_ERRORS = "TxErrors";

  public static final String TX_PACKETS = "TxPackets";

  public static final String SERVICES = "Services";

  /**
   * Tells which of the two interfaces this node stands for, using the IpInterface enumeration.
   */
  @Mandatory
  public UaProperty getInterfaceNode();

  @Mandatory
  public IpInterface getInterface();

  @Mandatory
  public void setInterface(IpInterface value) throws StatusException;

  @Mandatory
  public UaProperty getIp4AddressNode();

  @Mandatory
  public Ip4AddressTupel getIp4Address();

  @Mandatory
  public void setIp4Address(Ip4AddressTupel value) throws StatusException;

  @Mandatory
  public UaProperty getIp4ConfigNode();

  @Mandatory
  public Ip4Config getIp4Config();

  @Mandatory
  public void setIp4Config(Ip4Config value) throws StatusException;

  @Mandatory
  public UaProperty getIp4DhcpNode();

  /**
   * This getter returns a Boolean object rather than a primitive, so callers should not unbox it
   * unchecked.
   */
  @Mandatory
  public Boolean isIp4Dhcp();

  @Mandatory
  public void setIp4Dhcp(Boolean value) throws StatusException;

  @Mandatory
  public UaProperty getIp4GatewayNode();

  @Mandatory
  public String getIp4Gateway();

  @Mandatory
  public void setIp4Gateway(String value) throws StatusException;

  /**
   * Both IPv6 components are Optional, so code using them must allow for an instance that lacks
   * them.
   */
  @Optional
  public UaProperty getIp6AddressesNode();

  /**
   * Holds several IPv6 address tuples as an array, unlike the single IPv4 address tuple.
   */
  @Optional
  public Ip6AddressTupel[] getIp6Addresses();

  @Optional
  public void setIp6Addresses(Ip6AddressTupel[] value) throws StatusException;

  @Optional
  public UaProperty getIp6GatewayNode();

  @Optional
  public String getIp6Gateway();

  @Optional
  public void setIp6Gateway(String value) throws StatusException;

  @Mandatory
  public UaProperty getMacAddressNode();

  @Mandatory
  public String getMacAddress();

  @Mandatory
  public void setMacAddress(String value) throws StatusException;

  @Mandatory
  public UaProperty getNameNode();

  @Mandatory
  public String getName();

  @Mandatory
  public void setName(String value) throws StatusException;

  /**
   * The six receive and transmit counters all use UnsignedLong, which carries unsigned 64-bit
   * counts that a signed Java long could not hold in full.
   */
  @Mandatory
  public UaProperty getRxBytesNode();

  @Mandatory
  public UnsignedLong getRxBytes();

  @Mandatory
  public void setRxBytes(UnsignedLong value) throws StatusException;

  @Mandatory
  public UaProperty getRxErrorsNode();

  @Mandatory
  public UnsignedLong getRxErrors();

  @Mandatory
  public void setRxErrors(UnsignedLong value) throws StatusException;

  @Mandatory
  public UaProperty getRxPacketsNode();

  @Mandatory
  public UnsignedLong getRxPackets();

  @Mandatory
  public void setRxPackets(UnsignedLong value) throws StatusException;

  @Mandatory
  public UaProperty getTxBytesNode();

  @Mandatory
  public UnsignedLong getTxBytes();

  @Mandatory
  public void setTxBytes(UnsignedLong value) throws StatusException;

  @Mandatory
  public UaProperty getTxErrorsNode();

  @Mandatory
  public UnsignedLong getTxErrors();

  @Mandatory
  public void setTxErrors(UnsignedLong value) throws StatusException;

  @Mandatory
  public UaProperty getTxPacketsNode();

  @Mandatory
  public UnsignedLong getTxPackets();

  @Mandatory
  public void setTxPackets(UnsignedLong value) throws StatusException;

  /**
   * Unlike the other members, this returns a child object node instead of a property; that node
   * holds the per-service switches.
   */
  @Mandatory
  public IpServicesType getServicesNode();
}
