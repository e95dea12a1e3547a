/*
 * Restricts the simple password configuration to a single user, the display user from
 * PasswordTools, and sends that user's validation to PasswordValidator. The constructor gives that
 * user's password an empty initial value, and also its verification element when there is one;
 * setDefaults does the same for the default value. Because the password starts empty, an untouched
 * password passes PasswordValidator and is not sent by SaverPasswordSettings. Other users pass
 * checkPassword without any check. HTML mode access is reported as absent, through a null element
 * and an empty mode set.
 */
package de.telranix.pasw.device.umg96pa.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IHTMLMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSimplePasswordConfigValidating;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;
import de.telranix.pasw.device.umg96pa.configuration.password.PasswordTools;
import de.telranix.pasw.device.umg96pa.configuration.password.PasswordValidator;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class SimplePasswordConfig
        extends BaseSimplePasswordConfigValidating
        implements IConfigItemDefaultSetter {
    
    private static final String PASSWORD_DEFAULT = "";
    private static final Users USERITEM_DEVICE_DISPLAY = PasswordTools.getUsetItemDeviceDisplay();

    /**
     * This is a one-element set, so getAllowedUser and the constructor loop only ever see the
     * display user; a set from Collections.singleton cannot be modified by callers.
     */
    private static final Set<IUser> ALLOWED_USERS = Collections.singleton(USERITEM_DEVICE_DISPLAY);

    public SimplePasswordConfig() {
        super();
        ALLOWED_USERS.stream()
                .forEach(user-> {
                    getPassword(user).setInitialValue(PASSWORD_DEFAULT);
                    // The verification element is wrapped in Optional.ofNullable, so a null result
                    // is skipped instead of being dereferenced.
                    Optional.ofNullable(getPasswordForVerification(user))
                            .ifPresent(ele->ele.setInitialValue(PASSWORD_DEFAULT));
                });
    }

    @Override
    public ISimplePassword getItem() {
        // The object serves as both the configuration item and the ISimplePassword it holds.
        return this;
    }

    @Override
    public void setDefaults() {
        getPassword(USERITEM_DEVICE_DISPLAY)
                .setDefaultValue(PASSWORD_DEFAULT);
        Optional.ofNullable(getPasswordForVerification(USERITEM_DEVICE_DISPLAY))
                .ifPresent(ele -> ele.setDefaultValue(PASSWORD_DEFAULT));
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected boolean checkPassword(IUser item, Element<String> passwordEle) {
        /** just validate the User "Display" */
        return USERITEM_DEVICE_DISPLAY.equals(item) ? PasswordValidator.validatePassword(passwordEle) : true;
    }

    /**
     * no access to the HTML device pages
     *
     * @return null
     */
    @Override
    public Element<IHTMLMode> getHTMLMode() {
        return null;
    }

    /**
     * no access to the HTML device pages
     *
     * @return emptySet
     */
    @Override
    public Set<IHTMLMode> getHTMLModes() {
        return Collections.emptySet();
    }

    /**
     * there is just one possible modus, but you can only set a password for 1
     * user, whoever it is.
     */
    @Override
    public Set<IUser> getAllowedUser() {
        return ALLOWED_USERS;
    }
}
