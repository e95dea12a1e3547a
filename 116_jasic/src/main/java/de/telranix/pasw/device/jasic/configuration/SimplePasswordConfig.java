/*
 * Holds the password settings of a jasic device: one text admin password, numeric passwords for
 * the display, HTML, BACnet and Emax users, and an HTML lock mode. Numeric passwords are checked
 * against a per-user upper limit, and the display limit depends on whether the device supports the
 * Graphical option. loadDeviceConfig reads the device text file into initial values, and
 * saveDeviceConfig writes back only the passwords whose elements have changed. The lock mode is
 * always written, as an integer taken from a fixed mode-to-integer map. Each password element and
 * its verification element get the same default and the same loaded value.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.base.Strings;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IHTMLMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSimplePasswordConfigValidating;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.HTMLMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.ValidationLstnr;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFileExt;
import de.telranix.pasw.device.jasic.configfiles.ConfigFileTools;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Configuration of the passwords for the devices of the jasic series
 *
 */
public class SimplePasswordConfig extends BaseSimplePasswordConfigValidating implements IConfigDeviceFileExt, IConfigItemJasicDevice {
    private static final String KEY_ADMIN_PASSWD = "_admin_passwd";
    private static final String KEY_DISPLAY_WASSWD = "_ed_passwd";
    private static final String KEY_HTML_PASSWD = "_html_passwd";
    /**
     * Inclusive upper limit for the HTML password; the lower limit is always 0.
     */
    private static final int PASSWORD_HTML_MAXNUM = 99999999;

    /**
     * Display password limit for devices without the Graphical option; devices with it use the
     * next constant, which allows one more digit.
     */
    private static final int PASSWORD_DISPLAY_MAXNUM = 9999;
    private static final int PASSWORD_DISPLAY_GRAPH_MAXNUM = 99999;

    private static final String KEY_PASSWD_MODE = "_passwd_mode";
    private static final String DEF_ADMIN_PASSWD = "Acme";

    private static final String KEY_BACNET_PASSWD = "_bacnet_password";
    private static final int PASSWORD_BACNET_MAXNUM = 99999999;

    private static final String KEY_EMAX_PASSWD = "_emax_password";
    private static final int PASSWORD_EMAX_MAXNUM = 99999999;

    /**
     * The users this configuration offers; checkPassword accepts any user not handled there
     * without checking.
     */
    private static final Set<Users> ALLOWED_USERS = EnumSet.of(Users.Admin, Users.Display, Users.HTML, Users.BACNet, Users.Emax);
    private static final Set<HTMLMode> ALLOWED_MODES = EnumSet.allOf(HTMLMode.class);

    private static final int PASSWORD_ADMIN_MINIMUM_CHARACTERS = 1;
    private static final int PASSWORD_ADMIN_MAXIMUM_CHARACTERS = 30;
    /**
     * Together with the next constant, this sets the inclusive printable ASCII range allowed in
     * the admin password, from space to tilde.
     */
    private static final char ALLOWED_PASSWORD_CHARACTER_MINIMUM = ' ';
    private static final char ALLOWED_PASSWORD_CHARACTER_MAXIMUM = '~';
    /**
     * Symbols that fall inside the allowed range but are still rejected in the admin password.
     */
    private static final Set<Character> PROHIBITED_SYMBOLS_WITHIN_ALLOWED_CHARACTER_RANGE =
            ImmutableSet.of('"', '\\', '|', '^', '`');

    /**
     * Two-way map between each HTML mode and its integer coding in the device file. The two lock
     * flags are the values 2 and 128, and their combination is their sum, 130.
     */
    private static final BiMap<IHTMLMode, Integer> MODE2INT;
    static {
        BiMap<IHTMLMode, Integer> mode2int = HashBiMap.create();
        mode2int.put(HTMLMode.LockHomepage, 2);
        mode2int.put(HTMLMode.LockConfigurationSeparate, 128);
        mode2int.put(HTMLMode.LockHomepageAndConfigSeparate, Integer.valueOf(2 + 128));
        mode2int.put(HTMLMode.None, 0);
        MODE2INT = mode2int;
    }


