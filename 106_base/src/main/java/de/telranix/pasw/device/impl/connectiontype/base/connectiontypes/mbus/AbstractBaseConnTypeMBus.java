/*
 * Models the settings of an M-Bus serial connection: comm port, baud rate, slave address and retry
 * count, each held in an optional configuration element. The constructor creates and registers
 * only those elements whose config item appears in the supplied display-name map, and each getter
 * falls back to a fixed value when its element is absent. The four values, in one fixed order, are
 * written out for the connection string, read back by setConnParameters, compared by equals and
 * checked by validateSettings. The remaining methods build display text, sort keys and the list of
 * available ports.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.mbus;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMBus;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.serialport.api.services.ISerialPortProvider;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.MBusConnMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.base.BaseConnectionType;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.BaudRateValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.CommPortValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.MaxRetryValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.SlaveAddressValidator;
import de.telranix.pasw.device.impl.connectiontype.base.tools.ConfigElementFactoryTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Provides element for M-Bus connection type.
 *
 */
public abstract class AbstractBaseConnTypeMBus extends BaseConnectionType implements IConnectionTypeMBus {

    private static final ConnectionTypes CONNTYPE_MBUS = ConnectionTypes.MBus;
    private static final String CONNTYPE_DISPLAYNAME = "MBus";

    /**
     * Built once and shared by every instance made with the no-argument constructor.
     */
    private static final ConnPropDisplayNameMap<IConnectionTypeMBus> DEFAULT_CONFIG_STRING_MAP = MBusConnMapBuilder
            .build();

    private static final String PROPNAME_COMMPORT = "PROP_COMMPORT";
    private static final String PROPNAME_BAUDRATE = "PROP_BAUDRATE";
    private static final String PROPNAME_SLAVEADDRESS = "PROP_SLAVEADDRESS";
    private static final String PROPNAME_MAXRETRY = "PROP_MAXRETRY";

    private static final String DEFAULT_COMMPORT = null;
    private static final Integer DEFAULT_BAUDRATE = null;
    private static final int DUMMY_BAUDRATE = 0;

    private static final int DEFAULT_SLAVEADDRESS = 1;
    private static final int DEFAULT_MAXRETRY = 3;
    private static final int MIN_SLAVE_ADDR = 1;
    private static final int MAX_SLAVE_ADDR = 250;

    /**
     * Empty when the config map does not list the matching item, in which case the getters return
     * fallback values instead of failing.
     */
    private Optional<Element<String>> m_CommPortName;
    private Optional<Element<Integer>> m_Baudrate;
    private Optional<Element<Integer>> m_SlaveAddress;
    private Optional<Element<Integer>> m_MaxRetryCount;

    private final ConnPropDisplayNameMap<IConnectionTypeMBus> m_ConfigStringMap;

    /**
     * Constructor.
     */
    public AbstractBaseConnTypeMBus() {
        this(DEFAULT_CONFIG_STRING_MAP);
    }

    /**
     * Constructor.
     *
     * @param configStringMap configuration strings to display
     */
    public AbstractBaseConnTypeMBus(ConnPropDisplayNameMap<IConnectionTypeMBus> configStringMap) {
        m_ConfigStringMap = configStringMap;
        List<IConnectionConfigItem> settingItems = configStringMap.getConfigItems();

        // Each element is made only if settingItems contains its config item, and it is registered
        // only if the returned Optional holds it, so absent settings never reach the base class.
        m_CommPortName = ConfigElementFactoryTool.createElement(
                settingItems.contains(ConnectionConfigItem.SerialPort),
                () -> new Element<>(PROPNAME_COMMPORT),
                DEFAULT_COMMPORT);
        m_CommPortName.ifPresent(element -> registerElement(element));

        m_Baudrate = ConfigElementFactoryTool.createElement(
                settingItems.contains(ConnectionConfigItem.BaudRate),
                () -> new Element<>(PROPNAME_BAUDRATE),
                DEFAULT_BAUDRATE);
        m_Baudrate.ifPresent(element -> registerElement(element));

        m_MaxRetryCount = ConfigElementFactoryTool.createElement(
                settingItems.contains(ConnectionConfigItem.MaxRetryCount),
                () -> new Element<>(PROPNAME_MAXRETRY),
                DEFAULT_MAXRETRY);
        m_MaxRetryCount.ifPresent(element -> registerElement(element));

        m_SlaveAddress = ConfigElementFactoryTool.createElement(
                settingItems.contains(ConnectionConfigItem.ModbusSlaveAddr),
                () -> new Element<>(PROPNAME_SLAVEADDRESS),
                DEFAULT_SLAVEADDRESS);
        m_SlaveAddress.ifPresent(element -> registerElement(element));
    }

    @Override
    public boolean validateSettings(List<String> errList) {
        // The compound assignment runs all four validators regardless of earlier failures, so
        // errList gets every message. Each validator receives the element, or null when that
        // element is absent.
        boolean result = CommPortValidator.validateCommPort(getCommportNameConfig(), errList);
        result &= BaudRateValidator.validateBaudRate(getBaudrateConfig(), getSupportedBaudrates(), errList);
        result &= SlaveAddressValidator.validateSlaveAddress(getSlaveAddressConfig(), MIN_SLAVE_ADDR, MAX_SLAVE_ADDR, errList);
        result &= MaxRetryValidator.validateMaxRetry(getMaxRetryCountConfig(), errList);
        return result;
    }

