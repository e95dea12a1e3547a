package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public interface ISimplePassword extends IConfigurationItem {
    /**
     * Password slots. Only BACNet and Emax are device depending. Display, BACNet and Emax carry
     * translated display names; the others show their constant name.
     */
    public enum Users {
        /**
         * These Bundle calls run once, when the enum class is initialized. The translated names
         * are then fixed for as long as the class stays loaded.
         */
        Admin(false), User(false), Guest(false), Display(false, Bundle.Password_Users_DisplayPassword()), HTML(false), BACNet(true,
                Bundle.Password_Users_BACNetPassword()), Emax(true, Bundle.Password_Users_EmaxPassword());
        private final boolean m_DeviceDepending;
        private final String m_Translate;

        private Users(boolean isDeviceDepending) {
            this(isDeviceDepending, null);
        }

        private Users(boolean isDeviceDepending, String translated) {
            m_DeviceDepending = isDeviceDepending;
            m_Translate = translated;
        }

        public boolean isDeviceDepending() {
            return m_DeviceDepending;
        }

        /**
         * Returns the String for display
         * @return the String for display
         */
        public String getDisplayString() {
            // Without a translation the constant name is shown, e.g. Admin displays "Admin".
            // toString is not overridden, so display code should call this method instead.
            return (m_Translate == null) ? name() : m_Translate;
        }
    };

    /**
     * Key prefix "Password.HTMLMode.". A missing entry is logged and the raw key is shown.
     */
    public enum HTMLMode {
        None,
        LockHomepage,
        LockConfigurationSeparate,
        LockHomepageAndConfigSeparate;

        @Override
        public String toString() {
            final String keyI18N = "Password.HTMLMode." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(ISimplePassword.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }
    };

    /**
     * A single password key serves every user. getPassword picks the slot by its Users argument.
     */
    public static final String PROPERTY_PASSWORD = "ISimplePassword.Password";
    public static final String PROPERTY_HTMLMODE = "ISimplePassword.HTMLMode";

    /**
     * Returns a set of Names for Passwords
     * @return a set of Names for Passwords
     */
    Set<Users> getAllowedUser();

    /**
     * Returns the possible modes for html
     * @return the possible modes for html
     */
    Set<HTMLMode> getHTMLModes();

    /**
     * Returns the Element containing the Password for this user
     * @param user the user to get the password for
     * @return the Element containing the Password for this user
     */
    Element<String> getPassword(Users user);

    /**
     * Returns the Element containing the HTMLMode
     * @return the Element containing the HTMLMode
     */
    Element<HTMLMode> getHTMLMode();

    /**
     * Sets the default values
     */
    void setDefaults();
}
