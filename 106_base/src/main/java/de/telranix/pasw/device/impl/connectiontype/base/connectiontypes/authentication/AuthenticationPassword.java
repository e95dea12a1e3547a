/*
 * Holds a single password setting as a configuration element and converts it to and from the one
 * encrypted token used in a connection string. A PasswordEncryptionStore caches the encrypted form
 * of the current password, so getParameterListForConnectionString reuses that cache while the
 * password is unchanged. setConnParameters decrypts an incoming token and writes it back into the
 * element through the given accessor. Equality and hash code depend only on the effective
 * password.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationPassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Auth settings: password protected
 *
 */
public class AuthenticationPassword implements IAuthenticationPassword {

    private static final String PROPNAME_PASSWORD = "PROP_PASSWORD";
    private static final String DEFAULT_PASSWORD = "";

    // PASSWORD
    private final Element<String> m_Password;
    private final PasswordEncryptionStore m_PasswordEncryption;
    private final Set<Element> m_Elements;
    /**
     * Effective default: the element's initial value, and the fallback whenever the element's
     * value is null.
     */
    private final String m_DefaultPassword;

    public AuthenticationPassword() {
        this(Optional.empty());
    }

    public AuthenticationPassword(Optional<String> defaultPassword) {
        // PASSWORD - encrypted pw
        m_DefaultPassword = defaultPassword.orElse(DEFAULT_PASSWORD);
        m_Password = createElement(PROPNAME_PASSWORD, m_DefaultPassword);
        m_Elements = Collections.singleton(m_Password);
        // The store is primed here with the initial value, so the first connection-string request
        // for an unchanged password reuses that encryption; if encryption fails, the
        // IllegalStateException escapes the constructor.
        m_PasswordEncryption = new PasswordEncryptionStore();
        // init encryption store with the initial password
        m_PasswordEncryption.getEncryptedAuthenticationPassword(m_Password.getInitialValue());
    }

    private static <T> Element<T> createElement(String name, T defaultValue) {
        Element<T> ele = new Element<>(name);
        ele.setDefaultValue(defaultValue);
        ele.initWithDefault();
        return ele;
    }

    public Set<Element> getElements() {
        return Collections.unmodifiableSet(m_Elements);
    }

    @Override
    public String getPassword() {
        // A null element value reads as the constructor's default, e.g. "" when built with
        // Optional.empty().
        return Optional.ofNullable(m_Password.getValue()).orElse(m_DefaultPassword);
    }

    @Override
    public Element<String> getPasswordConfig() {
        return m_Password;
    }

    public List<String> getParameterListForConnectionString() {
        // Exactly one entry, the encrypted password, which setConnParameters expects back as the
        // next iterator token.
        return Collections.singletonList(m_PasswordEncryption.getEncryptedAuthenticationPassword(getPassword()));
    }

    public void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        // Consumes exactly one token; the iterator must still have one, or next() throws
        // NoSuchElementException.
        m_PasswordEncryption.setEncryptedAuthenticationPassword(componentIterator.next(), getPasswordConfig(), eleSetter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPassword());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final AuthenticationPassword other = (AuthenticationPassword) obj;
        return compareSettings(other);
    }

    /**
     * other must not be null; equals checks this before calling here, and direct callers must do
     * the same.
     */
    public boolean compareSettings(AuthenticationPassword other) {
        return Objects.equals(getPassword(), other.getPassword());
    }
}
