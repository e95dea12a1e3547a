/*
 * Keeps one string password element per allowed user in an EnumMap, creates them in the
 * constructor and registers them with the inherited element store. Load and save iterate
 * getAllowedUser() and read or write each user's password under one save section. assign copies
 * settings from another ISimplePassword: the passwords of users that are not device-depending,
 * plus the HTML mode, whose element comes from getHTMLMode().
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISimplePassword;
import de.telranix.pasw.device.messages.Message;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSimplePasswordConfig extends AbstractConfigurationItem implements ISimplePassword {

    /**
     * EnumMap iterates in the enum's declaration order and does not accept null keys.
     */
    private final Map<Users, Element<String>> m_Passwords =
            new EnumMap<>(Users.class);

    /**
     * Each element is named "ISimplePassword.Password" plus the user's constant name, which also
     * becomes its key in the store.
     */
    public BaseSimplePasswordConfig() {
        for (Users user : getAllowedUser()) {
            Element<String> pwd = new Element<>("ISimplePassword.Password" + user.name(),
                    getPropertyChangeSupport());
            m_Passwords.put(user, pwd);
            putElement(pwd);
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Passwords();
    }

    @Override
    public Element<String> getPassword(Users user) {
        return m_Passwords.get(user);
    }

    private String getSaveID() {
        return "Device_Passwords";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Users user : getAllowedUser()) {
            reader.loadStringElement(getSaveID(), getPassword(user));
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Users user : getAllowedUser()) {
            writer.saveStringElement(getSaveID(), getPassword(user));
        }
    }

    @Override
    public void assign(IConfigurationItem item) {
        if (item instanceof ISimplePassword) {
            ISimplePassword aItem = (ISimplePassword) item;
            for (Users user : getAllowedUser()) {
                Element<String> othersPwdEle = aItem.getPassword(user);
                Element<String> thisPwdEle = getPassword(user);
                // A null element on the other side means that item has no such user;
                // device-depending users keep their current password.
                if (othersPwdEle != null && !user.isDeviceDepending()) {
                    thisPwdEle.setValue(othersPwdEle.getValue());
                }
            }

            //this is not device depending
            Element<HTMLMode> othersHTMLModeEle = aItem.getHTMLMode();
            // The HTML mode is copied whenever the source has one, independent of the user loop
            // above.
            if (othersHTMLModeEle != null) {
                getHTMLMode().setValue(othersHTMLModeEle.getValue());
            }
        }
    }
}
