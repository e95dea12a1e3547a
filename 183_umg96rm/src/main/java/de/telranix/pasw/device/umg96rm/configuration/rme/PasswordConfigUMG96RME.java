package de.telranix.pasw.device.umg96rm.configuration.rme;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.modbustools.BufferGetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.tools.NumberConversions;
import de.telranix.pasw.device.umg96rmbase.configuration.SimplePasswordConfig;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This class represents the configuration for the passwords of the UMG96RM-E
 */
public class PasswordConfigUMG96RME extends SimplePasswordConfig {

    private static final short PASSWDADDR_BACNET = 28478;
    private static final Set<IUser> ALLOWED_USERS = Collections.unmodifiableSet(EnumSet.of(Users.BACNet));
    /**
     * 4294967295 is 2^32 - 1, the largest unsigned 32-bit number the 4-byte register can hold.
     */
    private static final long MAX_PASSWORDNR_BACNET = 4294967295L;

    @Override
    public Set<IUser> getAllowedUser() {
        // Copies the base set so it stays unchanged; BACNet is added after the base users.
        Set<IUser> result = new LinkedHashSet<>(super.getAllowedUser());
        result.addAll(ALLOWED_USERS);
        return result;
    }

    @Override
    protected boolean checkPassword(IUser item,
                                    Element<String> passwordEle) {

        return Users.BACNet.equals(item)
                ? checkPasswordForBACNet(passwordEle, MAX_PASSWORDNR_BACNET)
                : super.checkPassword(item, passwordEle);
    }

    /**
     * Checks the password of the BACNet-User.
     * @param passwordEle password element which will be checked
     * @param maxPasswordNr maximum integer value for the password
     * @return true if the password is valid, false otherwise
     */
    private boolean checkPasswordForBACNet(Element<String> passwordEle,
                                           long maxPasswordNr) {

        return checkForInteger(passwordEle, maxPasswordNr);
    }

    /**
     * checks if the password is an valid integer.
     * Valid means 0 <= password <= maxPasswordNr
     *
     * @param password Password as String which will be checked
     * @param maxPasswordNr maximum integer value for the password
     * @return true if the password is a number between 0 and maxPasswordNr
     * false otherwise
     */
    private boolean checkForInteger(Element<String> password,
                                    long maxPasswordNr) {

        boolean passwordMatchingFormatAndRange = false;
        try {
            // Null or empty counts as 0 and passes; text that is not a number, or too large for a
            // long, throws and is flagged; "-5" parses but fails the range check.
            long passwordNr = convertStringToPassword(password.getValue());
            if (passwordNr >= 0 && passwordNr <= maxPasswordNr) {
                passwordMatchingFormatAndRange = true;
                password.resetFailure();
            } else {
                setPasswordError(password, maxPasswordNr);
            }
        } catch (NumberFormatException nfe) {
            setPasswordError(password, maxPasswordNr);
        }
        return passwordMatchingFormatAndRange;
    }

    private long convertStringToPassword(String pwdStr) {
        return Strings.isNullOrEmpty(pwdStr) ? 0 : Long.parseLong(pwdStr);
    }

    @Override
    public void loadConfig(IModbusService modbusService,
                           ByteBuffer inbuffer,
                           Task taskBar) throws IOException {
        inbuffer.clear();
        inbuffer.limit(4);
        modbusService.readData(PASSWDADDR_BACNET, inbuffer, null);
        // getInt yields the register signed; the conversion brings it into the unsigned 32-bit
        // range before it is shown as text.
        long passwordnr = NumberConversions.toUnsignedInt32(inbuffer.getInt());
        setInitialFromLoaded(Users.BACNet, Long.toString(passwordnr));

        // BACNet is read first; the base class then reuses the same buffer.
        super.loadConfig(modbusService, inbuffer, taskBar);
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        Element<String> pwdEle = getPassword(Users.BACNet);
        // The BACNet password is written only when it changed; an empty value is sent as 0.
        if (pwdEle.hasChanged()) {
            long passwordnr = convertStringToPassword(pwdEle.getValue());
            outbuffer.clear();
            BufferGetter.putUnsignedInt32(outbuffer, passwordnr);
            // flip sets the limit to the bytes just put, so exactly those are sent.
            outbuffer.flip();
            modbusService.sendData(PASSWDADDR_BACNET, outbuffer, null);
        }

        super.saveConfig(device, modbusService, outbuffer, taskBar);
    }

}
