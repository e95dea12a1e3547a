/*
 * Holds device login settings as three configuration elements (user name, password and encryption
 * mode) and converts them into and out of three connection-string tokens. Getters read the element
 * values and turn a null user name or password into an empty string, while setters write the
 * elements directly. getParameterListForConnectionString and setConnParameters use the same token
 * order, so a list written by one can be read back by the other. Equality and hash code both
 * compare user name, password and encryption flag.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.devicesecurity;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.EncryptionMode;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IDeviceSecurity;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class DeviceSecurity implements IDeviceSecurity {

    private static final String PROPNAME_USERNAME = "PROP_USERNAME";
    private static final String PROPNAME_PASSWORD = "PROP_PASSWORD";
    private static final String PROPNAME_ENCRYPTMODE = "PROP_ENCRYPTMODE";
    private static final String DEFAULT_USERNAME = "";
    private static final String DEFAULT_PASSWORD = "";
    /**
     * The two modes a caller can choose from; getEncryptionModes returns this read-only set.
     */
    private static final Set<EncryptionMode> ENCRYPTION_MODES = Collections.unmodifiableSet(EnumSet.of(EncryptionMode.ACTIVE, EncryptionMode.NOT_ACTIVE));
    /**
     * A new instance therefore reports isEncrypted() as true.
     */
    private static final EncryptionMode DEFAULT_ENCRYPTEDMODE = EncryptionMode.ACTIVE;

    /**
     * Tokens written for the encryption flag; when parsing, only the exact ON string means
     * encrypted.
     */
    private static final String SAVESTRING_ENCRYPTION_OFF = "0";
    private static final String SAVESTRING_ENCRYPTION_ON = "1";

    private final Element<String> m_UserName;
    private final Element<String> m_Password;
    private final Element<EncryptionMode> m_Encrypted;
    /**
     * Holds the three elements for getElements, which returns a read-only view of the set.
     */
    private final Set<Element> m_Elements;

    public DeviceSecurity() {
        m_UserName = createElement(PROPNAME_USERNAME, DEFAULT_USERNAME);
        m_Password = createElement(PROPNAME_PASSWORD, DEFAULT_PASSWORD);
        m_Encrypted = createElement(PROPNAME_ENCRYPTMODE, DEFAULT_ENCRYPTEDMODE);

        m_Elements = new HashSet<>();
        m_Elements.add(m_UserName);
        m_Elements.add(m_Password);
        m_Elements.add(m_Encrypted);

    }

    /**
     * As in BaseConnectionType.createElement, the default is set before initWithDefault so that
     * the element starts at it.
     */
    private static <T> Element<T> createElement(String name, T defaultValue) {
        Element<T> ele = new Element(name);
        ele.setDefaultValue(defaultValue);
        ele.initWithDefault();
        return ele;
    }

    public Set<Element> getElements() {
        return Collections.unmodifiableSet(m_Elements);
    }

    @Override
    public String getUserName() {
        return Optional.ofNullable(m_UserName.getValue()).orElse("");
    }

    public void setUsername(String name) {
        m_UserName.setValue(name);
    }

    public Element<String> getUsernameConfig() {
        return m_UserName;
    }

    @Override
    public String getPassword() {
        return Optional.ofNullable(m_Password.getValue()).orElse("");
    }

    public void setPassword(String password) {
        m_Password.setValue(password);
    }

    public Element<String> getPasswordConfig() {
        return m_Password;
    }

    @Override
    public boolean isEncrypted() {
        // A null mode counts as not encrypted.
        return EncryptionMode.ACTIVE.equals(m_Encrypted.getValue());
    }

    public void setEncrypted(boolean encrypt) {
        EncryptionMode encryptMode = getEncryptionMode(encrypt);
        m_Encrypted.setValue(encryptMode);
    }

    private EncryptionMode getEncryptionMode(boolean encrypt) {
        return encrypt ? EncryptionMode.ACTIVE : EncryptionMode.NOT_ACTIVE;
    }

    public Set<EncryptionMode> getEncryptionModes() {
        return ENCRYPTION_MODES;
    }

    public Element<EncryptionMode> getEncryptionModeConfig() {
        return m_Encrypted;
    }

    public List<String> getParameterListForConnectionString() {
        List<String> result = new ArrayList<>();
        result.add(SettingTools.escapeSetting(getUserName()));
        result.add(SettingTools.escapeSetting(getPassword()));
        // For example, after setEncrypted(false) this token is "0".
        result.add(isEncrypted() ? SAVESTRING_ENCRYPTION_ON : SAVESTRING_ENCRYPTION_OFF);
        return Collections.unmodifiableList(result);
    }

    public void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {

        // Reads exactly three tokens in the order that getParameterListForConnectionString writes
        // them and leaves any later tokens on the iterator; with fewer than three, next() throws
        // NoSuchElementException.
        eleSetter.setValue(getUsernameConfig(), SettingTools.unescapeSetting(componentIterator.next()));
        eleSetter.setValue(getPasswordConfig(), SettingTools.unescapeSetting(componentIterator.next()));
        // Any token other than "1", such as "0" or "true", sets NOT_ACTIVE.
        eleSetter.setValue(getEncryptionModeConfig(), getEncryptionMode(SAVESTRING_ENCRYPTION_ON.equals(componentIterator
                .next())));
    }

    @Override
    public int hashCode() {
        // Uses the same three values as compareSettings, so equal objects get equal hash codes.
        return Objects.hash(getUserName(), getPassword(), isEncrypted());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Needs the exact same runtime class, whereas compareSettings alone accepts any
        // IDeviceSecurity.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        DeviceSecurity other = (DeviceSecurity) obj;
        return compareSettings(other);
    }

    public boolean compareSettings(IDeviceSecurity other) {
        // Objects.equals tolerates a null name coming from another IDeviceSecurity implementation.
        boolean result = Objects.equals(getUserName(), other.getUserName());
        result &= Objects.equals(getPassword(), other.getPassword());
        result &= (isEncrypted() == other.isEncrypted());

        return result;
    }
}
