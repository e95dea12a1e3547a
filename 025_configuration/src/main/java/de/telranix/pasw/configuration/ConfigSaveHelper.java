/*
 * Writes typed Element values to an IConfigSaver as strings under each element's name, in the
 * forms that ConfigLoadHelper parses back. Numbers and booleans go through String.valueOf, enums
 * are written as their constant name, and one variant encrypts the string before putting it.
 */
package de.telranix.pasw.configuration;

import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.openide.util.Exceptions;

public class ConfigSaveHelper {

    private final IConfigSaver m_Saver;

    public ConfigSaveHelper(IConfigSaver saver) {
        m_Saver = saver;
    }

    public void saveValueOfInteger(Element<Integer> elem) {
        m_Saver.putValue(elem.getName(), String.valueOf(elem.getValue()));
    }

    public void saveValueOfLong(Element<Long> elem) {
        m_Saver.putValue(elem.getName(), String.valueOf(elem.getValue()));
    }

    public void saveValueOfFloat(Element<Float> elem) {
        m_Saver.putValue(elem.getName(), String.valueOf(elem.getValue()));
    }

    public void saveValueOfBoolean(Element<Boolean> elem) {
        m_Saver.putValue(elem.getName(), String.valueOf(elem.getValue()));
    }

    public void saveValueOfString(Element<String> elem) {
        m_Saver.putValue(elem.getName(), elem.getValue());
    }

    public <T extends Enum<T>> void saveValueOfEnum(Element<T> elem) {
        // Stores name() rather than toString() so that Enum.valueOf in the loader turns it back
        // into the same constant.
        m_Saver.putValue(elem.getName(), elem.getValue().name());
    }

    public void saveValueOfStringEncrypted(Element<String> elem) {
        try {
            m_Saver.putValue(elem.getName(), PasswordEncryption.encrypt(elem.getValue()));
        } catch (GeneralSecurityException | IOException ex) {
            // If encryption fails, nothing is put for this name.
            Exceptions.printStackTrace(ex);
        }
    }
}
