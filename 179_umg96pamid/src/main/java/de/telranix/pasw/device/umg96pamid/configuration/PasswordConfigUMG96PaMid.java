/*
 * Configures the device's single write-access password together with a verification copy, and
 * validates it with PasswordValidator. Both start from the password held by the device's
 * connection type, or from the default when there is none, and a factory reset leaves them
 * unchanged. Loading falls back to a password saved under the old write-access user. Only the
 * write user is allowed and edited as a password, and no HTML modes are offered.
 */
package de.telranix.pasw.device.umg96pamid.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.ITagNotTransmitToMany;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IHTMLMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSimplePasswordConfigValidating;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.PasswordConnectionTools;
import de.telranix.pasw.device.umg96pamid.authentication.PasswordUtils;
import de.telranix.pasw.device.umg96pamid.authentication.PasswordValidator;
import de.telranix.pasw.device.umg96pamid.configuration.password.PasswordConfigTools;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class PasswordConfigUMG96PaMid extends BaseSimplePasswordConfigValidating implements IConfigItemDefaultSetter, IConfigItemFactory<ISimplePassword>, ITagNotTransmitToMany
{
    private static final IUser WRITE_USER = PasswordConfigTools.getWriteAccessUser();
    private static final IUser WRITE_USER_OLD = PasswordConfigTools.getWriteAccessUserOld();
    /**
     * Other users are not allowed, and checkPassword lets any non-write user pass without
     * validation.
     */
    private static final Set<IUser> ALLOWED_USERS = Collections.singleton(WRITE_USER);
    private static final String DEFAULT_PASSWORD = PasswordUtils.getDefaultPassword();
    private final IDevice m_Device;

    public PasswordConfigUMG96PaMid(IDevice device)
    {
        m_Device = device;
        // A connection type without a password element gives null here, which selects the default
        // "10000" below.
        final Element<String> eleFromConnType = PasswordConnectionTools.getPasswordConfig(m_Device.getConnectionType()).orElse(null);
        final String initialPassword = (eleFromConnType == null) ? DEFAULT_PASSWORD : eleFromConnType.getValue();
        // The password and its verification copy get the same initial value, so they start out
        // matching.
        getPassword(WRITE_USER).setInitialValue(initialPassword);
        getPasswordForVerification(WRITE_USER).setInitialValue(initialPassword);
    }



    @Override
    public  ISimplePassword getItem(){
        return this;
    }

    @Override
    public void setDefaults()   {
        getPassword(WRITE_USER).setDefaultValue(DEFAULT_PASSWORD);
        getPasswordForVerification(WRITE_USER).setDefaultValue(DEFAULT_PASSWORD);
    }

    /**
     * The set is rebuilt on each call from the current elements, so it reflects whatever
     * getPassword returns at that moment.
     */
    private boolean isSubitemProtectedFromChangesByFactoryReset(Element<?> subItem) {
        final Set<Element<?>> protectedSubItems = ImmutableSet.of(getPassword(WRITE_USER),
                                                                  getPasswordForVerification(WRITE_USER));

        return protectedSubItems.contains(subItem);
    }

    @Override
    public void resetToDefaults() {
        // Every element except the write user's password and its verification copy is reset, so
        // the device password survives a factory reset.
        getElements().stream()
                .filter(ele -> !isSubitemProtectedFromChangesByFactoryReset(ele))
                .forEach(Element::setToDefault);
    }

    @Override
    public boolean isToEditAsPassword(IUser usertype) {
        return WRITE_USER.equals(usertype);
    }


    @Override
    protected boolean checkPassword(IUser item,
                                 Element<String> passwordEle) {
        // Input is required and no error list is passed. An empty or malformed write password
        // therefore fails, and its message is set only on the element.
        return WRITE_USER.equals(item) ? PasswordValidator.validatePassword(passwordEle, Optional.empty() , true) : true;
    }

    @Override
    public Element<IHTMLMode> getHTMLMode(){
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

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        super.loadConfig(reader, errList);

        // Fall back to the password stored under the old write-access user
        if((reader.loadString(getSaveID(), buildPropNameForPasswordEncrypted(getPassword(WRITE_USER)), null) == null) &&
           (reader.loadString(getSaveID(), getPassword(WRITE_USER).getName(), null) == null)) {
            // This runs only when neither the encrypted nor the plain entry for the current write
            // user exists, so a saved current-user entry is never overwritten by the old one. The
            // temporary element's name is built from the old user's ID string; loadPassword fills
            // it from the reader, and its value is copied to both the password and the
            // verification copy.
            final Element<String> dummyPassword = new Element<>("ISimplePassword.Password" + WRITE_USER_OLD.getIDString());
            this.loadPassword(reader, dummyPassword);
            getPassword(WRITE_USER).setValue(dummyPassword.getValue());
            getPasswordForVerification(WRITE_USER).setValue(dummyPassword.getValue());
        }
    }
}