    private final Element<IHTMLMode> m_HTMLMode;
    private final IJasicDeviceInformation m_DeviceInfo;


    /**
     * The Constructor
     *
     * @param devInfo the Jasic Device descriptor
     */
    public SimplePasswordConfig(IJasicDeviceInformation devInfo) {
        m_DeviceInfo = devInfo;
        // The mode element is registered through putElement. The validation listener then
        // revalidates the whole configuration whenever the mode changes.
        m_HTMLMode = new Element<>("ISimplePassword.HTMLMode");
        putElement(m_HTMLMode);
        m_HTMLMode.addPropertyChangeListener(new ValidationLstnr(this));
    }

    @Override
    public ISimplePassword getItem() {
        return this;
    }

    /**
     * Sets the default values for the configuration parameter
     */
    @Override
    public void setDefaults() {
        // HTML
        setPasswordDefault(Users.HTML, "0");
        // Display
        setPasswordDefault(Users.Display, "0");
        // Admin
        setPasswordDefault(Users.Admin, DEF_ADMIN_PASSWD);
        // BACNet
        setPasswordDefault(Users.BACNet, "0");
        // Emax
        setPasswordDefault(Users.Emax, "0");

        // No page is locked by default.
        m_HTMLMode.setDefaultValue(HTMLMode.None);
    }


    /**
     * Skips a user whose password or verification element is null, so only existing elements
     * receive a default.
     */
    private void setPasswordDefault(Users user, String deflt) {
        Element<String> password = getPassword(user);
        if (password != null) {
            password.setDefaultValue(deflt);
        }

        Element<String> verification = getPasswordForVerification(user);
        if (verification != null) {
            verification.setDefaultValue(deflt);
        }
    }


    /**
     * Validates the password of the given user; the admin password as text, all others as numbers.
     */
    @Override
    protected boolean checkPassword(IUser item, Element<String> passwordEle) {
        boolean validationSuccessful;
        // Dispatches by user. Admin is checked as text, display, HTML, BACnet and Emax as integers
        // up to their limit, and any other user passes.
        if (Users.Admin.equals(item)) {
            validationSuccessful = checkStringPassword(passwordEle);
        } else if (Users.Display.equals(item)) {
            // For example, "12345" passes on a Graphical device (limit 99999) but fails otherwise
            // (limit 9999).
            validationSuccessful = checkPassword(
                passwordEle,
                m_DeviceInfo.supportsOption(EDeviceOption.Graphical) ? PASSWORD_DISPLAY_GRAPH_MAXNUM : PASSWORD_DISPLAY_MAXNUM);
        } else if (Users.HTML.equals(item)) {
            validationSuccessful = checkPassword(passwordEle, PASSWORD_HTML_MAXNUM);
        } else if (Users.BACNet.equals(item)) {
            validationSuccessful = checkPassword(passwordEle, PASSWORD_BACNET_MAXNUM);
        } else if (Users.Emax.equals(item)) {
            validationSuccessful = checkPassword(passwordEle, PASSWORD_EMAX_MAXNUM);
        } else {
            validationSuccessful = true;
        }
        return validationSuccessful;
    }


    /**
     * A null element or null value passes without changing the failure state. The checks run in a
     * fixed order and stop at the first failure.
     */
    private boolean checkStringPassword(Element<String> passwordElement) {
        if (passwordElement == null) {
            return true;
        }
        String password = passwordElement.getValue();
        if (password == null) {
            return true;
        }

        // An empty string passes this test but fails the length test below, because its length 0
        // is under the minimum of 1.
        if (password.startsWith(" ") || password.endsWith(" ")) {
            passwordElement.setFailure(true, Bundle.Device_Passwords_Jasic_InvalidPassword_Leading_Or_Trailing_Spaces());
            return false;
        }

        // The length is counted in chars, and 1 to 30 are accepted.
        if ((password.length() < PASSWORD_ADMIN_MINIMUM_CHARACTERS) || (password.length() > PASSWORD_ADMIN_MAXIMUM_CHARACTERS)) {
            passwordElement.setFailure(true,
                Bundle.Device_Passwords_Jasic_InvalidPassword_Length(PASSWORD_ADMIN_MINIMUM_CHARACTERS, PASSWORD_ADMIN_MAXIMUM_CHARACTERS));
            return false;
        }

        // The linked set reports each prohibited character once, in order of first appearance. For
        // example, "a|b|^|" yields "|^".
        LinkedHashSet<Character> prohibitedCharactersFound = new LinkedHashSet<>();
        for (char character : password.toCharArray()) {
            if (isCharacterProhibited(character)) {
                prohibitedCharactersFound.add(character);
            }
        }
        if (!prohibitedCharactersFound.isEmpty()) {
            String prohibitedCharactersFoundAsString = prohibitedCharactersFound.stream().map(String::valueOf).collect(Collectors.joining());
            passwordElement.setFailure(true, Bundle.Device_Passwords_Jasic_InvalidPassword_Contains_Prohibited_Characters(prohibitedCharactersFoundAsString));
            return false;
        }
        // Clears any earlier failure once every check passes.
        passwordElement.resetFailure();
        return true;
    }


