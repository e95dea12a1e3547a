/*
 * Handles the device's single numeric display password, which is kept as text in the Display
 * user's password element and stored in one Modbus register at address 50. Validation accepts at
 * most three characters that parse to a number from 0 to 999, and empty or null text counts as 0.
 * Loading reads the register as unsigned and seeds the password element and, where it exists, its
 * verification element with the same text. Saving writes only when the password element changed.
 * No HTML mode is offered, and the BACNet user is excluded from password-style editing.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IHTMLMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSimplePasswordConfigValidating;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.modbustools.BufferGetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.tools.NumberConversions;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

/**
 * Persistence representation of simple password used by UMG96RM devices.
 */
public class SimplePasswordConfig extends BaseSimplePasswordConfigValidating implements IConfigUMG96RM {

    private static final int MAXPASSWORDNR = 999;
    /**
     * Longer text is rejected before parsing, so "0999" fails even though it is numerically in
     * range.
     */
    private static final int MAXPASSWORDLENGTH = 3;
    private static final short PASSWDADDR = 50;
    /**
     * Only the Display user is configured, and setDefaults iterates over this set.
     */
    private static final Set<IUser> ALLOWED_USERS = Collections.unmodifiableSet(EnumSet.of(Users.Display));
    private static final Set<IUser> EDIT_AS_PASSWORD_USERS_BLACKLIST = Collections.unmodifiableSet(EnumSet.of(Users.BACNet));

    @Override
    public ISimplePassword getItem() {
        return this;
    }

    @Override
    public void setDefaults() {
        for (IUser user: getAllowedUser()) {
            getPassword(user).setDefaultValue("0");
            // The verification element may be absent, in which case only the password gets a
            // default.
            Optional.ofNullable(getPasswordForVerification(user)).ifPresent(ele -> ele.setDefaultValue("0"));
        }
    }

    @Override
    protected boolean checkPassword(IUser item, Element<String> passwordEle) {
        // The user is ignored, so every password is checked against the same 0 to 999 rule.
        return checkForInteger(passwordEle, MAXPASSWORDNR);
    }

    private boolean checkForInteger(Element<String> password, int maxPasswordNr) {
        boolean passwordMatchesFormatAndRange = true;
        try {
            // The length check comes first, so text of four or more characters never reaches
            // parseShort.
            if (!checkPasswdLength(password)) {
                // password is too long
                passwordMatchesFormatAndRange = false;
                setPasswordError(password, maxPasswordNr);
            } else {
                // throws NumberFormatException if the text is not a number
                short passwordNr = convertStringToPassword(password.getValue());
                // Negative input such as "-5" passes the length check and parses, so it is
                // rejected here.
                if (passwordNr < 0 || passwordNr > maxPasswordNr) {
                    // too low or too high
                    passwordMatchesFormatAndRange = false;
                    setPasswordError(password, maxPasswordNr);
                } else {
                    // number is numeric and within range
                    password.resetFailure();
                }
            }
        } catch (NumberFormatException nfe) {
            // no short at all
            passwordMatchesFormatAndRange = false;
            // Non-numeric text such as "ab" or "1.5" ends up here, with the same range message as
            // an out-of-range number.
            setPasswordError(password, maxPasswordNr);
        }
        return passwordMatchesFormatAndRange;
    }

    private boolean checkPasswdLength(Element<String> password) {
        final String pwdStr = password.getValue();
        // Null text counts as a valid length, and convertStringToPassword later treats it as 0.
        final boolean passwordLengthValid = (pwdStr == null || pwdStr.length() <= MAXPASSWORDLENGTH);
        if (!passwordLengthValid) {
            final String errMsg = Bundle.UMG96RMPasswordTooLong(MAXPASSWORDLENGTH);
            password.setFailure(true, errMsg);
        }
        return passwordLengthValid;
    }

    private short convertStringToPassword(final String pwdStr) {
        // Empty or null text yields 0. Any other text that is not a short makes parseShort throw
        // NumberFormatException, which checkForInteger catches.
        return Strings.isNullOrEmpty(pwdStr) ? 0 : Short.parseShort(pwdStr);
    }

    protected void setPasswordError(Element<String> password, long maxPasswordNr) {
        final String resMsg = Bundle.UMG96RMPasswordNotvalidNumber(0, maxPasswordNr);
        password.setFailure(true, resMsg);
    }

    @Override
    public Element<IHTMLMode> getHTMLMode() {
        return null; // no HTML mode element on this device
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
    public void loadConfig(IModbusService modbusService,
                           ByteBuffer inbuffer,
                           Task taskBar) throws IOException {
        inbuffer.clear();
        inbuffer.limit(2);
        modbusService.readData(PASSWDADDR, inbuffer, null);
        // Reading the register as unsigned keeps values above 32767 from turning into negative
        // numbers in the loaded text.
        int passwordnr = NumberConversions.toUnsignedShort(inbuffer.getShort());
        setInitialFromLoaded(Users.Display, Integer.toString(passwordnr));
        taskBar.progress();
    }

    protected void setInitialFromLoaded(IUser user, String value) {
        getPassword(user).setInitialValue(value);
        // The verification element gets the same loaded text, so the two fields match right after
        // loading.
        Optional.ofNullable(getPasswordForVerification(user)).ifPresent(ele -> ele.setInitialValue(value));
    }

    @Override
    public void saveConfig(IDevice device,
                           IModbusService modbusService,
                           ByteBuffer outbuffer,
                           Task taskBar) throws IOException {
        Element<String> pwdEle = getPassword(Users.Display);
        if (pwdEle.hasChanged()) {
            // The text is parsed again here, so a value that does not parse as a short throws
            // NumberFormatException at save time.
            short passwordnr = convertStringToPassword(pwdEle.getValue());
            outbuffer.clear();
            BufferGetter.putUnsignedShort(outbuffer, passwordnr);
            // flip makes the bytes just written the readable range of the buffer before it is
            // passed to sendData.
            outbuffer.flip();
            modbusService.sendData(PASSWDADDR, outbuffer, null);
        }
        taskBar.progress();
    }

    /**
     * Checks if for given usertype a password field should be an edit field.
     * 
     * @param usertype usertype to check
     * @return false if the given usertype is excluded from password editing, true otherwise
     */
    @Override
    public boolean isToEditAsPassword(IUser usertype) {
        // Every user type except the BACNet user is edited as a password.
        return !EDIT_AS_PASSWORD_USERS_BLACKLIST.contains(usertype);
    }

}
