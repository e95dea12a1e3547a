/*
 * Holds the settings of a REST client connection: host URL, project name, the selected device
 * identification kind and the identification string, each kept in a configuration element
 * registered in the constructor. Only identification by device id is supported; its string element
 * is mirrored into one shared RestIdentDeviceIdValue by a change listener and again on each
 * getDevicePathIdent call. The four settings are written to the connection-string parameter list
 * and read back by setConnParameters in the same order. Validation is handed to
 * RestClientValidator, while display text, sort keys and equality are all built from the same
 * getters.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.rest;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.IRestIdentItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.IRestIdentValue;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.RestIdentDeviceIdValue;
import de.telranix.pasw.device.core.connection.api.connectiontype.rest.RestIdentItemImpl;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.RestClientConnMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.base.BaseConnectionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class BaseConnectionTypeRest extends BaseConnectionType implements IConnectionTypeRestClient {
    // consts
    private static final String PROPNAME_REMOTE_URL = "PROP_REMOTE_URL"; //NOI18N
    private static final String PROPNAME_REMOTE_PROJECT = "PROP_REMOTE_PROJECT"; //NOI18N
    private static final String PROPNAME_REMOTE_DEVICEIDENT = "PROP_REMOTE_DEVICEIDENT"; //NOI18N
    private static final String PROPNAME_REMOTE_DEVICEIDENT_VALUE = "PROP_REMOTE_DEVICEIDENT_VALUE"; //NOI18N

    /**
     * Seeds both the shared ident value and its string element with "1", so they agree before any
     * setting is loaded.
     */
    private static final Integer DEFAULT_DEVICEID = 1;

    /**
     * Built once and shared by every instance; getConfigItems and getConfigItem both read from it.
     */
    private static final ConnPropDisplayNameMap<IConnectionTypeRestClient> CONFIG_STRING_MAP
            = RestClientConnMapBuilder.build();

    private static final IRestIdentItem RESTIDENT_DEVICEID = RestIdentItemImpl.IDENT_BY_DEVICEID;
    /**
     * Single-entry set returned by getSupportedDevicePathIdent; the validator rejects a selected
     * item that is not in it.
     */
    private static final Set<IRestIdentItem> SUPPORTED_RESTIDENT = Collections.singleton(RESTIDENT_DEVICEID);

    private final Element<String> m_HostURL;
    private final Element<String> m_ProjectName;
    /**
     * Shared value object handed out by getDevicePathIdent(); it is not registered itself but
     * follows m_DeviceIdentIdString.
     */
    private final RestIdentDeviceIdValue m_DeviceIdentIdValue;
    private final Element<IRestIdentItem> m_SelDevIdentItem;
    private final Element<String> m_DeviceIdentIdString;

    public BaseConnectionTypeRest() {
        super();
        m_HostURL = createElement(PROPNAME_REMOTE_URL, "");
        registerElement(m_HostURL);
        m_ProjectName = createElement(PROPNAME_REMOTE_PROJECT, "");
        registerElement(m_ProjectName);
        m_DeviceIdentIdValue = new RestIdentDeviceIdValue();
        m_DeviceIdentIdValue.setValueString(DEFAULT_DEVICEID.toString());
        m_SelDevIdentItem = createElement(PROPNAME_REMOTE_DEVICEIDENT, RESTIDENT_DEVICEID);
        registerElement(m_SelDevIdentItem);
        m_DeviceIdentIdString = createElement(PROPNAME_REMOTE_DEVICEIDENT_VALUE, DEFAULT_DEVICEID.toString());
        registerElement(m_DeviceIdentIdString); // register for load and save
        // Each change of the ident string is copied into the shared value object; the cast expects
        // the event to carry a String.
        m_DeviceIdentIdString.addPropertyChangeListener(
                createSettingsListener(evt -> m_DeviceIdentIdValue.setValueString((String) evt.getNewValue())));
    }

    @Override
    public boolean validateSettings(List<String> errList) {
        return RestClientValidator.validateSettings(this, errList);
    }

    @Override
    public ConnectionTypes getConnectionType() {
        return ConnectionTypes.RestClient;
    }

    @Override
    public boolean isConnectable() {
        // Connectable only with a non-blank host URL, so "" or "   " gives false.
        return hasStringContent(getHostURLString());
    }

    /**
     * Check if a string has any content.
     *
     * @param string string to check
     * @return true if there is some content in the given string
     */
    private boolean hasStringContent(String string) {
        // The null or empty check runs first so trim is never called on null.
        return !Strings.isNullOrEmpty(string) && !string.trim().isEmpty();
    }

    @Override
    public String getHostURLString() {
        // A null element value comes back as "", so callers never receive null.
        return Optional.ofNullable(m_HostURL.getValue()).orElse("");
    }

    @Override
    public Element<String> getHostURLStringConfig() {
        return m_HostURL;
    }

    @Override
    public String getProjectName() {
        return Optional.ofNullable(m_ProjectName.getValue()).orElse("");
    }

    @Override
    public Element<String> getProjectNameConfig() {
        return m_ProjectName;
    }

    @Override
    public Set<IRestIdentItem> getSupportedDevicePathIdent() {
        return SUPPORTED_RESTIDENT;
    }

    @Override
    public IRestIdentItem getSelectedIdentItem() {
        return m_SelDevIdentItem.getValue();
    }

    @Override
    public Element<IRestIdentItem> getSelectIdentItemConfig() {
        return m_SelDevIdentItem;
    }

    @Override
    public Element<String> getDevicePathIdentConfig() {
        return m_DeviceIdentIdString;
    }

    @Override
    public IRestIdentValue getDevicePathIdent() {
        IRestIdentValue result;
        IRestIdentItem identItem = m_SelDevIdentItem.getValue();
        // Through the selected identification entry, only the associated value can be used as a device identification.
        if (RESTIDENT_DEVICEID.equals(identItem)) {
            // Returns the shared instance, refreshed from the string element so it matches the
            // current setting even without a change event.
            result = m_DeviceIdentIdValue;
            String deviceIdentString = getDevicePathIdentConfig().getValue();
            m_DeviceIdentIdValue.setValueString(deviceIdentString);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public IRestIdentValue getDevicePathIdent(IRestIdentItem identItem) {
        IRestIdentValue result;
        if (RESTIDENT_DEVICEID.equals(identItem)) {
            // Builds a fresh value object on each call, leaving the shared instance untouched.
            result = new RestIdentDeviceIdValue();
            String deviceIdentString = getDevicePathIdentConfig().getValue();
            result.setValueString(deviceIdentString);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        List<String> list = new ArrayList<>();

        // Order is host, project, ident item, ident value; setConnParameters reads the tokens back
        // in exactly this order.
        list.add(getHostURLString());
        list.add(getProjectName());
        list.add(getSelectedIdentItem().toString());
        list.add(getDevicePathIdent().getValue().toString());

        return list;
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor elemSetter) {
        // Consumes four tokens; fewer makes next throw NoSuchElementException.
        elemSetter.setValue(getHostURLStringConfig(), componentIterator.next());
        elemSetter.setValue(getProjectNameConfig(), componentIterator.next());
        // An unrecognised id becomes a null selection, which the validator then flags.
        IRestIdentItem restIdentItem = findRestIdentItem(componentIterator.next());
        elemSetter.setValue(getSelectIdentItemConfig(), restIdentItem);
        elemSetter.setValue(getDevicePathIdentConfig(), componentIterator.next());
    }

    private IRestIdentItem findRestIdentItem(String selID) {
        // Only the device-id item's id string is recognised; any other string, including null,
        // yields null.
        return RESTIDENT_DEVICEID.getIDString().equals(selID) ? RESTIDENT_DEVICEID : null;
    }

    @Override
    public String getDisplayConnectionString() {
        return String.format("<html><b>Rest-Client</b><br><b>%s:</b> %s<br><b>%s:</b> %s<br><b>%s:</b> %s",
                Bundle.ConnTypeRestClient_HostURL(),
                getHostURLString(),
                Bundle.ConnTypeRestClient_Project(),
                getProjectName(),
                Bundle.ConnTypeRestClient_DeviceIdent(),
                Optional.ofNullable(getDevicePathIdent()).map(IRestIdentValue::formatValueString).orElse("null") //NOI18N
        );
    }

    @Override
    public List<IConnectionConfigItem> getConfigItems() {
        return CONFIG_STRING_MAP.getConfigItems();
    }

    @Override
    public String getConfigItem(IConnectionConfigItem configItem) {
        // Config items without a mapped value give "".
        return CONFIG_STRING_MAP.getMappedValue(configItem, this).orElse("");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals an instance of this
        // class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return compareSettings((IConnectionTypeRestClient) obj);
    }

    private boolean compareSettings(IConnectionTypeRestClient other) {
        // The getters turn null into "", so a null URL or project compares equal to an empty one.
        boolean result = Objects.equals(getHostURLString(), other.getHostURLString());
        result = result && Objects.equals(getProjectName(), other.getProjectName());
        result = result && Objects.equals(getSelectedIdentItem(), other.getSelectedIdentItem());
        result = result && Objects.equals(getDevicePathIdent(), other.getDevicePathIdent());
        return result;
    }

    @Override
    public int hashCode() {
        // Equality depends on mutable settings, so a constant hash keeps equal objects hashing
        // alike at the cost of every instance sharing one bucket.
        return 0;
    }

    @Override
    public String getSortKey(int col) {
        String result;
        // Column 0 sorts by host, 1 by project, 2 by the formatted ident value or "" when there is
        // none; any other column gives "".
        switch (col) {
            case 0 -> result = getHostURLString();
            case 1 -> result = getProjectName();
            case 2 -> {
                IRestIdentValue devIdent = getDevicePathIdent();
                result = devIdent != null ? devIdent.formatValueString() : "";
            }
            default -> result = "";

        }
        return result;
    }

}
