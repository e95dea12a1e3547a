/*
 * Models one network interface with identity and address properties, traffic counters and an
 * IpServicesType sub-object. Every property has a node getter and typed get and set calls, and the
 * constants give the browse names used to find each node. The two IPv6 properties are @Optional,
 * so an instance may lack them, while every IPv4 property is mandatory.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4AddressTupel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4Config;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip6AddressTupel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterface;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=481")
public interface IpInterfaceType extends BaseObjectType {
	// Constants
	public static final String INTERFACE                = "Interface";
	public static final String IP4_ADDRESS              = "Ip4Address";
	public static final String IP4_CONFIG               = "Ip4Config";
	public static final String IP4_DHCP                 = "Ip4Dhcp";
	public static final String IP4_GATEWAY              = "Ip4Gateway";
	public static final String IP6_ADDRESSES            = "Ip6Addresses";
	public static final String IP6_GATEWAY              = "Ip6Gateway";
	public static final String MAC_ADDRESS              = "MacAddress";
	public static final String NAME                     = "Name";
	public static final String RX_BYTES                 = "RxBytes";
	public static final String RX_ERRORS                = "RxErrors";
	public static final String RX_PACKETS               = "RxPackets";
	public static final String TX_BYTES                 = "TxBytes";
	public static final String TX_ERRORS                = "TxErrors";
	public static final String TX_PACKETS               = "TxPackets";
	/**
	 * Services is a nested IpServicesType object reached through its node getter, with no value
	 * accessors.
	 */
	public static final String SERVICES                 = "Services";
	
	// Properties
	@Mandatory
	public UaProperty getInterfaceNode();
	@Mandatory
	public IpInterface getInterface();
	@Mandatory
	public void setInterface(IpInterface value) throws StatusException ;
	@Mandatory
	public UaProperty getIp4AddressNode();
	/**
	 * Ip4Address is a single Ip4AddressTupel, whereas Ip6Addresses holds an array of
	 * Ip6AddressTupel, so as typed an interface carries one IPv4 entry but possibly several IPv6
	 * entries.
	 */
	@Mandatory
	public Ip4AddressTupel getIp4Address();
	@Mandatory
	public void setIp4Address(Ip4AddressTupel value) throws StatusException ;
	@Mandatory
	public UaProperty getIp4ConfigNode();
	@Mandatory
	public Ip4Config getIp4Config();
	@Mandatory
	public void setIp4Config(Ip4Config value) throws StatusException ;
	@Mandatory
	public UaProperty getIp4DhcpNode();
	/**
	 * Ip4Dhcp is a boxed Boolean held apart from the Ip4Config structure, and each has its own
	 * setter.
	 */
	@Mandatory
	public Boolean isIp4Dhcp();
	@Mandatory
	public void setIp4Dhcp(Boolean value) throws StatusException ;
	@Mandatory
	public UaProperty getIp4GatewayNode();
	/**
	 * Ip4Gateway and Ip6Gateway are plain Strings, not structured address types, so these
	 * signatures place no format on their values.
	 */
	@Mandatory
	public String getIp4Gateway();
	@Mandatory
	public void setIp4Gateway(String value) throws StatusException ;
	@Optional
	public UaProperty getIp6AddressesNode();
	@Optional
	public Ip6AddressTupel[] getIp6Addresses();
	@Optional
	public void setIp6Addresses(Ip6AddressTupel[] value) throws StatusException ;
	@Optional
	public UaProperty getIp6GatewayNode();
	@Optional
	public String getIp6Gateway();
	@Optional
	public void setIp6Gateway(String value) throws StatusException ;
	@Mandatory
	public UaProperty getMacAddressNode();
	/**
	 * MacAddress is also a String, and Name is a property separate from the Interface property of
	 * type IpInterface.
	 */
	@Mandatory
	public String getMacAddress();
	@Mandatory
	public void setMacAddress(String value) throws StatusException ;
	@Mandatory
	public UaProperty getNameNode();
	@Mandatory
	public String getName();
	@Mandatory
	public void setName(String value) throws StatusException ;
	@Mandatory
	public UaProperty getRxBytesNode();
	/**
	 * The six Rx and Tx counters are UnsignedLong values up to 18446744073709551615, and any above
	 * 9223372036854775807 do not fit a Java long.
	 */
	@Mandatory
	public UnsignedLong getRxBytes();
	/**
	 * Each counter also has a setter that throws StatusException, so a writer can overwrite a
	 * count directly.
	 */
	@Mandatory
	public void setRxBytes(UnsignedLong value) throws StatusException ;
	@Mandatory
	public UaProperty getRxErrorsNode();
	@Mandatory
	public UnsignedLong getRxErrors();
	@Mandatory
	public void setRxErrors(UnsignedLong value) throws StatusException ;
	@Mandatory
	public UaProperty getRxPacketsNode();
	@Mandatory
	public UnsignedLong getRxPackets();
	@Mandatory
	public void setRxPackets(UnsignedLong value) throws StatusException ;
	@Mandatory
	public UaProperty getTxBytesNode();
	@Mandatory
	public UnsignedLong getTxBytes();
	@Mandatory
	public void setTxBytes(UnsignedLong value) throws StatusException ;
	@Mandatory
	public UaProperty getTxErrorsNode();
	@Mandatory
	public UnsignedLong getTxErrors();
	@Mandatory
	public void setTxErrors(UnsignedLong value) throws StatusException ;
	@Mandatory
	public UaProperty getTxPacketsNode();
	@Mandatory
	public UnsignedLong getTxPackets();
	@Mandatory
	public void setTxPackets(UnsignedLong value) throws StatusException ;
	
	// SubNodes
	@Mandatory
	public IpServicesType getServicesNode();
}
