package de.telranix.pasw.device.emd485shared.connection.modbus.passwordconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;

import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;

public final class PasswordInputDetection {

    private PasswordInputDetection() {}

    /**
     * Checks if config item {@link ISimplePassword} is changed by user input.
     * 
     * @param cfgItem
     *            ISimplePassword configuration item
     * @return <code>true</code> if item has been changed by user, otherwise <code>false</code>
     */
    public static boolean hasUserInputForPassword(ISimplePassword cfgItem) {
        final Element<String> passwordEle = cfgItem.getPassword(Users.Display);

        String passwordString = Optional.ofNullable(passwordEle.getValue()).orElse("");
        String passwordStringInit = Optional.ofNullable(passwordEle.getInitialValue()).orElse("");

        boolean isChangedByUserInput = !Objects.equals(passwordString, passwordStringInit);

        // This returns true only when the value differs from its initial value and is not blank.
        // Null and "" compare as equal. For example, initial "1234" with current "  " returns
        // false.
        return (isChangedByUserInput == true) && StringUtils.isNotBlank(passwordEle.getValue());
    }
}
