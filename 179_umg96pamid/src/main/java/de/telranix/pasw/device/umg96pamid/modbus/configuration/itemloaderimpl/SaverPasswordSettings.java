/*
 * Writes a new device password that the user entered for the write-access user. It runs through
 * the password-protected base class, which first sends the current password. needToSend is true
 * only when that user's password element holds a non-empty string. The save itself parses the
 * string as a decimal int and hands it to the PasswordSetter obtained from findPasswordSetter. The
 * remaining methods provide the item class, the failure texts, the logger and a factory, which is
 * the only way to construct an instance.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pamid.configuration.password.PasswordConfigTools;
import de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions.PasswordSetter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Saves the password according to user settings, by sending a set password
 * transaction if a new password is set by the user.
 */
public class SaverPasswordSettings extends AbstractSettingsSaverForPasswordProtectedItem<ISimplePassword> {

    private SaverPasswordSettings(Lookup saveParameters) {
        super(saveParameters);
    }

    public static IItemSaverFactory<ISimplePassword> getFactory() {
        return new SaverFactory();
    }

    @Override
    protected Class<ISimplePassword> getItemClass() {
        return ISimplePassword.class;
    }

    @Override
    protected boolean needToSend(ISimplePassword configItem) {
        // Uses the element's value rather than a change flag. A non-empty value counts as input
        // even if it equals the current password, and an empty or null value means nothing is
        // sent.
        return hasUserInputForPassword(configItem);
    }

    @Override
    protected boolean needToSendPassword(ISimplePassword configItem) {
        // Changing the password always requires the current one first, independent of device type
        // or firmware.
        return true;
    }

    /**
     * Looks up the password of the write-access user from PasswordConfigTools; other users'
     * passwords in the item are not considered.
     */
    private boolean hasUserInputForPassword(ISimplePassword cfgItem) {
        Element<String> passwordEle = cfgItem.getPassword(PasswordConfigTools.getWriteAccessUser());
        return !Strings.isNullOrEmpty(passwordEle.getValue());
    }

    @Override
    protected void saveDeviceConfigImpl(IConfiguration config, ISimplePassword passwordCfg, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        Element<String> passwordEle = passwordCfg.getPassword(PasswordConfigTools.getWriteAccessUser());
        if (!Strings.isNullOrEmpty(passwordEle.getValue())) { // just in case nothing has been set for password
            // write new password to device
            String passwordString = passwordEle.getValue();
            // For example, "1234" becomes 1234. Text with non-digit characters or outside int
            // range makes parseInt throw NumberFormatException, which is not an IOException and is
            // not caught here.
            int passwordInt = Integer.parseInt(passwordString);
            // The setter comes from findPasswordSetter, which this class does not declare. The
            // buffer and error list are unused on this path.
            PasswordSetter passwordSetter = findPasswordSetter();
            passwordSetter.changePassword(passwordInt);
        }
    }

    @Override
    protected String getLoggableModbusExceptionCause() {
        return "Setting new password failed : device didn't accept password";
    }

    @Override
    protected String getDisplayableModbusExceptionCause() {
        return Bundle.UMG96PAMID_ChangingPasswordFailed_PasswordFailure();
    }

    @Override
    protected Logger getLogger() {
        return Logger.getLogger(SaverPasswordSettings.class.getName());
    }

    private static class SaverFactory implements IItemSaverFactory<ISimplePassword> {

        public Class<ISimplePassword> getItemClass() {
            return ISimplePassword.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The device argument is ignored.
            return new SaverPasswordSettings(saveParameters);
        }

    }

}
