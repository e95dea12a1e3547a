/*
 * Changes the device password to the displayed password entry of a simple-password configuration
 * item, and is plugged in through a nested factory. needToSend and the write step both use
 * PasswordInputDetection, so a value is sent only when the entry is non-blank and differs from its
 * initial value. The change itself goes through the PasswordSetter returned by findPasswordSetter,
 * not a direct register write. The failure texts and the logger cover the case where the device
 * refuses the password.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.emd485shared.configuration.password.AbstractSettingsSaverForPasswordProtectedItem;
import de.telranix.pasw.device.emd485shared.configuration.password.PasswordSetter;
import de.telranix.pasw.device.emd485shared.connection.modbus.passwordconfig.PasswordInputDetection;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings.Users;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class SaverPasswordSettings extends AbstractSettingsSaverForPasswordProtectedItem<ISimplePassword> {

    /**
     * Private, so instances come only from the nested factory, which passes its save parameters
     * on.
     */
    private SaverPasswordSettings(Lookup saveParameters) {
        super(saveParameters);
    }

    /**
     * Retrieves the saver factory for ISimplePassword.
     * 
     * @return saver factory for configuration item ISimplePassword.
     */
    public static IItemSaverFactory<ISimplePassword> getFactory() {
        return new SaverFactory();
    }

    @Override
    protected Class<ISimplePassword> getItemClass() {
        return ISimplePassword.class;
    }

    @Override
    protected boolean needToSend(ISimplePassword configItem) {
        // True only for a non-blank entry that differs from its initial value, with null treated
        // as the empty string.
        return PasswordInputDetection.hasUserInputForPassword(configItem);
    }

    @Override
    protected boolean needToSendPassword(ISimplePassword configItem) {
        // Always true, so the current password is required before a new one is set.
        return Boolean.TRUE;
    }

    @Override
    protected void saveDeviceConfigImpl(IConfiguration config, ISimplePassword passwordCfg, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ISimplePassword.class)) {
            Element<String> passwordEle = passwordCfg.getPassword(Users.Display);
            // A null value becomes the empty string, so the parse below never receives null.
            String passwordString = Optional.ofNullable(passwordEle.getValue()).orElse("");
            // Repeats the needToSend test, so an untouched or blank entry leads to no password
            // change.
            if (PasswordInputDetection.hasUserInputForPassword(passwordCfg)) {
                PasswordSetter passwordSetter = findPasswordSetter();
                // The entry must be decimal digits: "1234" is passed as the int 1234, while
                // letters or a number outside int range throw NumberFormatException.
                passwordSetter.changePassword(Integer.parseInt(passwordString));
            }
        }
    }

    @Override
    protected String getLoggableModbusExceptionCause() {
        return "Setting new password failed : device didn't accept password";
    }

    @Override
    protected String getDisplayableModbusExceptionCause() {
        return Bundle.EMD485_ChangingPasswordFailed_PasswordFailure();
    }

    @Override
    protected Logger getLogger() {
        return Logger.getLogger(SaverPasswordSettings.class.getName());
    }

    /**
     * Stateless; each call builds a new saver from the given save parameters and ignores the
     * device.
     */
    private static class SaverFactory implements IItemSaverFactory<ISimplePassword> {

        @Override
        public Class<ISimplePassword> getItemClass() {
            return ISimplePassword.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverPasswordSettings(saveParameters);
        }
    }
}
