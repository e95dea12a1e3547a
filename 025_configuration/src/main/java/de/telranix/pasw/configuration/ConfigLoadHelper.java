/*
 * Fills typed Element objects from string values that an IConfigLoader returns under each
 * element's name. Every loadValueOf method follows the same path. It looks up the name, converts
 * the text to the element's type and sets it, or resets the element to its default when the loader
 * returns null. The encrypted variant decrypts the text before setting it.
 */
package de.telranix.pasw.configuration;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.IOException;
import java.security.GeneralSecurityException;

import org.openide.util.Exceptions;

public class ConfigLoadHelper {

    private final IConfigLoader m_Loader;

    public ConfigLoadHelper(IConfigLoader loader) {
        m_Loader = loader;
    }

    public void loadValueOfInteger(Element<Integer> elem) {
        String value = m_Loader.getValue(elem.getName());
        if (value != null) {
            // If the value is present but not numeric, parseInt throws a NumberFormatException
            // that is not caught here, so the element is left unchanged.
            elem.setValue(Integer.parseInt(value));
        } else {
            elem.setToDefault();
        }
    }

    public void loadValueOfLong(Element<Long> elem) {
        String value = m_Loader.getValue(elem.getName());
        if (value != null) {
            elem.setValue(Long.parseLong(value));
        } else {
            elem.setToDefault();
        }
    }

    public void loadValueOfFloat(Element<Float> elem) {
        String value = m_Loader.getValue(elem.getName());
        if (value != null) {
            elem.setValue(Float.parseFloat(value));
        } else {
            elem.setToDefault();
        }
    }

    public void loadValueOfBoolean(Element<Boolean> elem) {
        String value = m_Loader.getValue(elem.getName());
        if (value != null) {
            elem.setValue(Boolean.parseBoolean(value));
        } else {
            elem.setToDefault();
        }
    }

    public void loadValueOfString(Element<String> elem) {
        String value = m_Loader.getValue(elem.getName());
        if (value != null) {
            elem.setValue(value);
        } else {
            elem.setToDefault();
        }
    }

    public <T extends Enum<T>> void loadValueOfEnum(Element<T> elem, Class<T> e) {
        String value = m_Loader.getValue(elem.getName());
        if (value != null) {
            // The stored text must exactly match a constant's name, as written by
            // ConfigSaveHelper.saveValueOfEnum. Otherwise Enum.valueOf throws an
            // IllegalArgumentException.
            elem.setValue(Enum.valueOf(e, value));
        } else {
            elem.setToDefault();
        }
    }

    public void loadValueOfStringDecrypted(Element<String> elem) {
        try {
            String value = m_Loader.getValue(elem.getName());
            if (value != null) {
                elem.setValue(PasswordEncryption.decrypt(value));
            } else {
                elem.setToDefault();
            }
        } catch (GeneralSecurityException | IOException ex) {
            // When decryption fails, the element is neither set nor reset, so it keeps the value
            // it had before the call.
            Exceptions.printStackTrace(ex);
        }
    }
}
