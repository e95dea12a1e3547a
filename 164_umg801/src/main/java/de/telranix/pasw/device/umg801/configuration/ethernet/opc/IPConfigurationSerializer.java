/*
 * Maps the device's IP settings between an IIPConfiguration model and the OPC UA nodes under the
 * Ip access path, reading them in load and writing them back in save. load first asks the system
 * info service for the firmware release and stores on the configuration whether it is newer than
 * 1.4.0. That flag then decides, in both load and save, whether address, netmask and gateway
 * travel as one Ip4Config structure per interface or as an address/netmask tuple plus a separate
 * gateway string. Interface A uses the main configuration object and interface B its nested
 * interface-B configuration, which is touched only in dedicated mode. save relies on the flag set
 * by an earlier load.
 */
package de.telranix.pasw.device.umg801.configuration.ethernet.opc;

import static de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration.AddressMode.DHCP;
import static de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration.AddressMode.FIXED;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration.AddressMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.ISoftwareRebootService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.ethernet.IPConfiguration;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4AddressTupel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4Config;
import de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterfaceMode;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IOPCConfigurationSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

public class IPConfigurationSerializer implements IOPCConfigurationSerializer {

  /**
   * Browse paths of the device's IP nodes, each turned into a NodeId through NodeIdCache.
   */
  public static final String PATH_IP_CONFIG
      = "https://opc.telranix.de/umg801/public:Device\\Access\\Ip";

  public static final String PATH_INTERFACE_A
      = "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceA";

  public static final String PATH_INTERFACE_B
      = "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceB";

  public static final String PATH_HOSTNAME
      = "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\Hostname";

  public static final String PATH_ADDRESSMODE_A =
      "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceA\\Ip4Dhcp";

  public static final String PATH_ADDRESSMODE_B =
      "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceB\\Ip4Dhcp";

  public static final String PATH_DNSSERVERS
      = "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\DnsServers";

  public static final String PATH_DNS_AUTOMATIC =
      "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\DnsAutomatic";

  public static final String PATH_MODE =
      "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\Mode";

  public static final String PATH_IPV4_ADDRESS_A =
      "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceA\\Ip4Address";

  public static final String PATH_IPV4_ADDRESS_B =
      "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceB\\Ip4Address";

  public static final String PATH_GATEWAY_A =
      "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceA\\Ip4Gateway";

  public static final String PATH_GATEWAY_B =
      "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceB\\Ip4Gateway";

  public static final String PATH_CONFIG_A =
      "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceA\\Ip4Config";

  public static final String PATH_CONFIG_B =
      "https://opc.telranix.de/umg801/public:Device\\Access\\Ip\\InterfaceB\\Ip4Config";

  /**
   * Firmware must be strictly newer than this, after suffix and build are stripped, for the
   * Ip4Config nodes to be used, so 1.4.0 itself still takes the tuple and gateway nodes.
   */
  public static final Semver MIN_FW_FOR_CONFIG_NODE = new Semver("1.4.0");

  private static final Logger LOGGER = Logger.getLogger(IPConfigurationSerializer.class.getName());

  private final Collection<String> m_OpcPaths;
  private final IDevice m_Device;
  private final IIPConfiguration m_Configuration;

  /**
   * Standard constructor.
   *
   * @param ipConfiguration The IPConfiguration.
   * @param device          The IDevice
   */
  IPConfigurationSerializer(final IIPConfiguration ipConfiguration, final IDevice device) {
    m_Configuration = ipConfiguration;
    m_Device = device;
    // Fixed, read-only list returned by opcPaths; it holds the nodes of both interfaces and both
    // node layouts, so every node either code path may touch is listed.
    m_OpcPaths = Collections.unmodifiableCollection(Arrays.asList(
        PATH_HOSTNAME,
        PATH_GATEWAY_A,
        PATH_ADDRESSMODE_A,
        PATH_DNSSERVERS,
        PATH_DNS_AUTOMATIC,
        PATH_IPV4_ADDRESS_A,
        PATH_MODE,
        PATH_GATEWAY_B,
        PATH_IPV4_ADDRESS_B,
        PATH_ADDRESSMODE_B,
        PATH_CONFIG_A,
        PATH_CONFIG_B
    ));
  }


