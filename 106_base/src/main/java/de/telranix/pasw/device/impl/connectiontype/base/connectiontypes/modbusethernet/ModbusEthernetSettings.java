/*
 * Builds the configuration elements for a Modbus Ethernet connection and exposes each as an
 * Optional together with a combined element set. Host, port, timeout, retry count and slave
 * address are requested only when the display-name map's config items list them. UDP mode and
 * protocol are requested without such a check. The class also supplies the supported protocol set
 * and a default port per protocol.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connectiontype.base.tools.ConfigElementFactoryTool;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * T ties the display-name map to a Modbus Ethernet connection type.
 */
public class ModbusEthernetSettings<T extends IConnectionTypeModbusEthernet> {

    /**
     * These identifiers are passed to each Element constructor.
     */
    private static final String PROPNAME_HOSTNAME = "PROP_HOSTNAME";
    private static final String PROPNAME_IPPORT = "PROP_IPPORT";
    private static final String PROPNAME_UDPMODE = "PROP_UDPMODE";
    private static final String PROPNAME_PROTOCOL = "PROP_PROTOCOL";
    private static final String PROPNAME_SLAVEADDRESS = "PROP_SLAVEADDRESS";
    private static final String PROPNAME_TIMEOUT = "PROP_TIMEOUT";
    private static final String PROPNAME_MAXRETRY = "PROP_MAXRETRY";
    private static final int DEFAULT_PORT_MODTCP = 502;
    private static final int DEFAULT_PORT_MODBUSEMBEDDED = 8000;
    /**
     * Built once, unmodifiable, and shared by every instance through getModbusProtocols.
     */
    private static final Set<ModbusProtocolType> MODBUS_PROTOCOLS =
            Collections.unmodifiableSet(EnumSet.of(ModbusProtocolType.ModTCP, ModbusProtocolType.ModbusRTUEmbedded));

    /**
     * The host element starts with no preset value.
     */
    private static final String DEFAULT_HOST = null;

    private final Optional<Element<String>> m_HostName;
    private final Optional<Element<Integer>> m_IpPort;
    private final Optional<Element<Integer>> m_Timeout;
    private final Optional<Element<Integer>> m_MaxRetryCount;
    private final Optional<Element<Integer>> m_SlaveAddress;
    private final Optional<Element<Boolean>> m_IsUDP;
    private final Optional<Element<ModbusProtocolType>> m_ModbusProtocol;

    /**
     * A raw-typed set, so that elements of different value types can be held together.
     */
    private final Set<Element> m_Elements;

    public ModbusEthernetSettings(final ConnPropDisplayNameMap<T> configStringMap) {
        // The list is read once, and each contains check below decides whether the matching
        // element is requested. The defaults given are a 5_000 timeout, 3 retries and slave
        // address 1.
        final List<IConnectionConfigItem> settingItems = configStringMap.getConfigItems();

        m_HostName = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.HostName), () -> new Element<>(PROPNAME_HOSTNAME), DEFAULT_HOST);
        m_IpPort = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.IPPort), () -> new Element<>(PROPNAME_IPPORT), DEFAULT_PORT_MODTCP);
        // These two calls use the overload without a presence flag, with defaults of false (TCP)
        // and ModTCP.
        m_IsUDP = ConfigElementFactoryTool.createElement(() -> new Element<>(PROPNAME_UDPMODE), false);
        m_ModbusProtocol = ConfigElementFactoryTool.createElement(() -> new Element<>(PROPNAME_PROTOCOL), ModbusProtocolType.ModTCP);
        m_Timeout = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.TimeOut), () -> new Element<>(PROPNAME_TIMEOUT), 5_000);
        m_MaxRetryCount = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.MaxRetryCount), () -> new Element<>(PROPNAME_MAXRETRY), 3);
        m_SlaveAddress = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.ModbusSlaveAddr), () -> new Element<>(PROPNAME_SLAVEADDRESS), 1);

        // Only the Optionals that hold an element are added, so getElements reflects exactly what
        // the constructor created.
        m_Elements = new HashSet<>();
        m_HostName.ifPresent(m_Elements::add);
        m_IpPort.ifPresent(m_Elements::add);
        m_IsUDP.ifPresent(m_Elements::add);
        m_ModbusProtocol.ifPresent(m_Elements::add);
        m_Timeout.ifPresent(m_Elements::add);
        m_MaxRetryCount.ifPresent(m_Elements::add);
        m_SlaveAddress.ifPresent(m_Elements::add);
    }

    /**
     * Callers get a read-only view and cannot add or remove elements.
     */
    public Set<Element> getElements() {
        return Collections.unmodifiableSet(m_Elements);
    }

    public static int getDefaultPortModTCP() {
        return DEFAULT_PORT_MODTCP;
    }

    public static int getDefaultPortModbusEmbedded() {
        return DEFAULT_PORT_MODBUSEMBEDDED;
    }

    public Optional<Element<String>> getHostNameConfig() {
        return m_HostName;
    }

    public Optional<Element<Integer>> getIpPortConfig() {
        return m_IpPort;
    }

    public Optional<Element<Integer>> getTimeoutConfig() {
        return m_Timeout;
    }

    public Optional<Element<Integer>> getMaxRetryCountConfig() {
        return m_MaxRetryCount;
    }

    public Optional<Element<Integer>> getSlaveAddressConfig() {
        return m_SlaveAddress;
    }

    public Optional<Element<Boolean>> getUDPModeConfig() {
        return m_IsUDP;
    }

    public Set<ModbusProtocolType> getModbusProtocols() {
        return MODBUS_PROTOCOLS;
    }

    public Optional<Element<ModbusProtocolType>> getModbusProtocolConfig() {
        return m_ModbusProtocol;
    }

    /**
     * Maps a protocol to its default port: ModTCP gives 502 and ModbusRTUEmbedded gives 8000. Any
     * other value, including null, gives null. The constant-first equals calls never throw on
     * null, but a caller that unboxes the result must check for null first.
     */
    public Integer getDefaultPort(final ModbusProtocolType protocolType) {
        final Integer result;
        if (ModbusProtocolType.ModTCP.equals(protocolType)) {
            result = getDefaultPortModTCP();
        } else if (ModbusProtocolType.ModbusRTUEmbedded.equals(protocolType)) {
            result = getDefaultPortModbusEmbedded();
        } else {
            result = null;
        }
        return result;
    }

}
