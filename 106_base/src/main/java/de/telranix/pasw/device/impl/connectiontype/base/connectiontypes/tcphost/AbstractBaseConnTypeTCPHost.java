/*
 * Holds the host name and timeout of a plain TCP connection. The timeout lives in a registered
 * configuration element, next to the host name inherited from the IP base class. Both settings go
 * into and come back from a connection string in a fixed order, host then timeout, so
 * getParameterListForConnectionString and setConnParameters must stay in step. Display items come
 * from a display-name map, either passed in or built once for the class. At this level, equality
 * and hashing use only the host name and the timeout.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tcphost;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeTCPHost;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.TCPHostMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.ipbase.AbstractBaseConnTypeIP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Helper class for all TCP Connections without security.
 */
public class AbstractBaseConnTypeTCPHost extends AbstractBaseConnTypeIP implements IConnectionTypeTCPHost {

    private static final String PROPNAME_TIMEOUT = "PROP_TIMEOUT";
    /**
     * Passed to createElement as the timeout element's default, and used by getTimeout whenever
     * the element's value is null.
     */
    private static final int DEFAULT_TIMEOUT = 5000;

    private static final ConnectionTypes CONNTYPE_TCP = ConnectionTypes.TCPHost;

    /**
     * Built once when the class is initialized and shared by every instance created with the
     * no-argument constructor.
     */
    private static final ConnPropDisplayNameMap<IConnectionTypeTCPHost> DEFAULT_CONFIG_STRING_MAP = TCPHostMapBuilder.build();

    private static final String CONNTYPE_DISPLAYNAME = "TCP";

    private final ConnPropDisplayNameMap<IConnectionTypeTCPHost> m_ConfigStringMap;
    private final Element<Integer> m_Timeout;

    /**
     * Creates a new instance of AbstractBaseConnTypeTCPHost.
     */
    public AbstractBaseConnTypeTCPHost() {
        this(DEFAULT_CONFIG_STRING_MAP);
    }

    /**
     * Creates a new instance of AbstractBaseConnTypeTCPHost.
     *
     * @param configStringMap The {@link ConnPropDisplayNameMap} to use for this connection type
     */
    public AbstractBaseConnTypeTCPHost(final ConnPropDisplayNameMap<IConnectionTypeTCPHost> configStringMap) {
        m_ConfigStringMap = configStringMap;

        // Runs after the superclass constructor, so the timeout element is registered after
        // whatever the IP base class registers.
        m_Timeout = createElement(PROPNAME_TIMEOUT, DEFAULT_TIMEOUT);
        registerElement(m_Timeout);

    }

    @Override
    public IConnectionTypeDescr getConnectionType() {
        return CONNTYPE_TCP;
    }

    /**
     * @{@inheritDoc }
     *
     * @see IConnectionTypeTCPHost#getTimeout()
     */
    @Override
    public int getTimeout() {
        // Falls back to DEFAULT_TIMEOUT when the element holds null, so the int return never
        // unboxes a null.
        return Optional.ofNullable(m_Timeout.getValue()).orElse(DEFAULT_TIMEOUT);
    }

    /**
     * Sets the timeout.
     *
     * @param timeout The timeout to set
     */
    public void setTimeout(final int timeout) {
        m_Timeout.setValue(timeout);
    }

    @Override
    public Element<Integer> getTimeoutConfig() {
        return m_Timeout;
    }

    /**
     * @return The default timeout.
     */
    public int getDefaultTimeout() {
        return DEFAULT_TIMEOUT;
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        final List<String> list = new ArrayList<>();
        list.add(getHostName());
        // The timeout is written as a plain decimal: 5000 becomes "5000", which setConnParameters
        // reads back with Integer.parseInt; subclasses append their own parameters after this one.
        list.add(String.format("%d", getTimeout()));

        return Collections.unmodifiableList(list);
    }

    @Override
    protected void setConnParameters(final Iterator<String> componentIterator, final IElementAccessor eleSetter) {
        // Consumes exactly two components, in the order they were written; a missing one makes
        // next() throw NoSuchElementException, and a non-numeric timeout makes parseInt throw
        // NumberFormatException.
        eleSetter.setValue(getHostNameConfig(), (componentIterator.next()));
        eleSetter.setValue(getTimeoutConfig(), Integer.parseInt(componentIterator.next()));
    }

    @Override
    public String getDisplayConnectionString() {
        // Only the host appears here; the timeout is left out, and the host label comes from the
        // localized bundle.
        return String.format("<html><b>%s</b><br><b>%s:</b> %s", CONNTYPE_DISPLAYNAME, Bundle.Device_Host(), getHostName());
    }

    @Override
    public List<IConnectionConfigItem> getConfigItems() {
        return m_ConfigStringMap.getConfigItems();
    }

    @Override
    public String getConfigItem(final IConnectionConfigItem configItem) {
        // Gives an empty string when the map has no value for the item.
        return m_ConfigStringMap.getMappedValue(configItem, this).orElse("");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class rather than instanceof, so a subclass instance never
        // equals a base instance even with the same host and timeout.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        return compareSettings((IConnectionTypeTCPHost) obj);
    }

    /**
     * Compares base-TCP-settings, from {@link #equals(Object)}.
     *
     * @param other The other TCP-Connection to compare this connection to
     * @return {@code true} if the connections base-TCP settings are equal, {@code false} if not.
     */
    protected boolean compareSettings(final IConnectionTypeTCPHost other) {
        boolean result = Objects.equals(getHostName(), other.getHostName());
        // &= runs every check and stays true only if all of them hold.
        result &= (getTimeout() == other.getTimeout());

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that compareSettings compares, so equal objects get equal
        // hashes.
        return Objects.hash(getHostName(), getTimeout());
    }

    @Override
    public List<Integer> getNeededPorts() {
        // Returns a new mutable list on each call.
        final List<Integer> ports = new ArrayList<>(5);
        ports.add(21);
        ports.add(1024);
        ports.add(1025);
        ports.add(1026);
        ports.add(1027);

        return ports;
    }

    @Override
    public String getSortKey(final int index) {
        // Only index 0 yields a key, the host name; any other index gives an empty string.
        return index == 0 ? getHostName() : "";
    }

}
