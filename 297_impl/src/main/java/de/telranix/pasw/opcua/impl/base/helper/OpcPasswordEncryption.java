/*
 * Encrypts and decrypts OPC client passwords and marks encrypted text with a fixed prefix, so each
 * direction can tell whether work is needed. Null values, and values already in the target form,
 * pass through unchanged. Either call can be repeated safely. A cryptographic or I/O failure is
 * logged and the input is returned as it is.
 */
package de.telranix.pasw.opcua.impl.base.helper;

import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OpcPasswordEncryption {

    /**
     * The marker both methods test with startsWith; it contains no regex metacharacters, so
     * replaceFirst removes it literally.
     */
    private static final String ENCRYPTED_PW_PREFIX = "PWD_ENCRYPTED:";
    private static final Logger LOGGER = Logger.getLogger(OpcPasswordEncryption.class.getName());

    public static String encryptPasswordIfRequired(String password) {
        String ret;

        // A value that already has the prefix is not encrypted again.
        if (password != null && !password.startsWith(ENCRYPTED_PW_PREFIX)) {
            try {
                LOGGER.log(Level.FINE, "Encrypting password...");
                final String encryptedPassword = PasswordEncryption.encrypt(password);
                ret = ENCRYPTED_PW_PREFIX + encryptedPassword;
            } catch (GeneralSecurityException | IOException e) {
                LOGGER.log(Level.WARNING, "Unable to encrypt OPC client password", e);
                // On failure the plain password is returned without a prefix, so decryption later
                // leaves it untouched.
                ret = password;
            }
        } else {
            ret = password;
        }
        return ret;
    }

    public static String decryptPasswordIfRequired(String password) {
        String ret;

        if (password != null && password.startsWith(ENCRYPTED_PW_PREFIX)) {
            try {
                LOGGER.log(Level.FINE, "Decrypting password...");
                final String passwordWithoutPrefix = password.replaceFirst(ENCRYPTED_PW_PREFIX, "");
                ret = PasswordEncryption.decrypt(passwordWithoutPrefix);
            } catch (GeneralSecurityException | IOException e) {
                LOGGER.log(Level.WARNING, "Unable to decrypt OPC client password.", e);
                // On failure the still-prefixed input is returned, not a decrypted value.
                ret = password;
            }
        } else {
            ret = password;
        }
        return ret;
    }
}
