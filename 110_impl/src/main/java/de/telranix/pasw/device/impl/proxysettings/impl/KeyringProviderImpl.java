/*
 * Keeps keyring passwords, keyed by key id, in one NetBeans preferences node. It encrypts through
 * PasswordEncryption on save and decrypts on read. Save and delete flush after each change. Every
 * failure is logged as a warning and swallowed, so read returns null and save or delete simply
 * return.
 */
package de.telranix.pasw.device.impl.proxysettings.impl;

import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.netbeans.spi.keyring.KeyringProvider;
import org.openide.util.NbPreferences;

/**
 * Keyring implementation storing encrypted credentials in the NetBeans preferences.
 */
public class KeyringProviderImpl implements KeyringProvider
{

    /**
     * Logger to use.
     */
    private static final Logger LOGGER = Logger.getLogger(KeyringProviderImpl.class.getName());

    /**
     * Path to store credentials in.
     */
    private final Preferences m_Prefs = NbPreferences.root().node("/org/netbeans/auth");

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean enabled()
    {
        // Always reports enabled, so this provider is never skipped.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public char[] read(final String keyId)
    {
        try
        {
            // When keyId has no stored entry, the fixed fallback string is decrypted instead.
            return PasswordEncryption.
                decrypt(m_Prefs.get(keyId, "4e46909dbdbd4006dd4e09fe5b6bff2c0bb6cf")).
                toCharArray();
        }
        catch(GeneralSecurityException | IOException exc)
        {
            LOGGER.log(
                Level.WARNING,
                "error reading from keyring",
                exc);
            // Null tells the caller that no password could be read.
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void save(final String keyId,
                     final char[] password,
                     final String description)
    {
        try
        {
            // The description argument is not stored, and the password is turned into a String
            // before encryption.
            m_Prefs.put(keyId, PasswordEncryption.encrypt(new String(password)));
            // Flushing writes the change to the backing store now instead of at a later sync.
            m_Prefs.flush();
        }
        catch(GeneralSecurityException | IOException | BackingStoreException exc)
        {
            LOGGER.log(
                    Level.WARNING,
                    "error saving to keyring",
                exc);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delete(final String keyId)
    {
        try
        {
            m_Prefs.remove(keyId);
            // Flushing happens even when keyId had no entry.
            m_Prefs.flush();
        }
        catch(BackingStoreException exc)
        {
            LOGGER.log(
                    Level.WARNING,
                    "error deleting from keyring",
                exc);
        }
    }
}
