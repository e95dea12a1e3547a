/*
 * Extends the Modbus Ethernet connection type with gateway serial number, username and password,
 * held as elements of an AartesysParameters object. The constructor registers these elements after
 * the parent constructor has registered the Ethernet ones. Validation, connectability, equality,
 * serialization and display each combine the gateway part with the inherited Ethernet behaviour.
 * In the saved connection string the gateway components come first and the Ethernet ones follow.
 * Parsing reads both groups from one shared iterator in that same order, so the two overrides that
 * build and read the list must stay in step.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusaartesys;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.AartesysModbusConnMapBuilder;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyscommon.AartesysParameterValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyscommon.AartesysParameters;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class AbstractBaseConnTypeModbusAartesys extends AbstractBaseConnTypeModbusEthernet implements IConnectionTypeModbusAartesys
{
    private static final ConnectionTypes CONNTYPE_AARTESYS = ConnectionTypes.AartesysModbus;

    /**
     * Display-name map used by the no-argument constructor; it backs getConfigItems and
     * getConfigItem here instead of the Ethernet map.
     */
    private static final ConnPropDisplayNameMap<IConnectionTypeModbusAartesys> DEFAULT_CONFIG_STRING_MAP =
        AartesysModbusConnMapBuilder.build();

    /**
     * Constant answer of getSocketFactoryType; the Ethernet parent answers an empty Optional
     * instead.
     */
    private static final Optional<String> SOCKETFACTORY_TYPE = Optional.of("AARTESYS");

    /**
     * Stored separately because the implicit super() call gives the parent the Ethernet default
     * map, while config items of this type come from this map.
     */
    private final ConnPropDisplayNameMap<IConnectionTypeModbusAartesys> m_ConfigStringMap;

    private final AartesysParameters m_AartesysParameters;

    public AbstractBaseConnTypeModbusAartesys()
    {
        this(DEFAULT_CONFIG_STRING_MAP);
    }

    public AbstractBaseConnTypeModbusAartesys(final ConnPropDisplayNameMap<IConnectionTypeModbusAartesys> configStringMap)
    {
        m_ConfigStringMap = configStringMap;

        m_AartesysParameters = new AartesysParameters();
        // Each gateway element is registered so it joins the settings next to the host, port and
        // other Ethernet elements.
        m_AartesysParameters.getElements().forEach(element -> registerElement(element) );
    }

    @Override
    public boolean validateSettings(final List<String> m_ErrorList)
    {
        boolean result = super.validateSettings(m_ErrorList);

        // Uses &= rather than && so the gateway checks still run and add their messages even when
        // the Modbus or Ethernet checks already failed.
        result &= AartesysParameterValidator.validateSettings(m_AartesysParameters, m_ErrorList);

        return result;
    }

    @Override
    public IConnectionTypeDescr getConnectionType()
    {
        return CONNTYPE_AARTESYS;
    }

    @Override
    public String getGatewaySerenum()
    {
        return m_AartesysParameters.getGatewaySerenum();
    }

    public void setGatewaySerenum(final String serenum)
    {
        m_AartesysParameters.setGatewaySerenum(serenum);
    }

    public Element<String> getGatewaySerenumConfig()
    {
        return m_AartesysParameters.getGatewaySerenumConfig();
    }

    @Override
    public String getGatewayUsername()
    {
        return m_AartesysParameters.getGatewayUsername();
    }

    public void setGatewayUsername(final String username)
    {
        m_AartesysParameters.setGatewayUsername(username);
    }

    public Element<String> getGatewayUsernameConfig()
    {
        return m_AartesysParameters.getGatewayUsernameConfig();
    }

    @Override
    public String getGatewayPassword()
    {
        return m_AartesysParameters.getGatewayPassword();
    }

    public void setGatewayPassword(final String password)
    {
        m_AartesysParameters.setGatewayPassword(password);
    }

    public Element<String> getGatewayPasswordConfig()
    {
        return m_AartesysParameters.getGatewayPasswordConfig();
    }

    @Override
    public boolean isConnectable()
    {
        // Stricter than the parent: every string needs non-blank content, so a host of "   " fails
        // here, and all three gateway values are required.
        boolean result = hasStringContent(getGatewaySerenum());
        result &= hasStringContent(getGatewayUsername());
        result &= hasStringContent(getGatewayPassword());
        result &= hasStringContent(getHostName());
        // Slave address 0 is treated as unset and makes the connection not connectable.
        result &= getSlaveAddress() != 0;

        return result;
    }

    private boolean hasStringContent(final String string)
    {
        // Null, empty and whitespace-only strings all give false; trim is reached only for a
        // non-null, non-empty string.
        return !Strings.isNullOrEmpty(string) && !string.trim().isEmpty();
    }

    @Override
    protected List<String> getParameterListForConnectionString()
    {
        // NB: The returned list should be immutable. we return an unmodifiable List!
        final List<String> list = new ArrayList<>();

        // Gateway components go first because setConnParameters reads them first from the same
        // iterator; changing the order in only one of the two methods shifts every later field.
        list.addAll(m_AartesysParameters.getParameterListForConnectionString());
        list.addAll(super.getParameterListForConnectionString());

        return Collections.unmodifiableList(list);
    }

    @Override
    protected void setConnParameters(final Iterator<String> componentIterator, final IElementAccessor eleSetter)
    {
        // The gateway parameters take their components first, leaving the iterator at the host
        // name for the parent's parsing.
        m_AartesysParameters.setConnParameters(componentIterator, eleSetter);
        super.setConnParameters(componentIterator, eleSetter);
    }

    @Override
    public String getDisplayConnectionString()
    {
        // We use an html string here for some formatting
        final StringBuilder result = new StringBuilder();
        result.append("<html><b>");
        result.append(getConnectionType().getTranslation());
        result.append("</b><br>");
        // Adds a bold serial-number line with a localized label before the shared protocol, host
        // and address part.
        result.append(String.format("<b>%s:</b> %s&nbsp; <br>", Bundle.ConnectEasyGateway_GatewaySerialNumber(), getGatewaySerenum()));
        appendModbusSettingsDisplayString(result);

        return result.toString();
    }

    @Override
    public List<IConnectionConfigItem> getConfigItems()
    {
        return m_ConfigStringMap.getConfigItems();
    }

    @Override
    public String getConfigItem(final IConnectionConfigItem configItem)
    {
        // An empty string stands for an item the map yields no value for.
        return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // The getClass check means a plain Ethernet connection never equals a gateway connection,
        // even when the shared fields match.
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }

        final IConnectionTypeModbusAartesys other = (IConnectionTypeModbusAartesys) obj;

        return compareSettings(other);
    }

    protected boolean compareSettings(final IConnectionTypeModbusAartesys other)
    {
        // Compares the gateway fields and then the Ethernet ones through the parent; &= evaluates
        // every comparison.
        boolean result = Objects.equals(getGatewaySerenum(), other.getGatewaySerenum());
        result &= Objects.equals(getGatewayUsername(), other.getGatewayUsername());
        result &= Objects.equals(getGatewayPassword(), other.getGatewayPassword());
        result &= Objects.equals(getHostName(), other.getHostName());

        result &= super.compareSettings(other);

        return result;
    }

    @Override
    public int hashCode()
    {
        // A constant hash keeps equal objects hashing alike, whatever fields equals compares.
        return 0;
    }

    @Override
    public String getSortKey(final int columnIndex)
    {
        final String result;

        switch (columnIndex)
        {
        case 0:
            // Same keys as the parent: host and zero-padded port for column 0, zero-padded address
            // for column 1, empty otherwise.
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

    @Override
    public Optional<String> getSocketFactoryType()
    {
        return SOCKETFACTORY_TYPE;
    }

    public void setTimeout(final int timeout)
    {
        // Boxes the value into the timeout element; getTimeoutConfig returns null when no such
        // element exists, which makes this call throw NullPointerException.
        getTimeoutConfig().setValue(Integer.valueOf(timeout));
    }
}