  @Override
  public void load(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller)
      throws IOException {
    // Must run first because it sets the firmware flag that the branch below, loadInterfaceB and
    // save all read.
    loadFirmwareVersion();
    final NodeId nodeIdForHostName = nodeIdCache.getUnsafe(PATH_HOSTNAME);
    final NodeId nodeIdForAddressMode = nodeIdCache.getUnsafe(PATH_ADDRESSMODE_A);
    final NodeId nodeIdForDnsServers = nodeIdCache.getUnsafe(PATH_DNSSERVERS);
    final NodeId nodeIdForInterfaceMode = nodeIdCache.getUnsafe(PATH_MODE);

    final List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
    instructions.add(new OpcValueReadingInstruction(
        m_Configuration.getHostName().getName(), nodeIdForHostName));

    final Element<IIPConfiguration.AddressMode> addressModeElement
        = m_Configuration.getAddressMode();
    instructions.add(new OpcValueReadingInstruction(
        addressModeElement.getName(), nodeIdForAddressMode));

    instructions.add(new OpcValueReadingInstruction(
        m_Configuration.getNameServer(0).getName(), nodeIdForDnsServers));

    final Element<IIPConfiguration.InterfaceMode> interfaceModeElement
        = m_Configuration.getInterfaceMode();
    // Interface mode is optional; when it is null the mode node is not read and interface B is
    // never loaded.
    if (interfaceModeElement != null) {
      instructions.add(new OpcValueReadingInstruction(
          interfaceModeElement.getName(), nodeIdForInterfaceMode));
    }
    // One batched read for host name, interface A's DHCP flag, the DNS server array and, if
    // present, the interface mode, with results keyed by NodeId.
    Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);

    // Defaults are set up and applied before the read values are stored as initial values, so any
    // element not filled below keeps its default.
    m_Configuration.initWithDefaults();
    m_Configuration.resetToDefaults();
    m_Configuration.getHostName().setInitialValue((String) dataMap.get(nodeIdForHostName).getValue());

    if (((IPConfiguration) m_Configuration).firmwareSupportsConfigNode()) {
      loadIpConfigUsingIp4ConfigNodes(opcService, nodeIdCache, lookupCaller, false);
    } else {
      loadIpConfigUsingIp4AddressAndGatewayNodes(opcService, nodeIdCache, lookupCaller, false);
    }

    // The device stores DHCP as a boolean: true becomes DHCP, false becomes FIXED.
    addressModeElement.setInitialValue(
        (Boolean) dataMap.get(nodeIdForAddressMode).getValue()
            ? DHCP
            : FIXED);
    if (interfaceModeElement != null) {
      // Any mode other than Switched is shown as DEDICATED, but interface B is read only when the
      // device reports Dedicated exactly.
      IpInterfaceMode ifmode = IpInterfaceMode.valueOf((Integer) dataMap.get(nodeIdForInterfaceMode).getValue());
      if (IpInterfaceMode.Switched == ifmode) {
        interfaceModeElement.setInitialValue(IIPConfiguration.InterfaceMode.SWITCHED);
      } else {
        interfaceModeElement.setInitialValue(IIPConfiguration.InterfaceMode.DEDICATED);
      }
      if (IpInterfaceMode.Dedicated.equals(ifmode)) {
        loadInterfaceB(opcService, nodeIdCache, lookupCaller);
      }
    }

