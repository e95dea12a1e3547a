/*
 * Password configuration item with a single user, the device display, whose password and
 * verification copy start from the connection type's stored password or from DEFAULT_PASSWORD.
 * PasswordValidator checks that user's password, factory reset leaves both password elements
 * untouched, and no HTML modes are offered. loadConfig reads the password under a legacy property
 * name when neither the encrypted nor the plain property is stored.
 */
package de.telranix.pasw.device.emd485shared.configuration.password;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IHTMLMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSimplePasswordConfigValidating;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.PasswordConnectionTools;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SimplePasswordConfig extends BaseSimplePasswordConfigValidating implements IConfigItemDefaultSetter {

    public static      String DEFAULT_PASSWORD       = "1000";
    public static final Users USERITEM_DEVICE_DISPLAY = Users.Display;

    /**
     * The only user returned by getAllowedUser.
     */
    private static final Set<IUser> ALLOWED_USERS = Collections.singleton(USERITEM_DEVICE_DISPLAY);

    public SimplePasswordConfig(IDevice device) {
        Element<String> eleFromConnType = PasswordConnectionTools.getPasswordConfig(device.getConnectionType()).orElse(null);
        // An element found on the connection type is used even when its value is null.
        String initialPassword = (eleFromConnType == null) ? DEFAULT_PASSWORD : eleFromConnType.getValue();

        // Password and verification copy get the same initial value, so they agree from the start.
        getPassword(USERITEM_DEVICE_DISPLAY).setInitialValue(initialPassword);
        getPasswordForVerification(USERITEM_DEVICE_DISPLAY).setInitialValue(initialPassword);
    }

    @Override
    public ISimplePassword getItem() {
        return this;
    }

    @Override
    public void setDefaults() {
        // resetToDefaults skips these two elements, so these defaults are not applied by a factory
        // reset.
        getPassword(USERITEM_DEVICE_DISPLAY).setDefaultValue(DEFAULT_PASSWORD);
        getPasswordForVerification(USERITEM_DEVICE_DISPLAY).setDefaultValue(DEFAULT_PASSWORD);
    }

    private boolean isSubitemProtectedFromChangesByFactoryReset(Element<?> subItem) {
        Set<Element<?>> protectedSubItems = ImmutableSet.of(
            getPassword(USERITEM_DEVICE_DISPLAY),
            getPasswordForVerification(USERITEM_DEVICE_DISPLAY));
        return protectedSubItems.contains(subItem);
    }

    @Override
    public void resetToDefaults() {
        // Every element except the password and its verification copy goes back to its default.
        getElements().stream()
            .filter(ele -> !isSubitemProtectedFromChangesByFactoryReset(ele))
            .forEach(Element::setToDefault);
    }

    @Override
    public boolean isToEditAsPassword(IUser usertype) {
        return USERITEM_DEVICE_DISPLAY.equals(usertype);
    }

    @Override
    protected boolean checkPassword(IUser item, Element<String> passwordEle) {
        // Users other than the display pass without any check.
        return USERITEM_DEVICE_DISPLAY.equals(item) ? PasswordValidator.validatePassword(passwordEle) : true;
    }

    @Override
    public Element<IHTMLMode> getHTMLMode() {
        // This item has no HTML mode element, so callers get null.
        return null;
    }

    @Override
    public Set<IHTMLMode> getHTMLModes() {
        return Collections.emptySet();
    }

    @Override
    public Set<IUser> getAllowedUser() {
        return ALLOWED_USERS;
    }

    /**
     * Ist das Passwort unter keinem der üblichen Property-Namen gespeichert, wird es
     * unter dem alten Property-Namen geladen (Rückwärtskompatibilität der Speicherdateien).
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        super.loadConfig(reader, errList);
        // super.loadConfig has already run; the fallback applies only when neither the encrypted
        // nor the plain property for the display password exists.
        if (    reader.loadString(getSaveID(), buildPropNameForPasswordEncrypted(getPassword(USERITEM_DEVICE_DISPLAY)), null) == null
                && reader.loadString(getSaveID(), getPassword(USERITEM_DEVICE_DISPLAY).getName(), null) == null) {
            // A throwaway element carrying the legacy property name lets loadPassword read the old
            // entry, whose value is then copied into both password elements.
            Element<String> dummyPassword = new Element<>("ISimplePassword.Password" + USERITEM_DEVICE_DISPLAY.getIDString());
            loadPassword(reader, dummyPassword);
            getPassword(USERITEM_DEVICE_DISPLAY).setValue(dummyPassword.getValue());
            getPasswordForVerification(USERITEM_DEVICE_DISPLAY).setValue(dummyPassword.getValue());
        }
    }
}
