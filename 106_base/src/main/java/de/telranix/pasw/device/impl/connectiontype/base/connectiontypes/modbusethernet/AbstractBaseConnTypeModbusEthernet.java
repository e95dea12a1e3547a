/*
 * Modbus-over-IP connection type keeping host, port, timeout, slave address, UDP mode, protocol
 * and retry count as elements of a ModbusEthernetSettings object, each registered through
 * registerElement. Value getters read those elements and fall back to fixed defaults when an
 * element is absent, while the *Config getters return null instead. The settings serialize to an
 * ordered list of components joined into a connection string, and parse back from an iterator in
 * the same order. A listener resets the port to the protocol's default port whenever the protocol
 * value changes. It is detached during assign, commit and parameter loading so stored port values
 * are kept.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.PredicateElementValueChange;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.modbusethernet.ModbusProtocolType;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ModbusEthernetMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusbase.AbstractBaseConnTypeModbus;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.HostnameValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.PortNumberValidator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class AbstractBaseConnTypeModbusEthernet extends AbstractBaseConnTypeModbus implements IConnectionTypeModbusEthernet
{
    private static final ConnectionTypes CONNTYPE_MODTCP = ConnectionTypes.ModbusTCP;

    private static final ConnPropDisplayNameMap<IConnectionTypeModbusEthernet> DEFAULT_CONFIG_STRING_MAP =
        ModbusEthernetMapBuilder.build();

    private static final String DUMMY_HOST = "";

    /**
     * Sets the IP port to the default port of the newly selected Modbus protocol type.
     */
    private static class ProtocolTypeChgLstnr implements PropertyChangeListener
    {
        private final static PredicateElementValueChange PREDICATE_ELEMENT_VALUE_CHANGE = new PredicateElementValueChange();

        private final ModbusEthernetSettings<?> m_ModbusSettings;

        private ProtocolTypeChgLstnr(final ModbusEthernetSettings<?> modbusSettings)
        {
            m_ModbusSettings = modbusSettings;
        }

        @Override
        public void propertyChange(final PropertyChangeEvent evt)
        {
            // Only events that the predicate accepts as a value change trigger a port reset; all
            // others are ignored.
            if (PREDICATE_ELEMENT_VALUE_CHANGE.test(evt))
            {
                final Optional<Element<ModbusProtocolType>> protocolTypeConfig = m_ModbusSettings.getModbusProtocolConfig();
                // Without a protocol element the protocol is null, and getDefaultPort decides what
                // port, if any, that gives.
                final ModbusProtocolType protocolType = protocolTypeConfig.map(Element::getValue).orElse(null);

                final Optional<Element<Integer>> ipPortConfig = m_ModbusSettings.getIpPortConfig();
                final Integer defaultPort = m_ModbusSettings.getDefaultPort(protocolType);
                // A null default leaves the current port unchanged.
                if (defaultPort != null)
                {
                    ipPortConfig.ifPresent(ele -> ele.setValue(defaultPort));
                }
            }
        }
    }

    private final ConnPropDisplayNameMap<IConnectionTypeModbusEthernet> m_ConfigStringMap;
    private final ModbusEthernetSettings<IConnectionTypeModbusEthernet> m_ModbusSettings;

    /**
     * One listener instance for the whole lifetime, so removeProtocolTypeListener and
     * restoreProtocolTypeListener detach and reattach the same object.
     */
    private final ProtocolTypeChgLstnr m_ProtTypeLstnr;

    public AbstractBaseConnTypeModbusEthernet()
    {
        this(DEFAULT_CONFIG_STRING_MAP);
    }

    public AbstractBaseConnTypeModbusEthernet(final ConnPropDisplayNameMap<IConnectionTypeModbusEthernet> configStringMap)
    {
        m_ConfigStringMap = configStringMap;
        // The settings receive the same map this object keeps for its config items.
        m_ModbusSettings = new ModbusEthernetSettings<>(configStringMap);
        m_ModbusSettings.getElements().forEach(element -> registerElement(element) );

        m_ProtTypeLstnr = new ProtocolTypeChgLstnr(m_ModbusSettings);
        // From here on, a change of the protocol element overwrites the port with that protocol's
        // default.
        m_ModbusSettings.getModbusProtocolConfig().ifPresent(ele -> ele.addPropertyChangeListener(m_ProtTypeLstnr));
    }

    @Override
    public void assign(final IConnectionType other)
    {
        // First: Remove the listener to the m_Protocoll Element.
        // This prevents the protocoll-type-listener from changing the IpPort value while we work on the later.
        removeProtocolTypeListener();

        try
        {
            // The finally block reattaches the listener even if assign throws; otherwise the port
            // would stop following later protocol changes.
            super.assign(other);
        }
        finally
        {
            // Add protocoll-listener again
            restoreProtocolTypeListener();
        }
    }

    @Override
    public void commit()
    {
        // Commit without listeners.
        removeProtocolTypeListener();
        try
        {
            // As in assign, detaching stops the listener from replacing the committed port with a
            // protocol default, and finally always reattaches it.
            super.commit();
        }
        finally
        {
            restoreProtocolTypeListener();
        }
    }

    private void removeProtocolTypeListener()
    {
        // Does nothing when there is no protocol element.
        m_ModbusSettings.getModbusProtocolConfig()
            .ifPresent(ele -> ele.removePropertyChangeListener(m_ProtTypeLstnr));
    }

    private void restoreProtocolTypeListener()
    {
        m_ModbusSettings.getModbusProtocolConfig()
            .ifPresent(ele -> ele.addPropertyChangeListener(m_ProtTypeLstnr));
    }

    @Override
    public boolean validateSettings(final List<String> m_ErrorList)
    {
        boolean result = super.validateSettings(m_ErrorList);

        // &= keeps every validator running after a failure, so all messages reach the list.
        result &= HostnameValidator.validateHostName(getHostNameConfig(), m_ErrorList);
        result &= PortNumberValidator.validatePortNumber(getPortNumberConfig(), m_ErrorList);
        result &= ModbusProtocolValidator.validateModbusProtocol(this, m_ErrorList);

        return result;
    }

    @Override
    public IConnectionTypeDescr getConnectionType()
    {
        return CONNTYPE_MODTCP;
    }

    @Override
    public String getHostName()
    {
        // Never returns null, an empty string is used instead.
        return m_ModbusSettings.getHostNameConfig().map(Element::getValue).orElse("");
    }

    public void setHostName(final String host)
    {
        m_ModbusSettings.getHostNameConfig().ifPresent(ele -> ele.setValue(host));
    }

    public Element<String> getHostNameConfig()
    {
        // Returns null rather than an Optional when the element is absent; setConnParameters
        // passes this value straight to the element accessor.
        return m_ModbusSettings.getHostNameConfig().orElse(null);
    }

    @Override
    public int getPortNumber()
    {
        // Falls back to the ModTCP default port when no port element exists.
        return m_ModbusSettings.getIpPortConfig().map(Element::getValue)
            .orElse(ModbusEthernetSettings.getDefaultPortModTCP());
    }

    public void setPortNumber(final int portnumber)
    {
        m_ModbusSettings.getIpPortConfig().ifPresent(ele -> ele.setValue(portnumber));
    }

    public Element<Integer> getPortNumberConfig()
    {
        return m_ModbusSettings.getIpPortConfig().orElse(null);
    }

    @Override
    public int getTimeout()
    {
        // Without a timeout element the value is 5000.
        return m_ModbusSettings.getTimeoutConfig().map(Element::getValue).orElse(5000);
    }

    @Override
    public Element<Integer> getTimeoutConfig()
    {
        return m_ModbusSettings.getTimeoutConfig().orElse(null);
    }

    @Override
    public short getSlaveAddress()
    {
        // The stored Integer is narrowed to short, so values beyond short range wrap, for example
        // 70000 becomes 4464; without an element the address is 1.
        return m_ModbusSettings.getSlaveAddressConfig().map(Element::getValue).map(Integer::shortValue)
            .orElse(Short.valueOf((short) 1));
    }

    public void setSlaveAddress(final short slaveaddress)
    {
        m_ModbusSettings.getSlaveAddressConfig()
            .ifPresent(ele -> ele.setValue(Integer.valueOf(slaveaddress)));
    }

    @Override
    public Element<Integer> getSlaveAddressConfig()
    {
        return m_ModbusSettings.getSlaveAddressConfig().orElse(null);
    }

    @Override
    public boolean isUDP()
    {
        // Without a UDP element the mode is TCP (false).
        return m_ModbusSettings.getUDPModeConfig().map(Element::getValue).orElse(Boolean.FALSE).booleanValue();
    }

    public Element<Boolean> getUDPModeConfig()
    {
        return m_ModbusSettings.getUDPModeConfig().orElse(null);
    }

    @Override
    public int getMaxRetryCount()
    {
        // Three retries without an element, the same value setConnParameters uses for legacy
        // strings.
        return m_ModbusSettings.getMaxRetryCountConfig().map(Element::getValue).orElse(3);
    }

    @Override
    public Element<Integer> getMaxRetryCountConfig()
    {
        return m_ModbusSettings.getMaxRetryCountConfig().orElse(null);
    }

    public boolean isConnectable()
    {
        // Only a null or empty host fails here, so a whitespace-only host passes; address 0 counts
        // as unset.
        boolean result = !Strings.isNullOrEmpty(getHostName());
        result = result && (getSlaveAddress() != 0);

        return result;
    }

    @Override
    public String getConnectionString()
    {
        // Goes through the overridable list, so components added by subclasses are part of the
        // string.
        final List<String> list = getParameterListForConnectionString();
        return SettingTools.buildConnectionString(list);
    }

    /**
     * This Method returns the list of Connection-Components, so they can be used
     * to create a String or to be subclassed.
     *
     * Child Classifier have their own Overriding version of this code, which should include their
     * own Elements into the from their parents returned list.
     *
     * @return A UnmodifiableList containing the components of the Connection.
     */
    @Override
    protected List<String> getParameterListForConnectionString()
    {
        // NB: The returned list should be immutable. we return an unmodifiable List!
        final List<String> list = new ArrayList<>();

        list.add(getHostName());
        list.add(String.format("%d", getPortNumber()));
        list.add(String.format("%d", getTimeout()));
        list.add(String.format("%d", getSlaveAddress()));
        list.add(IpModeHelper.encodeToSaveString(isUDP()));
        list.add(ModbusProtocolHelper.encodeToSaveString(getModbusProtocol()));
        list.add(String.format("%d", getMaxRetryCount()));

        return Collections.unmodifiableList(list);
    }

    public String getDisplayConnectionString()
    {
        // We use an html String here for some formatting
        final StringBuilder result = new StringBuilder();
        result.append("<html><b>");
        // Opens the bold block; appendModbusSettingsDisplayString appends the protocol name and
        // the closing tag.
        appendModbusSettingsDisplayString(result);

        return result.toString();
    }

    /**
     * Appends additional information display-strings of the connection to the
     * displayString provided as <code>result</code>.
     *
     * @param result
     *            A StringBuilder, which is to be extended with information about the connection.
     */
    protected void appendModbusSettingsDisplayString(final StringBuilder result)
    {
        // Appends empty text when no protocol is set, so "null" never shows up in the HTML.
        result.append(Optional.ofNullable(getModbusProtocol()).map(ModbusProtocolType::getDisplayStringShort).orElse(""));

        result.append(String.format("</b><br><b>%s:</b> %s&nbsp; <b>%s:</b> %d", Bundle.Device_ModbusHostIP(), getHostName(),
            Bundle.Device_DeviceAddress(),
            getSlaveAddress()));
    }

    public List<IConnectionConfigItem> getConfigItems()
    {
        return m_ConfigStringMap.getConfigItems();
    }

    public String getConfigItem(final IConnectionConfigItem configItem)
    {
        // An empty string stands for an item the map yields no value for.
        return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
    }

    @Override
    protected void beforeSetConnParameters()
    {
        // Detaches the listener so that writing the saved protocol during loading cannot replace
        // the saved port with the protocol's default.
        removeProtocolTypeListener();
    }

    @Override
    protected void afterSetConnParameters()
    {
        // Reattaches the listener once loading is done, so later protocol edits again reset the
        // port.
        restoreProtocolTypeListener();
    }

    @Override
    protected void setConnParameters(final Iterator<String> componentIterator, final IElementAccessor eleSetter)
    {
        // The first five components are required: fewer make next() throw NoSuchElementException,
        // and a non-numeric port, timeout or address makes parseInt throw NumberFormatException.
        eleSetter.setValue(getHostNameConfig(), componentIterator.next());
        eleSetter.setValue(getPortNumberConfig(), Integer.parseInt(componentIterator.next()));
        eleSetter.setValue(getTimeoutConfig(), Integer.parseInt(componentIterator.next()));
        eleSetter.setValue(getSlaveAddressConfig(), Integer.parseInt(componentIterator.next()));
        eleSetter.setValue(getUDPModeConfig(), IpModeHelper.decodeFromSavedString(componentIterator.next()));

        final ModbusProtocolType protType;
        // Older strings end after the UDP flag, so protocol and retry count are optional trailing
        // components, each checked with hasNext.
        if (componentIterator.hasNext())
        {
            protType = ModbusProtocolHelper.decodeFromSavedString(componentIterator.next());
        }
        else
        {
            // Support for legacy settings without a protocol type
            protType = getProtocolTypeLegacy();
        }
        eleSetter.setValue(getModbusProtocolConfig(), protType);

        final int maxRetry;
        if (componentIterator.hasNext())
        {
            maxRetry = Integer.parseInt(componentIterator.next());
        }
        else
        {
            // Support for legacy settings without a retry count
            maxRetry = 3;
        }
        eleSetter.setValue(getMaxRetryCountConfig(), maxRetry);
    }

    private ModbusProtocolType getProtocolTypeLegacy()
    {
        // Derives the protocol type of legacy settings from the port number
        return getPortNumber() == ModbusEthernetSettings.getDefaultPortModTCP() ? ModbusProtocolType.ModTCP : ModbusProtocolType.ModbusRTUEmbedded;
    }

    @Override
    public Set<ModbusProtocolType> getModbusProtocols()
    {
        // The fixed pair of protocols this type offers, built as a new unmodifiable set on every
        // call.
        return Collections.unmodifiableSet(EnumSet.of(ModbusProtocolType.ModTCP, ModbusProtocolType.ModbusRTUEmbedded));
    }

    @Override
    public Element<ModbusProtocolType> getModbusProtocolConfig()
    {
        return m_ModbusSettings.getModbusProtocolConfig().orElse(null);
    }

    public boolean isModTCP()
    {
        // Because getModbusProtocol falls back to ModTCP, this is also true when no protocol
        // element exists.
        return ModbusProtocolType.ModTCP.equals(getModbusProtocol());
    }

    @Override
    public ModbusProtocolType getModbusProtocol()
    {
        return m_ModbusSettings.getModbusProtocolConfig().map(Element::getValue).orElse(ModbusProtocolType.ModTCP);
    }

    @Override
    public boolean equals(final Object otherObj)
    {
        if (otherObj == this)
        {
            return true;
        }
        // The getClass check makes instances of different subclasses unequal even when every
        // compared setting matches.
        if ((otherObj == null) || (getClass() != otherObj.getClass()))
        {
            return false;
        }

        final IConnectionTypeModbusEthernet other = (IConnectionTypeModbusEthernet) otherObj;

        return compareSettings(other);
    }

    protected boolean compareSettings(final IConnectionTypeModbusEthernet other)
    {
        // &= compares every field; the protocol is compared with == since it is an enum. The
        // display map and the listener are not part of equality.
        boolean result = Objects.equals(getHostName(), other.getHostName());
        result &= getPortNumber() == other.getPortNumber();
        result &= getTimeout() == other.getTimeout();
        result &= getMaxRetryCount() == other.getMaxRetryCount();
        result &= getSlaveAddress() == other.getSlaveAddress();
        result &= isUDP() == other.isUDP();
        result &= getModbusProtocol() == other.getModbusProtocol();

        return result;
    }

    @Override
    public int hashCode()
    {
        // A constant hash keeps equal objects hashing alike, whatever fields equals compares.
        return 0;
    }

    public List<Integer> getNeededPorts()
    {
        // Only the configured (or default) port is needed, as a one-element list.
        return Collections.singletonList(Integer.valueOf(getPortNumber()));
    }

    public String getSortKey(final int columnIndex)
    {
        final String result;

        switch (columnIndex)
        {
        case 0:
            result = String.format("%s|%06d", getHostName(), getPortNumber());
            break;
        case 1:
            result = String.format("%04d", getSlaveAddress());
            break;
        default:
            result = "";
        }

        return result;
    }

    public Optional<String> getSocketFactoryType()
    {
        // Empty means no specific socket factory type; the gateway subclass returns its own type
        // name here.
        return Optional.empty();
    }
}
