/*
 * Configures passwords for a single user, the device display user obtained from
 * PasswordTools.getUsetItemDeviceDisplay. The allowed-user set contains only that user. Its
 * password and verification elements default to "0". Password checks call PasswordValidator only
 * for that user. HTML mode is not supported: no mode element is returned and the mode set is
 * empty.
 */
package de.telranix.pasw.device.umg96s2.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IHTMLMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSimplePasswordConfigValidating;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;
import de.telranix.pasw.device.umg96s2.configuration.password.PasswordTools;
import de.telranix.pasw.device.umg96s2.configuration.password.PasswordValidator;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class SimplePasswordConfig extends BaseSimplePasswordConfigValidating implements IConfigItemDefaultSetter {

    private static final String                   PASSWORD_DEFAULT       = "0";
    private static final Users                    USERITEM_DEVICE_DISPLAY;
    /**
     * This is a single-element set built once in the static block. Collections.singleton makes it
     * immutable, and getAllowedUser returns this same instance on every call.
     */
    private static final Set<IUser>               ALLOWED_USERS;

    static {
        USERITEM_DEVICE_DISPLAY = PasswordTools.getUsetItemDeviceDisplay();
        ALLOWED_USERS = Collections.singleton(USERITEM_DEVICE_DISPLAY);
    }

    @Override
    public ISimplePassword getItem() {
        return this;
    }

    @Override
    public void setDefaults() {
        // The password element is used without a null check. The verification element below may be
        // null, and in that case it simply gets no default.
        getPassword(USERITEM_DEVICE_DISPLAY).setDefaultValue(PASSWORD_DEFAULT);
        Optional.ofNullable(getPasswordForVerification(USERITEM_DEVICE_DISPLAY))
            .ifPresent(ele -> ele.setDefaultValue(PASSWORD_DEFAULT));
    }

    /**
     * Only the device display user is validated; all other users are accepted.
     */
    @Override
    protected boolean checkPassword(final IUser item, final Element<String> passwordEle) {
        // The || short-circuits, so for any user other than the display user the result is true
        // before the validator runs. For the display user the result is exactly what
        // PasswordValidator returns.
        return !USERITEM_DEVICE_DISPLAY.equals(item) || PasswordValidator.validatePassword(passwordEle);
    }

    @Override
    public Element<IHTMLMode> getHTMLMode() {
        // Returns null rather than an element, which matches the empty set returned by
        // getHTMLModes.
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
}
