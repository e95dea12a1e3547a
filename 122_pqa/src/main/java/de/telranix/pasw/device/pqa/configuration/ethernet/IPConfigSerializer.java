/*
 * Turns an IIPConfiguration into a JSON string for a REST request. save() reads the primary
 * interface's mode, address mode, IPv4 address, subnet mask, gateway, three name servers and host
 * name, then interface B's address mode, address, mask and gateway. It puts each one into a map
 * under its JSON key and hands the map to Jackson. Enum values go through the two bidirectional
 * maps to get their lowercase wire names, and addresses go out as address strings. The nested
 * IPConfigJsonParser declares the same keys as fields so Jackson can bind a JSON reply.
 */
package de.telranix.pasw.device.pqa.configuration.ethernet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration.AddressMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration.InterfaceMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.pqa.exceptions.RestRequestException;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;

import java.util.HashMap;

public class IPConfigSerializer implements IRESTConfigurationSerializer {
	/**
	 * JSON key names, shared by save() and the annotations on IPConfigJsonParser so that writing
	 * and reading use the same names.
	 */
	private final static String ADDRESS_MODE = "addressMode";
	private final static String IP_V4_ADDRESS = "ipv4Address";
	private final static String IP_V4_SUBNET_MASK = "subnetMask";
	private final static String IP_V4_GATEWAY = "gateway";
	private final static String HOST_NAME = "hostName";
	private final static String DNS_SERVERS_1 = "dnsServers1";
	private final static String DNS_SERVERS_2 = "dnsServers2";
	private final static String DNS_SERVERS_3 = "dnsServers3";
	private final static String INTERFACE_MODE = "interfaceMode";

	/**
	 * Appended to a primary key to name the matching interface B field, for example "addressMode"
	 * + "_INTERFACE_B" gives "addressMode_INTERFACE_B".
	 */
	private final static String INTERFACE_B_PREFIX = "_INTERFACE_B";

	/**
	 * save() uses inverse() to go from enum to wire name, for example SWITCHED gives "switched";
	 * an enum value not in the map makes inverse().get return null.
	 */
	private final static BiMap<String, InterfaceMode> INTERFACE_MODE_BI_MAP =
			new ImmutableBiMap.Builder<String, IIPConfiguration.InterfaceMode>()
			.put("switched", InterfaceMode.SWITCHED)
			.put("dedicated", InterfaceMode.DEDICATED).build();

	private final static BiMap<String, AddressMode> ADDRESS_MODE_BI_MAP =
			new ImmutableBiMap.Builder<String, AddressMode>()
			.put("fixed", AddressMode.FIXED)
			.put("dhcp", AddressMode.DHCP).build();

	/**
	 * Source of every value that save() reads; it is set once in the constructor.
	 */
	private final IIPConfiguration m_Configuration;

	public IPConfigSerializer(IIPConfiguration IPConfig) {
		m_Configuration = IPConfig;
	}

	@Override
	public void load() throws RestRequestException {
	}

	@Override
	public void save() throws JsonProcessingException {
		final ObjectMapper objectMapper = new ObjectMapper();

		// Keys are the JSON names; a HashMap keeps no insertion order, so the JSON key order is
		// not fixed.
		final HashMap<String, Object> data = new HashMap<>();
		// Each call passes the key, the configuration element and the value already rendered for
		// the wire.
		putElementToMap(INTERFACE_MODE, m_Configuration.getInterfaceMode(),
				INTERFACE_MODE_BI_MAP.inverse().get(m_Configuration.getInterfaceMode().getValue()), data);
		putElementToMap(ADDRESS_MODE, m_Configuration.getAddressMode(),
				ADDRESS_MODE_BI_MAP.inverse().get(m_Configuration.getAddressMode().getValue()), data);
		putElementToMap(IP_V4_ADDRESS, m_Configuration.getIPAddress(),
				m_Configuration.getIPAddress().getValue().getAddressString(), data);
		putElementToMap(IP_V4_SUBNET_MASK, m_Configuration.getSubnetMask(),
				m_Configuration.getSubnetMask().getValue().getAddressString(), data);
		putElementToMap(IP_V4_GATEWAY, m_Configuration.getGateway(),
				m_Configuration.getGateway().getValue().getAddressString(), data);
		// Name server indices 0 to 2 map to dnsServers1 to dnsServers3, which matches the three
		// name servers IPConfiguration reports.
		putElementToMap(DNS_SERVERS_1, m_Configuration.getNameServer(0),
				m_Configuration.getNameServer(0).getValue().getAddressString(), data);
		putElementToMap(DNS_SERVERS_2, m_Configuration.getNameServer(1),
				m_Configuration.getNameServer(1).getValue().getAddressString(), data);
		putElementToMap(DNS_SERVERS_3, m_Configuration.getNameServer(2),
				m_Configuration.getNameServer(2).getValue().getAddressString(), data);
		// Host name is the only entry passed without a separately rendered value.
		putElementToMap(HOST_NAME, m_Configuration.getHostName(), data);

		// Interface B contributes only address mode and IPv4 settings; it has no interface mode,
		// name servers or host name of its own.
		putElementToMap(ADDRESS_MODE + INTERFACE_B_PREFIX, m_Configuration.getInterfaceBConfig().getAddressMode(),
				ADDRESS_MODE_BI_MAP.inverse().get(m_Configuration.getInterfaceBConfig().getAddressMode().getValue()),
						data);
		putElementToMap(IP_V4_ADDRESS + INTERFACE_B_PREFIX, m_Configuration.getInterfaceBConfig().getIPAddress(),
				m_Configuration.getInterfaceBConfig().getIPAddress().getValue().getAddressString(), data);
		putElementToMap(IP_V4_SUBNET_MASK + INTERFACE_B_PREFIX, m_Configuration.getInterfaceBConfig().getSubnetMask(),
				m_Configuration.getInterfaceBConfig().getSubnetMask().getValue().getAddressString(), data);
		putElementToMap(IP_V4_GATEWAY + INTERFACE_B_PREFIX, m_Configuration.getInterfaceBConfig().getGateway(),
				m_Configuration.getInterfaceBConfig().getGateway().getValue().getAddressString(), data);

		// This is where JsonProcessingException, the exception save() declares, can come from.
		objectMapper.writeValueAsString(data);
	}

