/*
 * Keeps one string element per user category and one HTML lock-mode element, all registered with
 * the base item so they share its property change support. The validate method checks only the
 * Display and HTML passwords, each of which must be a number from 0 to 9999. The static
 * loadPasswords and savePasswords methods copy values between the configuration's ISimplePassword
 * item and a ConfigurationText under fixed keys. Display and HTML are stored as integers, the
 * other passwords as strings, and the HTML mode as a numeric code. The loadConfig and saveConfig
 * methods pass every password through a reader or writer under a single save ID.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISimplePassword;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parameterklasse für SimplePassword
 *
 */
public class SimplePasswordConfig
        extends AbstractConfigurationItem
        implements ISimplePassword
{
    /** erlaubte Benutzer */
    private static final Set<ISimplePassword.Users> ALLOWED_USERS = Collections.unmodifiableSet(EnumSet.allOf(ISimplePassword.Users.class));

    /** erlaubte Passwort-Settings für das HTML-Interface */
    private static final Set<HTMLMode> ALLOWED_MODES = Collections.unmodifiableSet(EnumSet.allOf(ISimplePassword.HTMLMode.class));

    /** Einzelne Passwort User - String Editor */
    private final Map<Users, Element<String>> m_Passwords = new HashMap<Users, Element<String>>(5);

    /** spezielle Sperrmoduseinstellungen für das HTML-Interface */
    private final Element<HTMLMode> m_HTMLMode;

    /**
     * Creates one element per Users constant, named from the constant, so Admin becomes
     * "ISimplePassword.PasswordAdmin". The map keeps the elements for getPassword, and putElement
     * registers each one with the base item.
     */
    public SimplePasswordConfig()
    {
        for (ISimplePassword.Users t : ISimplePassword.Users.values())
        {
            Element<String> pswd = new Element<String>("ISimplePassword.Password" + t.name(), super.getPropertyChangeSupport());
            m_Passwords.put(t, pswd);
            super.putElement(pswd);
        }
        m_HTMLMode = new Element<HTMLMode>("ISimplePassword.HTMLMode", super.getPropertyChangeSupport());
        super.putElement(m_HTMLMode);
    }

    @Override
    public String getDisplayName()
    {
        return ResourceTool.getResource("Device.Passwords");
    }

    /**
     * The parameter is ignored. Using &= instead of && makes both checks run, so both elements get
     * their failure marker set or cleared even when the first check fails.
     */
    @Override
    public boolean validate(IConfigurationItem parmeters)
    {
        boolean valid = true;
        valid &= checkForInteger(getPassword(Users.Display));
        valid &= checkForInteger(getPassword(Users.HTML));
        return valid;
    }

    /**
     * Null and empty values count as "0" and pass. "12345" fails because it is above 9999, "-1"
     * fails because it is negative, and "abc" fails through NumberFormatException. As a side
     * effect, the element's failure marker is set or cleared to match the result.
     */
    private boolean checkForInteger(Element<String> pswd)
    {
        boolean valid = true;
        try
        {
            String s = pswd.getValue();
            if (s == null)
            {
                s = "0";
            }
            if (s.isEmpty())
            {
                s = "0";
            }
            int value = Integer.parseInt(s);
            if (value < 0 || value > 9999)
            {
                valid = false;
                pswd.setFailure(true, "Not a number between 0000 and 9999");
            }
            else
            {
                pswd.resetFailure();
            }
        }
        catch (NumberFormatException ex)
        {
            valid = false;
            pswd.setFailure(true, "Not a number between 0000 and 9999");
        }
        return valid;
    }

    @Override
    public Element<HTMLMode> getHTMLMode()
    {
        return m_HTMLMode;
    }

    @Override
    public Set<HTMLMode> getHTMLModes()
    {
        return ALLOWED_MODES;
    }

    @Override
    public Set<Users> getAllowedUser()
    {
        return ALLOWED_USERS;
    }

    @Override
    public Element<String> getPassword(Users user)
    {
        return m_Passwords.get(user);
    }

    /**
     * Lädt alle Danten aus einer ConfigurationAscii.
     *
     * @param config die Configuration
     * @param cOD    Configurationdata
     */
    public static void loadPasswords(IConfiguration config, ConfigurationText cOD)
    {
        // Does nothing when the configuration has no ISimplePassword item. Each value becomes the
        // element's initial value rather than an edited one.
        if (config.hasConfigurationItem(ISimplePassword.class))
        {
            ISimplePassword sP = config.getConfigurationItem(ISimplePassword.class);
            loadPasswd(cOD, sP, Users.Admin, "_admin_passwd", false);
            loadPasswd(cOD, sP, Users.User, "_user_passwd", false);
            loadPasswd(cOD, sP, Users.Guest, "_guest_passwd", false);
            loadPasswd(cOD, sP, Users.Display, "_ed_passwd", true);
            loadPasswd(cOD, sP, Users.HTML, "_html_passwd", true);
            HTMLMode mode;
            // The codes are 0 for None, 2 for LockHomepage, 128 for separate configuration lock,
            // and 130 (128 + 2) for both. Any other code falls back to None.
            int passwdMode = cOD.findLastInt("_passwd_mode");
            switch (passwdMode)
            {
            case 0:
                mode = HTMLMode.None;
                break;
            case 2:
                mode = HTMLMode.LockHomepage;
                break;
            case 128:
                mode = HTMLMode.LockConfigurationSeparate;
                break;
            case 130:
                mode = HTMLMode.LockHomepageAndConfigSeparate;
                break;
            default:
                mode = HTMLMode.None;
                break;
            }
            sP.getHTMLMode().setInitialValue(mode);
        }
    }

    /**
     * Laden des Passworts
     *
     * @param cOD     - Konfigspeicher
     * @param sP      - Parametrisierung
     * @param type    - Zugangsklasse
     * @param alias   - Schlüssel des Wertes
     * @param numeric - handelt es sich um einen numerischen Wert
     */
    private static void loadPasswd(ConfigurationText cOD, ISimplePassword sP, Users type, String alias, boolean numeric)
    {
        // A numeric entry is turned back into a decimal string, so a stored 42 becomes "42" and
        // any leading zeros are lost.
        if (numeric)
        {
            int val = cOD.findLastInt(alias);
            sP.getPassword(type).setInitialValue("" + val);
        }
        else
        {
            String str = cOD.findLastString(alias);
            sP.getPassword(type).setInitialValue(str);
        }
    }

    /**
     * Speichert alle Danten in eine ConfigurationAscii.
     *
     * @param config die Configuration
     * @param cOD    die ConfigurationAscii
     */
    public static void savePasswords(IConfiguration config, ConfigurationText cOD)
    {
        // Mirrors loadPasswords with the same keys. Unlike the passwords, the mode entry is
        // written on every save, and a null mode is written as 0.
        if (config.hasConfigurationItem(ISimplePassword.class))
        {
            ISimplePassword sP = config.getConfigurationItem(ISimplePassword.class);
            savePasswd(cOD, sP, Users.Admin, "_admin_passwd", false);
            savePasswd(cOD, sP, Users.User, "_user_passwd", false);
            savePasswd(cOD, sP, Users.Guest, "_guest_passwd", false);
            savePasswd(cOD, sP, Users.Display, "_ed_passwd", true);
            savePasswd(cOD, sP, Users.HTML, "_html_passwd", true);
            int passwdMode;
            HTMLMode mode = sP.getHTMLMode().getValue();
            if (mode == null)
            {
                mode = HTMLMode.None;
            }
            switch (mode)
            {
            case None:
                passwdMode = 0;
                break;
            case LockHomepage:
                passwdMode = 2;
                break;
            case LockConfigurationSeparate:
                passwdMode = 128;
                break;
            case LockHomepageAndConfigSeparate:
                passwdMode = 130;
                break;
            default:
                passwdMode = 0;
                break;
            }
            cOD.setIntEntry("_passwd_mode", passwdMode);
        }
    }

    /**
     * Setzt einen Wert in der Datei <b>in</b> um wenn der Value im Parameter sich geändert hat.
     *
     * @param cOD     Speicher für die Schlüssewerte
     * @param sP      Parametrisierung
     * @param type    Zugangsklasse
     * @param numeric handelt es sich um einen numerischen Wert
     * @param alias   Schlüssel für die Speicherung
     */
    private static void savePasswd(ConfigurationText cOD, ISimplePassword sP, Users type, String alias, boolean numeric)
    {
        // Writes nothing unless the element has changed, so an unchanged password keeps its
        // existing text entry. A numeric value that is null or empty is written as 0, "0042" is
        // written as 42, and a non-number such as "abc" makes Integer.parseInt throw
        // NumberFormatException out of savePasswords.
        Element<String> el = sP.getPassword(type);
        if (el.hasChanged())
        {
            if (numeric)
            {
                String str = el.getValue();
                if (str == null)
                {
                    str = "0";
                }
                if (str.isEmpty())
                {
                    str = "0";
                }
                cOD.setIntEntry(alias, Integer.parseInt(str));
            }
            else
            {
                cOD.setStringEntry(alias, el.getValue());
            }
        }
    }

    /** Konstante */
    private String getSaveID()
    {
        // loadConfig and saveConfig share this key, so changing it stops earlier saved passwords
        // from being found.
        return "Device_Passwords";
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> messages)
    {
        // The set holds every Users constant, so each password is read under the same save ID.
        // Load and save both walk the constants in declaration order.
        for (Users usr : getAllowedUser())
        {
            reader.loadStringElement(getSaveID(), getPassword(usr));
        }
    }

    @Override
    public void saveConfig(final IConfigWriter writer)
    {
        for (Users usr : getAllowedUser())
        {
            writer.saveStringElement(getSaveID(), getPassword(usr));
        }
    }
}