    private boolean isCharacterProhibited(char character) {
        // Rejects control characters below space, anything above tilde (including all non-ASCII
        // chars), and the listed symbols.
        return (character < ALLOWED_PASSWORD_CHARACTER_MINIMUM) ||
               (ALLOWED_PASSWORD_CHARACTER_MAXIMUM < character) ||
               PROHIBITED_SYMBOLS_WITHIN_ALLOWED_CHARACTER_RANGE.contains(character);
    }


    /**
     * check the numeric password.
     */
    private boolean checkPassword(Element<String> passwordEle, int maxPasswordNr) {
        return checkForInteger(passwordEle, maxPasswordNr);
    }


    /**
     * Checks whether the password is an integer within the range from 0 to the given maximum.
     *
     * <p>In addition the method sets the values and error messages in the password element
     *
     * @param password the elemnt of the password to be checkt
     * @param maxPasswordNr the maximum allowed password
     * @return true if everything matches the demand otherwise false
     */
    private boolean checkForInteger(Element<String> password, int maxPasswordNr) {
        // A null element counts as valid and is left untouched.
        boolean passwordMatchingFormatAndRange = true;

        if (password != null) {
            try {
                // An empty or null value is read as 0 and so passes. For example, "-1" parses but
                // fails because it is below 0.
                int passwordNr = getPasswordAsInt(password);
                if (passwordNr < 0 || passwordNr > maxPasswordNr) {
                    passwordMatchingFormatAndRange = false;
                    setPasswordError(password, maxPasswordNr);
                } else {
                    password.resetFailure();
                }
            } catch (NumberFormatException nfe) {
                passwordMatchingFormatAndRange = false;
                setPasswordError(password, maxPasswordNr);
            }
        }
        return passwordMatchingFormatAndRange;
    }


    private static int getPasswordAsInt(Element<String> passwordEle) {
        String pwdStr = passwordEle.getValue();
        // An empty or null string counts as password 0.
        return Strings.isNullOrEmpty(pwdStr) ? 0 : Integer.parseInt(pwdStr);
    }


    private void setPasswordError(Element<String> password, int maxPasswordNr) {
        String resMsg = Bundle.Device_Passwords_Jasic_InvalidPassword();
        // The bundle text is used as a format string, with the maximum inserted as its argument.
        password.setFailure(true, String.format(resMsg, maxPasswordNr));
    }


    @Override
    public Element<IHTMLMode> getHTMLMode() {
        return m_HTMLMode;
    }

    @Override
    public Set<IHTMLMode> getHTMLModes() {
        // Returns a read-only view of the shared enum set, so callers cannot change the allowed
        // modes.
        return Collections.unmodifiableSet(ALLOWED_MODES);
    }


    @Override
    public Set<IUser> getAllowedUser() {
        return Collections.unmodifiableSet(ALLOWED_USERS);
    }


    @Override
    public void initBeforeUpdate() {
        // Not implemented here and NOT needed
    }

    // ------------- IConfigDeviceFileExt ------------------------------------------------------------------------