    // The array is read up to the configuration's name-server count; a blank entry becomes an
    // empty IPAddress instead of being parsed.
    final String[] dnsServers = (String[]) dataMap.get(nodeIdForDnsServers).getValue();
    for (int i = 0; i < m_Configuration.getNumberNameServer(); i++) {
      final IPAddress ipAddress;
      if (StringUtils.isBlank(dnsServers[i])) {
        ipAddress = new IPAddress();
      } else {
        ipAddress = IPAddress.checkaddress(dnsServers[i]);
      }
      m_Configuration.getNameServer(i).setInitialValue(ipAddress);

      // Name servers are editable only in fixed mode: they are disabled when interface A uses
      // DHCP, or when the mode is dedicated and interface B uses DHCP, which loadInterfaceB has
      // already set above. Example: A FIXED, dedicated, B DHCP gives disabled.
      boolean isDHCPModus = DHCP.equals(addressModeElement.getValue());
      if (interfaceModeElement != null
          &&
          interfaceModeElement.getValue().equals(IIPConfiguration.InterfaceMode.DEDICATED)) {
        Element<IIPConfiguration.AddressMode> addressModeElementB
            = m_Configuration.getInterfaceBConfig().getAddressMode();
        isDHCPModus |= IIPConfiguration.AddressMode.DHCP.equals(addressModeElementB.getValue());
      }
      m_Configuration.getNameServer(i).setEnabled(!isDHCPModus);
    }
  }

  /**
   * Older-firmware path: one batched read of the gateway string and the Ip4AddressTupel of the
   * chosen interface, stored into interface A's configuration or the interface-B configuration.
   * The element names in the read instructions come from the main configuration even for interface
   * B.
   */
  public void loadIpConfigUsingIp4AddressAndGatewayNodes(final IOpcService opcService,
                                                         final NodeIdCache nodeIdCache,
                                                         final ILookupCaller lookupCaller,
                                                         final boolean isInterfaceB)
      throws IOException {
    NodeId nodeIdForGateway = nodeIdCache.getUnsafe(isInterfaceB ? PATH_GATEWAY_B : PATH_GATEWAY_A);
    NodeId nodeIdForAddressTupel = nodeIdCache.getUnsafe(isInterfaceB ? PATH_IPV4_ADDRESS_B : PATH_IPV4_ADDRESS_A);

    final List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
    instructions.add(new OpcValueReadingInstruction(
        m_Configuration.getGateway().getName(), nodeIdForGateway));
    instructions.add(new OpcValueReadingInstruction(
        m_Configuration.getIPAddress().getName(), nodeIdForAddressTupel));
    final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);

    Ip4AddressTupel tupel = (Ip4AddressTupel) dataMap.get(nodeIdForAddressTupel).getValue();
    IIPConfiguration config = isInterfaceB ? m_Configuration.getInterfaceBConfig() : m_Configuration;
    config.getIPAddress().setInitialValue(IPAddress.checkaddress(tupel.getAddress()));
    config.getSubnetMask().setInitialValue(IPAddress.checkaddress(tupel.getNetmask()));
    config.getGateway().setInitialValue(IPAddress.checkaddress((String) dataMap.get(nodeIdForGateway).getValue()));
  }

  /**
   * Newer-firmware path: reads one Ip4Config structure for the chosen interface and stores its
   * address, gateway and netmask, each parsed by IPAddress.checkaddress, as initial values.
   */
  public void loadIpConfigUsingIp4ConfigNodes(final IOpcService opcService,
                                              final NodeIdCache nodeIdCache,
                                              final ILookupCaller lookupCaller,
                                              final boolean isInterfaceB)
      throws IOException {
    NodeId nodeIdForConfig = nodeIdCache.getUnsafe(isInterfaceB ? PATH_CONFIG_B : PATH_CONFIG_A);

    final List<IOpcValueReadingInstruction> instructions = new ArrayList<>();
    instructions.add(new OpcValueReadingInstruction(isInterfaceB ? PATH_CONFIG_B : PATH_CONFIG_A, nodeIdForConfig));
    final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);

    Ip4Config value = (Ip4Config) dataMap.get(nodeIdForConfig).getValue();
    IIPConfiguration config = isInterfaceB ? m_Configuration.getInterfaceBConfig() : m_Configuration;
    config.getIPAddress().setInitialValue(IPAddress.checkaddress(value.getAddress()));
    config.getGateway().setInitialValue(IPAddress.checkaddress(value.getGateway()));
    config.getSubnetMask().setInitialValue(IPAddress.checkaddress(value.getNetmask()));
  }

  /**
   * Reads interface B's DHCP flag, then its addresses through the layout chosen by the firmware
   * flag; returns without reading when the configuration has no interface-B part.
   */
  private void loadInterfaceB(final IOpcService opcService, final NodeIdCache nodeIdCache, final ILookupCaller lookupCaller)
      throws IOException {

    NodeId nodeIdForAdressModeB = nodeIdCache.getUnsafe(PATH_ADDRESSMODE_B);
    final List<IOpcValueReadingInstruction> instructions = new ArrayList<>();

    if (m_Configuration.getInterfaceBConfig() == null) {
      return;
    }
    final Element<IIPConfiguration.AddressMode> addressModeElement =
        m_Configuration.getInterfaceBConfig().getAddressMode();
    instructions.add(new OpcValueReadingInstruction(
        addressModeElement.getName(), nodeIdForAdressModeB));
    final Map<NodeId, IOpcValue> dataMap = opcService.read(instructions);
    addressModeElement.setInitialValue((Boolean) dataMap.get(nodeIdForAdressModeB).getValue()
        ? DHCP : FIXED);
    if (((IPConfiguration) m_Configuration).firmwareSupportsConfigNode()) {
      loadIpConfigUsingIp4ConfigNodes(opcService, nodeIdCache, lookupCaller, true);
    } else {
      loadIpConfigUsingIp4AddressAndGatewayNodes(opcService, nodeIdCache, lookupCaller, true);
    }
  }

  /**
   * Writes each value with its own call, not as a batch. Host name, the DHCP flag and the
   * automatic DNS flag are always written, the last two with the same value, while DNS servers and
   * interface A's address data are written only in fixed mode.
   */
  @Override
  public void save(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller)
      throws IOException {

    NodeId idHostName = nodeIdCache.getUnsafe(PATH_HOSTNAME);
    NodeId idGateway = nodeIdCache.getUnsafe(PATH_GATEWAY_A);
    NodeId idAddressMode = nodeIdCache.getUnsafe(PATH_ADDRESSMODE_A);
    NodeId idDnsServers = nodeIdCache.getUnsafe(PATH_DNSSERVERS);
    NodeId idAddressTupel = nodeIdCache.getUnsafe(PATH_IPV4_ADDRESS_A);
    NodeId idDnsAutomatic = nodeIdCache.getUnsafe(PATH_DNS_AUTOMATIC);
    NodeId idForInterfaceMode = nodeIdCache.getUnsafe(PATH_MODE);

    opcService.writeValue(idHostName, m_Configuration.getHostName().getValue());
    opcService.writeValue(idAddressMode, isDhcpMode(m_Configuration));
    opcService.writeValue(idDnsAutomatic, isDhcpMode(m_Configuration));

    if (!isDhcpMode(m_Configuration)) {
      //set DNS-Servers only in fixed mode
      opcService.writeValue(idDnsServers, dnsServersFrom(m_Configuration));
    }

    AddressMode addressMode = m_Configuration.getAddressMode().getValue();
    if (AddressMode.FIXED == addressMode) {
      // write IP and gateway only in FIXED mode
      if (((IPConfiguration) m_Configuration).firmwareSupportsConfigNode()) {
        NodeId idForIpConfig = nodeIdCache.getUnsafe(PATH_CONFIG_A);
        opcService.writeValue(idForIpConfig, config(m_Configuration));
      } else {
        opcService.writeValue(idGateway, m_Configuration.getGateway().getValue().getAddressString());
        opcService.writeValue(idAddressTupel, addressTupel(m_Configuration));
      }
    }

    // Written only when the configuration has an interface mode; SWITCHED maps to Switched and
    // every other value to Dedicated.
    if (m_Configuration.getInterfaceMode() != null) {
      opcService.writeValue(idForInterfaceMode, IIPConfiguration.InterfaceMode.SWITCHED
          == m_Configuration.getInterfaceMode().getValue()
          ? IpInterfaceMode.Switched
          : IpInterfaceMode.Dedicated
      );

      // Interface B is written only when the mode is dedicated and the mode element is unchanged,
      // so a save that switches the mode to dedicated does not write interface B's data.
      if (IIPConfiguration.InterfaceMode.DEDICATED.equals(m_Configuration.getInterfaceMode().getValue())
          &&
          !m_Configuration.getInterfaceMode().hasChanged()) {
          saveInterfaceB(opcService, nodeIdCache, lookupCaller);
      }

    }
  }

  /**
   * Writes interface B's DHCP flag and, in fixed mode, its address data through Ip4Config or the
   * tuple and gateway nodes, mirroring the interface-A part of save.
   */
  private void saveInterfaceB(IOpcService opcService, NodeIdCache nodeIdCache, ILookupCaller lookupCaller)
      throws IOException {

    NodeId idAddressTupelB = nodeIdCache.getUnsafe(PATH_IPV4_ADDRESS_B);
    NodeId idGatewayB = nodeIdCache.getUnsafe(PATH_GATEWAY_B);
    NodeId idAddressModeB = nodeIdCache.getUnsafe(PATH_ADDRESSMODE_B);

    opcService.writeValue(idAddressModeB,
        isDhcpMode(m_Configuration.getInterfaceBConfig()));

    if (IIPConfiguration.AddressMode.FIXED.equals(
        m_Configuration.getInterfaceBConfig().getAddressMode().getValue()
        )
    ) {
      // write IP and gateway only in FIXED mode
      if (((IPConfiguration) m_Configuration).firmwareSupportsConfigNode()) {
        NodeId idForIpConfig = nodeIdCache.getUnsafe(PATH_CONFIG_B);
        opcService.writeValue(idForIpConfig, config(m_Configuration.getInterfaceBConfig()));
      } else {
        opcService.writeValue(idGatewayB,
            m_Configuration.getInterfaceBConfig().getGateway().getValue().getAddressString());
        opcService.writeValue(idAddressTupelB,
            addressTupel(m_Configuration.getInterfaceBConfig()));
      }
    }
  }

  @Override
  public boolean hasChanged() {
    return m_Configuration.hasChanged();
  }

  @Override
  public Collection<String> opcPaths() {
    return m_OpcPaths;
  }

  /**
   * Identity comparison is enough for enum constants; a null address mode counts as not DHCP.
   */
  private boolean isDhcpMode(final IIPConfiguration ipConfiguration) {
    return DHCP == ipConfiguration.getAddressMode().getValue();
  }



  /**
   * Packs address and subnet mask as strings into the tuple the older firmware expects; the
   * gateway goes to its own node.
   */
  private Ip4AddressTupel addressTupel(final IIPConfiguration ipConfiguration) {
    final String ipAddress = ipConfiguration.getIPAddress().getValue().getAddressString();
    final String subnet = ipConfiguration.getSubnetMask().getValue().getAddressString();
    return new Ip4AddressTupel(ipAddress, subnet);
  }

  /**
   * Builds the Ip4Config for newer firmware from address, netmask and gateway, with the
   * main-interface flag always sent as false.
   */
  private Ip4Config config(final IIPConfiguration ipConfiguration) {
    return Ip4Config.builder()
        .setAddress(ipConfiguration.getIPAddress().getValue().getAddressString())
        .setNetmask(ipConfiguration.getSubnetMask().getValue().getAddressString())
        .setGateway(ipConfiguration.getGateway().getValue().getAddressString())
        .setSetMainInterface(false)
        .build();
  }

  private String[] dnsServersFrom(final IIPConfiguration ipConfiguration) {
    final String[] dnsServers = new String[ipConfiguration.getNumberNameServer()];
    for (int i = 0; i < ipConfiguration.getNumberNameServer(); i++) {
      final String addressString = ipConfiguration.getNameServer(i).getValue().getAddressString();
      if (StringUtils.isNotBlank(addressString)) {
        dnsServers[i] = addressString;
      }
    }
    return dnsServers;
  }

  private void rebootAndWait() throws IOException {
    LOGGER.info("reboot device");
    ISoftwareRebootService rebootService = m_Device.getService(ISoftwareRebootService.class);
    try {
      rebootService.rebootDevice();
    } catch (IOException | InterruptedException e) {
      throw new IOException(e);
    } finally {
      rebootService.closeService();
    }
  }

  /**
   * Current FW-Version of the UMG801
   *
   * @return version
   * @throws IOException Exception
   */
  private String getFirmwareVersion() throws IOException {
    ISystemInfoService service = m_Device.getService(ISystemInfoService.class);
    try {
      return service.getFirmwareRelease();
    } finally {
      // Closing in finally releases the service even when reading the release throws.
      service.closeService();
    }
  }

  /**
   * Parses the release as a semantic version and drops suffix and build before comparing. Example:
   * "1.4.0-rc1" becomes 1.4.0, not greater than 1.4.0, so the flag is false, while "1.5.2" sets it
   * true.
   */
  private void loadFirmwareVersion() throws IOException {
    Semver currentVersion = new Semver(getFirmwareVersion())
        .withClearedSuffixAndBuild();
    ((IPConfiguration) m_Configuration)
        .setFirmwareSupportsConfigNode(currentVersion.isGreaterThan(MIN_FW_FOR_CONFIG_NODE));
  }
}
