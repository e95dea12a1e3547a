/*
 * Holds the Aartesys gateway settings (serial number, login user name and password) as
 * configuration elements that start empty and revalidate themselves whenever their value changes.
 * The settings travel to and from a connection string as a list of three strings in a fixed order:
 * serial number, user name, then the encrypted password. A PasswordEncryptPair caches the plain
 * password with its encrypted form, so encryption and decryption run only when one side differs
 * from the cache; the two methods touching that cache are synchronized on the instance. Equality
 * compares the three values, read through getters that turn null into an empty string.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.aartesyscommon;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.PredicateElementValueChange;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysParamProvider;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysSettings;
import de.telranix.pasw.device.impl.connectiontype.base.passwordencryption.PasswordEncryptPair;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AartesysParameters implements IAartesysSettings {

    private static final String PROPNAME_GATEWAY_SERENUM
            = "PROPNAME_GATEWAY_SERENUM";
    private static final String PROPNAME_GATEWAY_USERNAME
            = "PROPNAME_GATEWAY_USERNAME";
    private static final String PROPNAME_GATEWAY_PASSWORD
            = "PROPNAME_GATEWAY_PASSWORD";

    private static final String DEFAULT_GATEWAY_SERENUM = "";
    private static final String DEFAULT_GATEWAY_USERNAME = "";
    private static final String DEFAULT_GATEWAY_PASSWORD = ""; 

    // Aartesys Gateways serial number
    private final Element<String> m_GatewaySerenum = new Element<>(PROPNAME_GATEWAY_SERENUM);

    // Aartesys Gateways user name
    private final Element<String> m_GatewayUsername = new Element<>(PROPNAME_GATEWAY_USERNAME);

    // Aartesys Gateways password
    private final Element<String> m_GatewayPassword = new Element<>(PROPNAME_GATEWAY_PASSWORD);
    /**
     * Remembers the last plain password together with its encrypted form; read and written only
     * inside the synchronized methods below.
     */
    private final PasswordEncryptPair m_PasswordEncryption;
    
    private final Set<Element> m_Elements;

    public AartesysParameters() {

        // The default is set before initWithDefault so each element starts from the empty string.
        m_GatewaySerenum.setDefaultValue(DEFAULT_GATEWAY_SERENUM);
        m_GatewaySerenum.initWithDefault();
        m_GatewayUsername.setDefaultValue(DEFAULT_GATEWAY_USERNAME);
        m_GatewayUsername.initWithDefault();
        m_GatewayPassword.setDefaultValue(DEFAULT_GATEWAY_PASSWORD);
        m_GatewayPassword.initWithDefault();
        
        m_PasswordEncryption = new PasswordEncryptPair();
        
        // Each listener validates its own element only; setting one value does not re-check the
        // other two.
        ValidationListener validationLstnrSerenum = new ValidationListener(
                m_GatewaySerenum, AartesysParameterValidator::validateSerenum);
        m_GatewaySerenum.addPropertyChangeListener(validationLstnrSerenum);
        
        ValidationListener validationLstnrLoginUser = new ValidationListener(
                m_GatewayUsername, AartesysParameterValidator::validateLoginUsername);
        m_GatewayUsername.addPropertyChangeListener(validationLstnrLoginUser);
        
        ValidationListener validationLstnrLoginPassword = new ValidationListener(
                m_GatewayPassword, AartesysParameterValidator::validateLoginPassword);
        m_GatewayPassword.addPropertyChangeListener(validationLstnrLoginPassword);
        
        m_Elements = new HashSet<>();
        m_Elements.add(m_GatewaySerenum);
        m_Elements.add(m_GatewayUsername);
        m_Elements.add(m_GatewayPassword);
    }

    public Set<Element> getElements() {
        // The view stops callers adding or removing elements, but the elements it returns are the
        // live ones and can still be changed.
        return Collections.unmodifiableSet(m_Elements);
    }
    
    public boolean validateSettings(List<String> errList) {
        return AartesysParameterValidator.validateSettings(this, errList);
    }

    @Override
    public String getGatewaySerenum() {
        // A null element value comes back as an empty string, so callers of this and the other two
        // plain getters never see null.
        return Optional.ofNullable(m_GatewaySerenum.getValue()).orElse("");
    }

    public void setGatewaySerenum(String serenum) {
        m_GatewaySerenum.setValue(serenum);
    }

    @Override
    public String getGatewayUsername() {
        return Optional.ofNullable(m_GatewayUsername.getValue()).orElse("");
    }

    public void setGatewayUsername(String username) {
        m_GatewayUsername.setValue(username);
    }

    @Override
    public Element<String> getGatewayUsernameConfig() {
        return m_GatewayUsername;
    }

    @Override
    public Element<String> getGatewaySerenumConfig() {
        return m_GatewaySerenum;
    }

    @Override
    public String getGatewayPassword() {
        return Optional.ofNullable(m_GatewayPassword.getValue()).orElse("");
    }

    public void setGatewayPassword(String password) {
        m_GatewayPassword.setValue(password);
    }

    @Override
    public Element<String> getGatewayPasswordConfig() {
        return m_GatewayPassword;
    }

    /**
     * Decrypts only when the incoming text differs from the cached encrypted one, so loading the
     * same connection string twice skips the second decryption. On failure the password is cleared
     * and the cache holds an empty password with a null encrypted form, so the same text is tried
     * again on the next call.
     */
    private synchronized void setEncryptedGatewayPassword(String passwordEncrypted,
            IElementAccessor eleSetter) {
        if (!Objects.equals(m_PasswordEncryption.getPasswordEncrypted(), passwordEncrypted)) {
            try {
                String password = PasswordEncryption.decrypt(passwordEncrypted);
                // Goes through the accessor rather than setValue, like the other two values in
                // setConnParameters.
                eleSetter.setValue(m_GatewayPassword, password);
                m_PasswordEncryption.setEncryptedForPassword(password, passwordEncrypted);
            } catch (GeneralSecurityException | IOException ex) {
                Logger.getLogger(AartesysParameters.class.getName()).log(Level.WARNING,
                        "error while decrypting gateway's password", ex);
                eleSetter.setValue(m_GatewayPassword, "");
                m_PasswordEncryption.setEncryptedForPassword("", null);
            }
        }
    }

    /**
     * Encrypts again only when the cache no longer matches the current password, for example after
     * setGatewayPassword changed it. If encryption fails, the warning is logged and whatever
     * encrypted text the cache already held is returned.
     */
    private synchronized String getEncryptedGatewayPassword() {
        String actPassword = getGatewayPassword();
        if (!m_PasswordEncryption.isEncryptionValidForPassword(actPassword)) {
            try {
                m_PasswordEncryption.setEncryptedForPassword(
                        actPassword, PasswordEncryption.encrypt(actPassword));
            } catch (GeneralSecurityException | IOException ex) {
                Logger.getLogger(AartesysParameters.class.getName()).log(Level.WARNING,
                        "error while encrypting gateway's password", ex);
            }
        }
        return m_PasswordEncryption.getPasswordEncrypted();
    }

    /**
     * The order here must match the order setConnParameters reads back.
     */
    public List<String> getParameterListForConnectionString() {

        List<String> result = new ArrayList<>();

        result.add(getGatewaySerenum());
        result.add(getGatewayUsername());
        result.add(getEncryptedGatewayPassword());

        return Collections.unmodifiableList(result);
    }

    /**
     * Takes exactly three items from the iterator, in the order written by
     * getParameterListForConnectionString; with fewer left, Iterator.next throws
     * NoSuchElementException.
     */
    public void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {

        eleSetter.setValue(m_GatewaySerenum, componentIterator.next());
        eleSetter.setValue(m_GatewayUsername, componentIterator.next());
        setEncryptedGatewayPassword(componentIterator.next(), eleSetter);
    }

    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals, which compares values that can change
        // after the object is put into a hash-based collection.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Comparing classes exactly means a subclass instance never equals an AartesysParameters.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        } else {
            return compareSettings((AartesysParameters) obj);
        }
    }

    public boolean compareSettings(IAartesysParamProvider other) {

        // On this side a null serial number reads as an empty string, since the getter maps null
        // to "".
        boolean result = Objects.equals(getGatewaySerenum(), other.getGatewaySerenum());
        result &= Objects.equals(getGatewayUsername(), other.getGatewayUsername());
        result &= Objects.equals(getGatewayPassword(), other.getGatewayPassword());

        return result;
    }
    
    /**
     * Listener, der bei "PropertyChange" des uebergebenen Elements ein
     * Aufruf der Validierungsmethode durchfuehrt.
     */
    private static class ValidationListener implements PropertyChangeListener {
        
        /**
         * Shared by all listeners; it decides which property events count as a value change.
         */
        private static final PredicateElementValueChange
                PREDICATE_ELEMENT_VALUE_CHANGE= new PredicateElementValueChange();

        private final Element<String> m_Ele;
        private final BiFunction<Element<String>, List<String>, Boolean> m_ValidateMethod;
        
        private ValidationListener(Element<String> ele,
                BiFunction<Element<String>, List<String>, Boolean> validateMethod) {

            m_Ele = ele;
            m_ValidateMethod = validateMethod;
        }
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Other property events from the element are ignored, so only a value change triggers
            // validation.
            if (PREDICATE_ELEMENT_VALUE_CHANGE.test(evt)) {
                m_ValidateMethod.apply(m_Ele, new ArrayList<>());
            }
        }
    }
}