    @Override
    public boolean isMyFile(String fileName) {
        // Matches the password file name, ignoring case.
        return ConfigFileTools.getFileNamePasswordConfig().equalsIgnoreCase(fileName);
    }

    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IConfigurationTextInput configTextInitJas, IValueNameResolverService resolver) {
        // Only the admin password is read as a string, with the text default. All others are read
        // as ints with default 0.
        loadPasswd(configText, Users.Admin, KEY_ADMIN_PASSWD, DEF_ADMIN_PASSWD);
        loadPasswd(configText, Users.Display, KEY_DISPLAY_WASSWD, 0);
        loadPasswd(configText, Users.HTML, KEY_HTML_PASSWD, 0);

        int htmlMode = configText.findLastInt(KEY_PASSWD_MODE);
        // An unknown code falls back to None. For example, 130 gives
        // LockHomepageAndConfigSeparate, but 64 gives None.
        IHTMLMode mode = Optional.ofNullable(MODE2INT.inverse().get(htmlMode)).orElse(HTMLMode.None);
        getHTMLMode().setInitialValue(mode);

        loadPasswd(configText, Users.BACNet, KEY_BACNET_PASSWD, 0);
        loadPasswd(configText, Users.Emax, KEY_EMAX_PASSWD, 0);
    }


    private void loadPasswd(IConfigurationTextInput configText, Users user, String userResource, int passwordDefault) {
        // Presence is tested as a substring of the whole config text, and only then is findLastInt
        // used. When the key is absent, the default 0 is stored as "0".
        int password = configText.toString().contains(userResource) ? // Checks if the config does contain the value of the resource
            configText.findLastInt(userResource) : // get the password configured in the config file
            passwordDefault; // get the default password if nothing is to be loaded from the User on the Device

        // The loaded number becomes its decimal string, so leading zeros in the file are not kept.
        initWithLoadedSettings(user, "" + password);
    }

    /**
     * Sets the password and its verification copy to the same initial value, skipping whichever
     * element is null.
     */
    private void initWithLoadedSettings(Users user, String loadedPassword) {
        Element<String> passwordEle = getPassword(user);
        if (passwordEle != null) {
            passwordEle.setInitialValue(loadedPassword);
        }

        Element<String> verificationEle = getPasswordForVerification(user);
        if (verificationEle != null) {
            verificationEle.setInitialValue(loadedPassword);
        }
    }


    private void loadPasswd(IConfigurationTextInput configText, Users user, String userResource, String passwordDefault) {
        String password = configText.toString().contains(userResource) ? // Checks if the config does contain the value of the resource
            configText.findLastString(userResource) : // get the password configured in the config file
            passwordDefault; // get the default password if nothing is to be loaded from the User on the Device

        initWithLoadedSettings(user, password);
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        // Passwords whose elements have not changed are not written at all, whereas the HTML mode
        // entry is written every time.
        savePasswd(configText, Users.Admin, KEY_ADMIN_PASSWD, false);
        savePasswd(configText, Users.Display, KEY_DISPLAY_WASSWD, true);
        savePasswd(configText, Users.HTML, KEY_HTML_PASSWD, true);

        // A null mode, or one missing from the map, is written as 0, the same code as None.
        int mode = Optional.ofNullable(getHTMLMode().getValue())
            .map(MODE2INT::get)
            .orElse(Integer.valueOf(0));
        configText.setIntEntry(KEY_PASSWD_MODE, mode);

        savePasswd(configText, Users.BACNet, KEY_BACNET_PASSWD, true);
        savePasswd(configText, Users.Emax, KEY_EMAX_PASSWD, true);
    }


    private void savePasswd(IConfigurationTextOutput configText, Users user, String userResource, boolean asInt) {
        Element<String> passwordElement = getPassword(user);
        if (passwordElement != null && passwordElement.hasChanged()) {
            if (asInt) {
                // Numeric passwords are written as ints, so an empty value is saved as 0.
                configText.setIntEntry(userResource, getPasswordAsInt(passwordElement));
            } else {
                configText.setStringEntry(userResource, passwordElement.getValue());
            }
        }

    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        super.loadConfig(reader, errList);

        // Ensures the mode is never null after loading a stored configuration, so later reads of
        // the mode can rely on a value.
        if (getHTMLMode().getValue() == null) {
            getHTMLMode().setValue(HTMLMode.None);
        }
    }
}
