/*
 * Holds a username and a password as two configuration elements and writes them to, or reads them
 * from, a connection string as two tokens: the escaped username followed by the encrypted
 * password. Each element gets a listener that reruns its validator from
 * AuthenticationUsernamePasswordParameterValidator whenever its value changes. Password encryption
 * is cached in a PasswordEncryptionStore, so an unchanged password is not encrypted again, and an
 * incoming token equal to the cached one is not decrypted again. Equality and hash code use the
 * effective username and password.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.PredicateElementValueChange;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.SettingTools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * Auth settings: username password protected
 *
 */
public class AuthenticationUsernamePassword implements IAuthenticationUsernamePassword {

    private static final String PROPNAME_USERNAME = "PROP_USERNAME";
    private static final String PROPNAME_PASSWORD = "PROP_PASSWORD";
    private static final String DEFAULT_USERNAME = "";
    private static final String DEFAULT_PASSWORD = "";

    // USERNAME
    private final Element<String> m_UserName;
    // PASSWORD
    private final Element<String> m_Password;
    private final PasswordEncryptionStore m_PasswordEncryption;
    private final Set<Element> m_Elements;

    public AuthenticationUsernamePassword() {
        // USERNAME
        m_UserName = createElement(PROPNAME_USERNAME, DEFAULT_USERNAME);
        // PASSWORD - encrypted pw
        m_Password = createElement(PROPNAME_PASSWORD, DEFAULT_PASSWORD);
        m_PasswordEncryption = new PasswordEncryptionStore();
        // validation
        ValidationListener validationLstnrLoginUser = new ValidationListener(m_UserName, AuthenticationUsernamePasswordParameterValidator::validateUsername);
        // The listeners are added after createElement has initialised each element with its
        // default, so only later changes reach them.
        m_UserName.addPropertyChangeListener(validationLstnrLoginUser);
        ValidationListener validationLstnrLoginPassword = new ValidationListener(m_Password, AuthenticationUsernamePasswordParameterValidator::validatePassword);
        m_Password.addPropertyChangeListener(validationLstnrLoginPassword);
        // store
        m_Elements = new HashSet<>();
        m_Elements.add(m_UserName);
        m_Elements.add(m_Password);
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
    public String getUserName() {
        // A null value reads as "", so callers never receive null.
        return Optional.ofNullable(m_UserName.getValue()).orElse(DEFAULT_USERNAME);
    }

    @Override
    public Element<String> getUsernameConfig() {
        return m_UserName;
    }

    @Override
    public String getPassword() {
        return Optional.ofNullable(m_Password.getValue()).orElse(DEFAULT_PASSWORD);
    }

    @Override
    public Element<String> getPasswordConfig() {
        return m_Password;
    }

    public List<String> getParameterListForConnectionString() {
        List<String> result = new ArrayList<>();
        // Token order is fixed: index 0 is the escaped username and index 1 is the encrypted
        // password. setConnParameters reads the tokens in that same order, so the two methods must
        // change together.
        result.add(SettingTools.escapeSetting(getUserName()));
        result.add(m_PasswordEncryption.getEncryptedAuthenticationPassword(getPassword()));
        return Collections.unmodifiableList(result);
    }

    /**
     * Consumes exactly two tokens, which the iterator must hold. The username is unescaped to undo
     * escapeSetting. The password goes through the store, which skips decryption when the token
     * matches its cached encryption.
     */
    public void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        // set username
        eleSetter.setValue(getUsernameConfig(), SettingTools.unescapeSetting(componentIterator.next()));
        // set password
        m_PasswordEncryption.setEncryptedAuthenticationPassword(componentIterator.next(), getPasswordConfig(), eleSetter);
    }

    @Override
    public int hashCode() {
        // Uses the same two effective values that compareSettings compares, keeping hashCode
        // consistent with equals.
        return Objects.hash(getUserName(), getPassword());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final AuthenticationUsernamePassword other = (AuthenticationUsernamePassword) obj;
        return compareSettings(other);
    }

    /**
     * Takes the interface, so it can compare against any implementation, while equals only reaches
     * it for the same concrete class. The &= evaluates both comparisons. other must not be null.
     */
    public boolean compareSettings(IAuthenticationUsernamePassword other) {
        boolean result = Objects.equals(getUserName(), other.getUserName());
        result &= Objects.equals(getPassword(), other.getPassword());
        return result;
    }

    /**
     * Validate Listener.
     *
     */
    private static class ValidationListener implements PropertyChangeListener {

        private static final PredicateElementValueChange PREDICATE_ELEMENT_VALUE_CHANGE = new PredicateElementValueChange();

        private final Element<String> m_Ele;
        /**
         * Called with the watched element; validateUsername and validatePassword both match this
         * signature.
         */
        private final BiFunction<Element<String>, List<String>, Boolean> m_ValidateMethod;

        private ValidationListener(Element<String> ele, BiFunction<Element<String>, List<String>, Boolean> validateMethod) {
            m_Ele = ele;
            m_ValidateMethod = validateMethod;
        }

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // The validator runs only for events that the predicate accepts as value changes, and
            // each run gets a fresh empty list for its messages.
            if (PREDICATE_ELEMENT_VALUE_CHANGE.test(evt)) {
                m_ValidateMethod.apply(m_Ele, new ArrayList<>());
            }
        }

    }
}
