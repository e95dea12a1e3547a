/*
 * Keeps one configurable hostname element for IP-based connection types and registers it with the
 * base class in the constructor, so it joins the inherited settings. Validation checks the
 * hostname together with the inherited timeout. The getter turns an unset hostname into an empty
 * string, so isConnectable can test it for real content.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.ipbase;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.base.BaseConnectionType;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.HostnameValidator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation.TimeoutValidator;

import java.util.List;
import java.util.Optional;

/**
 * Provides the hostname element for all IP connection types
 *
 */
public abstract class AbstractBaseConnTypeIP extends BaseConnectionType implements IIPConnectionSettings {

    private static final String PROPNAME_HOSTNAME = "PROP_HOSTNAME";

    private static final String DEFAULT_HOST = null;

    private static final String DUMMY_HOST = "";
    private final Element<String> m_HostName;

    /**
     * Constructor
     */
    public AbstractBaseConnTypeIP() {
        m_HostName = createElement(PROPNAME_HOSTNAME, DEFAULT_HOST);
        registerElement(m_HostName);
    }

    @Override
    public boolean validateSettings(List<String> errList) {
        // Using &= instead of && lets the timeout validator run even when the hostname check
        // fails, so errList collects every problem at once.
        boolean result = HostnameValidator.validateHostName(getHostNameConfig(), errList);
        result &= TimeoutValidator.validateTimeOut(getTimeoutConfig(), errList);

        return result;
    }

    /**
     * Returns this connection's hostname.
     *
     * @return hostname, or an empty string if none is set.
     */
    public String getHostName() {
        // The element starts with a null default, so an unset hostname yields "" here rather than
        // null.
        return Optional.ofNullable(m_HostName.getValue()).orElse("");
    }

    public void setHostName(String host) {
        m_HostName.setValue(host);
    }

    public Element<String> getHostNameConfig() {
        return m_HostName;
    }

    public boolean isConnectable() {
        return hasStringContent(getHostName());
    }

    /**
     * Validates if the passed string is not null and not empty after trimming.
     */
    protected boolean hasStringContent(String string) {
        // null, "" and "   " all give false, while " host " gives true.
        return !Strings.isNullOrEmpty(string) && !string.trim().isEmpty();
    }

}
