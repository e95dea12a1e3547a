/*
 * Holds the settings of a Modbus RTU serial connection as optional Element fields: port, baud
 * rate, slave address, timeout, retry count, and optionally parity and stop bits. The
 * ConnPropDisplayNameMap given to the constructor lists which config items exist, and each
 * resulting element is passed to registerElement. Value getters read an element and fall back to
 * fixed defaults when it is absent or holds no value. The connection-string methods write the
 * parameters in a fixed order, and the set methods read them back in that same order, so the two
 * sides must change together. Validation, equality and sorting all work on the getter values, not
 * on the elements.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.ParityEnum;
import de.telranix.pasw.device.core.connection.api.connectiontype.serial.StopBitsEnum;
import de.telranix.pasw.device.core.serialport.api.services.ISerialPortProvider;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ModbusRTUMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusbase.AbstractBaseConnTypeModbus;
import de.telranix.pasw.device.impl.connectiontype.base.tools.ConfigElementFactoryTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public abstract class AbstractBaseConnTypeModbusRTU extends AbstractBaseConnTypeModbus implements IConnectionTypeModbusRTU {

    private static final ConnectionTypes CONNTYPE_RTU = ConnectionTypes.ModbusRTU;
    private static final String CONNTYPE_DISPLAYNAME = "Modbus-RTU";
    private static final ConnPropDisplayNameMap<IConnectionTypeModbusRTU> DEFAULT_CONFIG_STRING_MAP = ModbusRTUMapBuilder.build();
    private static final ConnPropDisplayNameMap<IConnectionTypeModbusRTU> CONFIG_STRING_MAP_WITH_PARITY_AND_STOPBITS = ModbusRTUMapBuilder.build(ImmutableSet.of(ConnectionConfigItem.PARITY, ConnectionConfigItem.STOP_BITS));
    private static final String PROPNAME_COMMPORT = "PROP_COMMPORT";
    private static final String PROPNAME_BAUDRATE = "PROP_BAUDRATE";
    private static final String PROPNAME_SLAVEADDRESS = "PROP_SLAVEADDRESS";
    private static final String PROPNAME_TIMEOUT = "PROP_TIMEOUT";
    private static final String PROPNAME_MAXRETRY = "PROP_MAXRETRY";
    private static final String PROPNAME_PARITY = "PROP_PARITY";
    private static final String PROPNAME_STOPBITS = "PROP_STOPBITS";
    /**
     * A null port and null baud rate mean nothing is preset. DUMMY_BAUDRATE (0) is what
     * getBaudrate returns when no value exists, and isConnectable treats 0 as not set.
     */
    private static final String DEFAULT_COMMPORT = null;
    private static final Integer DEFAULT_BAUDRATE = null;
    private static final int DUMMY_BAUDRATE = 0;
    private static final int DEFAULT_SLAVEADDRESS = 1;
    private static final ParityEnum DEFAULT_PARITY = ParityEnum.NONE;
    private static final StopBitsEnum DEFAULT_STOPBITS = StopBitsEnum.STOP_BITS_ONE;

    /**
     * Flag passed to the Set-based constructor to choose the config map that also lists parity and
     * stop bits.
     */
    public static enum SupportedExtraParams {
        PARITY_AND_STOPBITS
    }

    /**
     * Fixed per instance. It decides which elements are built and answers getConfigItems and
     * getConfigItem.
     */
    private final ConnPropDisplayNameMap<IConnectionTypeModbusRTU> m_ConfigStringMap;
    /**
     * When one of these Optionals is empty, its value getter returns a fallback and its matching
     * *Config getter returns null.
     */
    private Optional<Element<String>> m_CommPortName;
    private Optional<Element<Integer>> m_Baudrate;
    private Optional<Element<Integer>> m_SlaveAddress;
    private Optional<Element<Integer>> m_Timeout;
    private Optional<Element<Integer>> m_MaxRetryCount;
    private Optional<Element<ParityEnum>> m_Parity;
    private Optional<Element<StopBitsEnum>> m_StopBits;

    public AbstractBaseConnTypeModbusRTU() {
        this(DEFAULT_CONFIG_STRING_MAP);
    }

    public AbstractBaseConnTypeModbusRTU(Set<SupportedExtraParams> extraParams) {
        // A set without PARITY_AND_STOPBITS, including an empty set, falls back to the default
        // map.
        this(extraParams.contains(SupportedExtraParams.PARITY_AND_STOPBITS) ? CONFIG_STRING_MAP_WITH_PARITY_AND_STOPBITS : DEFAULT_CONFIG_STRING_MAP);
    }

    public AbstractBaseConnTypeModbusRTU(ConnPropDisplayNameMap<IConnectionTypeModbusRTU> configStringMap) {
        m_ConfigStringMap = configStringMap;

        List<IConnectionConfigItem> settingItems = configStringMap.getConfigItems();

        // Each element is built through createElement from three inputs: whether the map lists its
        // config item, a supplier naming the element by its PROPNAME key, and a default. Timeout
        // defaults to 5000 and retries to 3, the same numbers the getters and setConnParameters
        // fall back to.
        m_CommPortName = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.SerialPort), () -> new Element<>(PROPNAME_COMMPORT), DEFAULT_COMMPORT);
        m_Baudrate = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.BaudRate), () -> new Element<>(PROPNAME_BAUDRATE), DEFAULT_BAUDRATE);
        // The initial baud value is set to null, so no baud rate is preselected until one is
        // chosen or loaded.
        m_Baudrate.ifPresent(ele -> ele.setInitialValue(DEFAULT_BAUDRATE));
        m_Timeout = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.TimeOut), () -> new Element<>(PROPNAME_TIMEOUT), 5000);
        m_MaxRetryCount = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.MaxRetryCount), () -> new Element<>(PROPNAME_MAXRETRY), 3);
        m_SlaveAddress = ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.ModbusSlaveAddr), () -> new Element<>(PROPNAME_SLAVEADDRESS), DEFAULT_SLAVEADDRESS);
        m_Parity =ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.PARITY), () -> new Element<>(PROPNAME_PARITY), DEFAULT_PARITY);
        m_StopBits =   ConfigElementFactoryTool.createElement(settingItems.contains(ConnectionConfigItem.STOP_BITS), () -> new Element<>(PROPNAME_STOPBITS), DEFAULT_STOPBITS);
        // Runs last, after every Optional field is assigned, so each present element is
        // registered.
        registerSettingsListener();
    }

    private void registerSettingsListener() {
        m_CommPortName.ifPresent(element -> registerElement(element));
        m_Baudrate.ifPresent(element -> registerElement(element));
        m_Timeout.ifPresent(element -> registerElement(element));
        m_MaxRetryCount.ifPresent(element -> registerElement(element));
        m_SlaveAddress.ifPresent(element -> registerElement(element));
        m_Parity.ifPresent(element ->registerElement(element));
        m_StopBits.ifPresent(element ->registerElement(element));
    }

    @Override
    public boolean validateSettings(List<String> errList) {
        // &= does not short-circuit, so the RTU checks still run and add their messages when the
        // base checks fail.
        boolean result = super.validateSettings(errList);
        result &= ModbusRTUValidator.validateSettings(this, errList);
        return result;
    }

    @Override
    public IConnectionTypeDescr getConnectionType() {
        return CONNTYPE_RTU;
    }

    @Override
    public String getCommportName() {
        // If the element is absent, or getValue returns null, map yields empty and the result is
        // null.
        return m_CommPortName.map(Element::getValue).orElse(DEFAULT_COMMPORT);
    }

    @Override
    public Element<String> getCommportNameConfig() {
        return m_CommPortName.orElse(null);
    }

    @Override
    public int getBaudrate() {
        // An absent element or null value gives 0, not an exception from unboxing.
        return m_Baudrate.map(Element::getValue).orElse(DUMMY_BAUDRATE);
    }

    @Override
    public Element<Integer> getBaudrateConfig() {
        return m_Baudrate.orElse(null);
    }

    @Override
    public Optional<ParityEnum> getParity() {
        // Empty when parity is not configured. Connection-string code then substitutes
        // getDefaultParitySetting.
        return m_Parity.map(Element::getValue);
    }

    @Override
    public Element<ParityEnum> getParityConfig() {
        return m_Parity.orElse(null);
    }

    @Override
    public Set<ParityEnum> getSupportedParitySettings() {
        // This set also limits which ID strings setRemainingSharedConnParameters can decode for
        // parity. The validator checks the element against it.
        return ImmutableSet.of(ParityEnum.NONE, ParityEnum.ODD, ParityEnum.EVEN);
    }

    @Override
    public Optional<StopBitsEnum> getStopBits() {
        return m_StopBits.map(Element::getValue);
    }

    @Override
    public Element<StopBitsEnum> getStopBitConfig() {
        return m_StopBits.orElse(null);
    }

    @Override
    public Set<StopBitsEnum> getSupportedStopBitSettings() {
        return ImmutableSet.of(StopBitsEnum.STOP_BITS_ONE, StopBitsEnum.STOP_BITS_TWO);
    }

    @Override
    public short getSlaveAddress() {
        // Example: an element value of 247 becomes (short) 247. An absent element gives 1.
        return m_SlaveAddress.map(Element::getValue).map(Integer::shortValue).orElse((short) DEFAULT_SLAVEADDRESS);
    }

    public void setSlaveAddress(short slaveaddress) {
        // Masking keeps the low byte, so a short of -1 is stored as 255. Nothing happens when the
        // element is absent.
        m_SlaveAddress.ifPresent(ele -> ele.setInitialValue(slaveaddress & 0xFF));
    }

    @Override
    public Element<Integer> getSlaveAddressConfig() {
        return m_SlaveAddress.orElse(null);
    }

    @Override
    public int getTimeout() {
        return m_Timeout.map(Element::getValue).orElse(5000);
    }

    @Override
    public Element<Integer> getTimeoutConfig() {
        return m_Timeout.orElse(null);
    }

    @Override
    public int getMaxRetryCount() {
        return m_MaxRetryCount.map(Element::getValue).orElse(3);
    }

    @Override
    public Element<Integer> getMaxRetryCountConfig() {
        return m_MaxRetryCount.orElse(null);
    }

    /**
     * An absent or unset baud rate yields 0, so the result is false. A slave address of 0 is also
     * rejected, even when a port is set.
     */
    public boolean isConnectable() {
        boolean result = !Strings.isNullOrEmpty(getCommportName());
        result = result && (getBaudrate() != 0);
        result = result && (getSlaveAddress() != 0);
        return result;
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        // The order is port, baud, slave, timeout, retries. setConnParameters reads the tokens
        // back in exactly this order.
        List<String> list = new ArrayList<>();

        list.add(getCommportName());
        list.add(String.format("%d", getBaudrate()));
        list.add(String.format("%d", getSlaveAddress()));
        list.add(String.format("%d", getTimeout()));
        list.add(String.format("%d", getMaxRetryCount()));

        return Collections.unmodifiableList(list);
    }

    protected List<String> getRemainingSharedConnParametersForConnectionString() {
        List<String> list = new ArrayList<>();

        // Defaults are filled in, so this list always has two tokens even when parity or stop bits
        // are not configured.
        list.add(getParity().orElse(getDefaultParitySetting()).getIDString());
        list.add(getStopBits().orElse(getDefaultStopBitSetting()).getIDString());

        return Collections.unmodifiableList(list);
    }

    @Override
    protected void setConnParameters(Iterator<String> components, IElementAccessor eleSetter) {
        // Fewer than three tokens makes next() throw NoSuchElementException. A non-numeric baud or
        // slave token makes parseInt throw NumberFormatException.
        eleSetter.setValue(getCommportNameConfig(), components.next());
        eleSetter.setValue(getBaudrateConfig(), Integer.parseInt(components.next()));
        eleSetter.setValue(getSlaveAddressConfig(), Integer.parseInt(components.next()));

        // Die folgenden Parameter sind optional.
        int timeOut = components.hasNext() ? Integer.parseInt(components.next()) : 5000;
        eleSetter.setValue(getTimeoutConfig(), timeOut);
        int maxRetry = components.hasNext() ? Integer.parseInt(components.next()) : 3;
        eleSetter.setValue(getMaxRetryCountConfig(), maxRetry);
    }

    protected void setRemainingSharedConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        // Parity is decoded before the null check so its token is consumed even without a parity
        // element. This keeps stop bits reading the token after it.
        Optional<ParityEnum> parity = decodeFromStringIterator(componentIterator, getSupportedParitySettings());
        if (getParityConfig() != null) {
            eleSetter.setValue(getParityConfig(), parity.orElseGet(this::getDefaultParitySetting));
        }
        Optional<StopBitsEnum> stopBits = decodeFromStringIterator(componentIterator, getSupportedStopBitSettings());
        if (getStopBitConfig() != null) {
            eleSetter.setValue(getStopBitConfig(), stopBits.orElseGet(this::getDefaultStopBitSetting));
        }
    }

    /**
     * Returns empty only when no token is left. A token that is present but unknown makes
     * decodeItem throw.
     */
    protected static <T extends IElementContentDisplayer> Optional<T> decodeFromStringIterator(Iterator<String> componentIterator, Set<T> selectables) {
        return componentIterator.hasNext()
                ? decodeItem(componentIterator.next(), selectables)
                : Optional.empty();
    }

    private static <T extends IElementContentDisplayer> Optional<T> decodeItem(String idString, Set<T> selectables) {
        // Matches on getIDString via Objects.equals. The result must be exactly one item: zero or
        // several matches throw IllegalStateException.
        List<T> foundItems = selectables.stream()
                .filter(type -> Objects.equals(type.getIDString(), idString))
                .collect(Collectors.toList());
        if (foundItems.size() > 1) {
            throw new IllegalStateException(String.format("more than one item found for id-String %s", idString));
        }
        if (foundItems.isEmpty()) {
            throw new IllegalStateException(String.format("no item found for id-String %s", idString));
        }
        return Optional.of(foundItems.get(0));
    }

    public String getDisplayConnectionString() {
        // Builds an HTML snippet. The bold type name is on the first line, then the localized port
        // and address labels, each with its value, separated by a non-breaking space.
        return String.format("<html><b>%s</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d",
                CONNTYPE_DISPLAYNAME,
                Bundle.Device_ComPort(),
                getCommportName(),
                Bundle.Device_DeviceAddress(),
                getSlaveAddress());
    }

    public List<IConnectionConfigItem> getConfigItems() {
        return m_ConfigStringMap.getConfigItems();
    }

    public String getConfigItem(IConnectionConfigItem configItem) {
        // Returns an empty string when the map yields no value for the item.
        return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
    }

    public List<String> getAvailableCommports() {
        // Uses the NetBeans default Lookup. The result is an empty list when no
        // ISerialPortProvider is registered or when getPortList returns null.
        return Optional.ofNullable(Lookup.getDefault().lookup(ISerialPortProvider.class))
                .map(ISerialPortProvider::getPortList)
                .orElseGet(Collections::emptyList);
    }

    @Override
    public boolean equals(Object otherObj) {
        if (otherObj == this) {
            return true;
        }
        // Comparing getClass means instances of two different subclasses are never equal, even
        // with identical settings. This also makes the cast below succeed.
        if ((otherObj == null) || (getClass() != otherObj.getClass())) {
            return false;
        }
        return compareSettings((IConnectionTypeModbusRTU) otherObj);
    }

    protected boolean compareSettings(IConnectionTypeModbusRTU other) {
        // Getter values are compared, so an absent timeout equals a configured 5000. Parity and
        // stop bits are compared as Optionals, so an absent parity element differs from one
        // holding NONE.
        boolean result = Objects.equals(getCommportName(), other.getCommportName());
        result = result && Objects.equals(getBaudrate(), other.getBaudrate());
        result = result && Objects.equals(getSlaveAddress(), other.getSlaveAddress());
        result = result && Objects.equals(getTimeout(), other.getTimeout());
        result = result && Objects.equals(getMaxRetryCount(), other.getMaxRetryCount());
        result = result && Objects.equals(getParity(), other.getParity());
        result = result && Objects.equals(getStopBits(), other.getStopBits());
        return result;
    }

    @Override
    public int hashCode() {
        // Konstanter Wert: bleibt so mit equals konsistent, das alle Verbindungsparameter vergleicht.
        return 0;
    }

    /**
     * Index 0 sorts by port name, which can be null when unset. Index 1 sorts by slave address.
     */
    public String getSortKey(int index) {
        String result;
        switch (index) {
            case 0:
                result = getCommportName();
                break;
            case 1:
                // Zero-padding makes string order match numeric order: 7 becomes "0007" and sorts
                // before "0012".
                result = String.format("%04d", getSlaveAddress());
                break;
            default:
                // Any other column index gets an empty key, so all rows compare equal there.
                result = "";
        }
        return result;
    }
}