    @Override
    public IConnectionTypeDescr getConnectionType() {
        return CONNTYPE_MBUS;
    }

    @Override
    public String getCommportName() {
        // Optional.map yields empty when the element value is null, so both a missing element and
        // an unset port give "".
        return m_CommPortName.map(Element::getValue).orElse("");
    }

    public Element<String> getCommportNameConfig() {
        return m_CommPortName.orElse(null);
    }

    @Override
    public int getBaudrate() {
        return m_Baudrate.map(Element::getValue).orElse(DUMMY_BAUDRATE);
    }

    public Element<Integer> getBaudrateConfig() {
        return m_Baudrate.orElse(null);
    }

    @Override
    public short getSlaveAddress() {
        // An absent or unset address falls back to 1. Integer.shortValue keeps the low 16 bits,
        // which leaves values in the valid range 1..250 unchanged.
        return m_SlaveAddress.map(Element::getValue).map(Integer::shortValue).orElse((short) DEFAULT_SLAVEADDRESS);
    }

    public Element<Integer> getSlaveAddressConfig() {
        return m_SlaveAddress.orElse(null);
    }

    @Override
    public int getMaxRetryCount() {
        return m_MaxRetryCount.map(Element::getValue).orElse(DEFAULT_MAXRETRY);
    }

    public Element<Integer> getMaxRetryCountConfig() {
        return m_MaxRetryCount.orElse(null);
    }

    public boolean isConnectable() {
        // Requires a non-blank port, a baud rate other than the 0 fallback and a non-zero address.
        // Because a missing address element reads as 1, only the port and baud rate checks can
        // fail for absent elements.
        boolean result = !Strings.isNullOrEmpty(getCommportName()) && !getCommportName().trim().isEmpty();
        result = result && getBaudrate() != DUMMY_BAUDRATE;
        result = result && getSlaveAddress() != 0;
        return result;
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        // The order here (port, baud rate, address, retry count) is the order in which
        // setConnParameters reads the values back.
        List<String> result = new ArrayList<>();
        result.add(getCommportName());
        result.add(String.format("%d", getBaudrate()));
        result.add(String.format("%d", getSlaveAddress()));
        result.add(String.format("%d", getMaxRetryCount()));

        return Collections.unmodifiableList(result);
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        // Expects at least four components in that order. Fewer makes next() throw
        // NoSuchElementException, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        eleSetter.setValue(getCommportNameConfig(), componentIterator.next());
        eleSetter.setValue(getBaudrateConfig(), Integer.parseInt(componentIterator.next()));
        eleSetter.setValue(getSlaveAddressConfig(), Integer.parseInt(componentIterator.next()));
        eleSetter.setValue(getMaxRetryCountConfig(), Integer.parseInt(componentIterator.next()));

    }

    public String getDisplayConnectionString() {
        // Yields HTML with the type name in bold on the first line, followed by the localized port
        // and device address labels; only the port and address are shown.
        return String.format("<html><b>%s</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", CONNTYPE_DISPLAYNAME, Bundle.Device_MBus_ComPort(), getCommportName(), Bundle.Device_MBus_DeviceAddress(), getSlaveAddress());
    }

    public List<IConnectionConfigItem> getConfigItems() {
        return m_ConfigStringMap.getConfigItems();
    }

    public String getConfigItem(IConnectionConfigItem configItem) {
        return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
    }

    public List<String> getAvailableCommports() {
        // Asks the default Lookup for a serial port provider. With no provider registered, or a
        // null port list, the result is an empty list.
        return Optional.ofNullable(Lookup.getDefault().lookup(ISerialPortProvider.class))
                .map(ISerialPortProvider::getPortList)
                .orElseGet(Collections::emptyList);

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparing exact classes makes instances of different subclasses unequal, even when their
        // settings are identical.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        IConnectionTypeMBus other = (IConnectionTypeMBus) obj;
        return compareSettings(other);
    }

    private boolean compareSettings(IConnectionTypeMBus other) {
        // Compares through the interface getters, so absent elements are compared by their
        // fallback values.
        boolean result = Objects.equals(getCommportName(), other.getCommportName());
        result = result && Objects.equals(getMaxRetryCount(), other.getMaxRetryCount());
        result = result && Objects.equals(getBaudrate(), other.getBaudrate());
        result = result && Objects.equals(getSlaveAddress(), other.getSlaveAddress());
        return result;
    }

    @Override
    public int hashCode() {
        // Using one hash for every instance keeps equal objects with equal hashes, even though
        // equals looks at mutable settings.
        return 0;
    }

    public String getSortKey(int index) {
        switch (index) {
            case 0:
                return getCommportName();
            case 1:
                // Zero-padding to four digits makes text order match numeric order: address 7
                // gives "0007", which sorts before "0120".
                return String.format("%04d", getSlaveAddress());
            default:
                return "";
        }
    }
}