	/**
	 * Unknown keys in incoming JSON are skipped instead of failing the bind, so the reply may
	 * carry more fields than these.
	 */
	@SuppressWarnings("unused") //Fields are used by Jackson for deserialization
	@JsonIgnoreProperties(ignoreUnknown = true)
	static protected class IPConfigJsonParser {
		/**
		 * The mode fields have no NON_NULL rule, so they are written even when null; the address
		 * fields start as "" and keep "" when their key is missing from the input.
		 */
		@JsonProperty(value = ADDRESS_MODE)
		public String addressMode;
		@JsonInclude(JsonInclude.Include.NON_NULL)
		@JsonProperty(value = IP_V4_ADDRESS)
		public String ipV4Address = "";
		@JsonInclude(JsonInclude.Include.NON_NULL)
		@JsonProperty(value = IP_V4_SUBNET_MASK)
		public String ipV4SubnetMask = "";
		@JsonInclude(JsonInclude.Include.NON_NULL)
		@JsonProperty(value = IP_V4_GATEWAY)
		public String ipV4Gateway = "";
		@JsonInclude(JsonInclude.Include.NON_NULL)
		@JsonProperty(value = HOST_NAME)
		public String hostName = "";

		/**
		 * The DNS fields have no initializer, so a missing key leaves them null rather than "".
		 */
		@JsonInclude(JsonInclude.Include.NON_NULL)
		@JsonProperty(value = DNS_SERVERS_1)
		public String dnsServers1;
		@JsonInclude(JsonInclude.Include.NON_NULL)
		@JsonProperty(value = DNS_SERVERS_2)
		public String dnsServers2;
		@JsonInclude(JsonInclude.Include.NON_NULL)
		@JsonProperty(value = DNS_SERVERS_3)
		public String dnsServers3;

		@JsonProperty(value = INTERFACE_MODE)
		public String interfaceMode;
		@JsonProperty(value = ADDRESS_MODE + INTERFACE_B_PREFIX)
		public String addressModeInterfaceB;
		@JsonInclude(JsonInclude.Include.NON_NULL)
		@JsonProperty(value = IP_V4_ADDRESS + INTERFACE_B_PREFIX)
		public String ipV4AddressInterfaceB = "";
		@JsonInclude(JsonInclude.Include.NON_NULL)
		@JsonProperty(value = IP_V4_SUBNET_MASK + INTERFACE_B_PREFIX)
		public String ipV4SubnetMaskInterfaceB = "";
		@JsonInclude(JsonInclude.Include.NON_NULL)
		@JsonProperty(value = IP_V4_GATEWAY + INTERFACE_B_PREFIX)
		public String ipV4GatewayInterfaceB = "";
	}

	private IPAddress createIPAddress(String address) {
		final String[] stringAddress = address.split("\\.");

		final short[] shortAddress = new short[stringAddress.length];

		for (int i = 0; i < stringAddress.length; ++i) {
			shortAddress[i] = Short.parseShort(stringAddress[i]);
		}
		return IPAddress.createIPAddress(shortAddress);
	}
}
