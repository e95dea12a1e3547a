/*
 * Caches one password together with its encrypted form in a PasswordEncryptPair and converts
 * between the two on request. getEncryptedAuthenticationPassword encrypts only when the pair is
 * not valid for the given password. setEncryptedAuthenticationPassword decrypts only when the
 * incoming token differs from the cached one, and writes the result into a configuration element.
 * Both methods lock on the pair, so reads and updates from different threads do not interleave.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.impl.connectiontype.base.passwordencryption.PasswordEncryptPair;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Encrypt/decrypt logic for Authentication passwords.
 *
 */
public class PasswordEncryptionStore {

    private static final Logger LOGGER = Logger.getLogger(PasswordEncryptionStore.class.getName());
    // PASSWORD - encrypted pw
    private final PasswordEncryptPair m_PasswordEncryption;

    /**
     * Ctor.
     */
    public PasswordEncryptionStore() {
        m_PasswordEncryption = new PasswordEncryptPair();
    }

    public void setEncryptedAuthenticationPassword(String passwordEncrypted, Element<String> passwordEle, IElementAccessor eleSetter) {
        // The lock is the final pair field, which both methods share, so a decrypt-and-store
        // cannot overlap an encrypt-and-read.
        synchronized (m_PasswordEncryption) {
            // An incoming token equal to the cached one leaves both element and pair untouched, so
            // reading the same connection string again neither decrypts nor sets the element
            // again.
            if (!Objects.equals(m_PasswordEncryption.getPasswordEncrypted(), passwordEncrypted)) {
                try {
                    // decrypt
                    String password = PasswordEncryption.decrypt(passwordEncrypted);
                    // update model
                    eleSetter.setValue(passwordEle, password);
                    // update encryption store
                    m_PasswordEncryption.setEncryptedForPassword(password, passwordEncrypted);
                } catch (GeneralSecurityException | IOException ex) {
                    // After a failed decrypt, the element is cleared to "" and the pair records ""
                    // paired with null instead of the unreadable token.
                    LOGGER.log(Level.WARNING, "error while decrypting authentication password", ex);
                    // init encryption store with empty default
                    eleSetter.setValue(passwordEle, "");
                    m_PasswordEncryption.setEncryptedForPassword("", null);
                }
            }
        }
    }

    public String getEncryptedAuthenticationPassword(String actPassword) {
        String passwordEncrypted;
        synchronized (m_PasswordEncryption) {
            // Encrypts only when the pair does not report its stored encryption as valid for
            // actPassword; otherwise the cached token is returned as is.
            if (!m_PasswordEncryption.isEncryptionValidForPassword(actPassword)) {
                String encryptedPassword;
                try {
                    // encrypt
                    encryptedPassword = PasswordEncryption.encrypt(actPassword);
                    // update encryption store
                    m_PasswordEncryption.setEncryptedForPassword(actPassword, encryptedPassword);
                } catch (GeneralSecurityException | IOException ex) {
                    // Without an update the pair keeps its earlier contents, so the failure is
                    // passed to the caller instead of returning a value of a previous password.
                    LOGGER.log(Level.WARNING, "error while encrypting authentication password", ex);
                    throw new IllegalStateException("error while encrypting authentication password", ex);
                }
            }
            // Read inside the lock, so the returned token belongs to the pair state that was just
            // checked or set.
            passwordEncrypted = m_PasswordEncryption.getPasswordEncrypted();
        }
        return passwordEncrypted;
    }

}
