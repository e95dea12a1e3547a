/*
 * Writes the display user's password to the device over Modbus during a configuration save. The
 * constructor is private, so instances come only from SaverFactory, which makes a new one on each
 * createSaver call and declares that it handles ISimplePassword items. saveDeviceConfig reads only
 * the display user's element and sends its value only when it differs from the initial value and
 * is not empty. The value goes out as a four-byte integer in the buffer the caller supplies.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pa.configuration.password.PasswordTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Saves the password of the device display, which may have 1..5 digits; it is
 * not used to authenticate the HTML WebPages.
 */
public class SaverPasswordSettings implements IConfigDeviceSaverModbus {

    private SaverPasswordSettings() {
    }

    public static IItemSaverFactory<ISimplePassword> getFactory() {
        return new SaverFactory();
    }

    /**
     * Saves just the Display User part of the ISimplePassword.
     */
    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ISimplePassword.class)) {
            // no need to loop over all possible users
            ISimplePassword passwordCfg = config.getConfigurationItem(ISimplePassword.class);
            Element<String> passwordEle = passwordCfg.getPassword(PasswordTools.getUsetItemDeviceDisplay());

            // Null values become empty strings, so the comparison below treats null and "" alike
            // and never dereferences null.
            String passwordString = Optional.ofNullable(passwordEle.getValue()).orElse("");
            String passwordStringInit = Optional.ofNullable(passwordEle.getInitialValue()).orElse("");
            boolean isChangedByUserInput=!Objects.equals(passwordString,passwordStringInit);
            // An unchanged or empty password is not sent. For example, the value "42" with an
            // initial value of "" is sent, but "" after "42" is not.
            if (isChangedByUserInput && !Strings.isNullOrEmpty(passwordString)) {
                // Expects digits only: a non-numeric string makes Integer.parseInt throw
                // NumberFormatException, which this method does not catch.
                int passwordInt = Integer.parseInt(passwordString);
                outBuffer.clear(); // resets the buffer
                outBuffer.putInt(passwordInt);
                // flip sets the limit to the four bytes just written and the position back to
                // zero, so sendData reads exactly the int.
                outBuffer.flip();
                modbusService.sendData((short) 0x7542, outBuffer, null);
            }
        }

    }

// <editor-fold defaultstate="collapsed" desc="class SaverFactory">
    private static class SaverFactory implements IItemSaverFactory<ISimplePassword> {

        @Override
        public Class<ISimplePassword> getItemClass() {
            return ISimplePassword.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverPasswordSettings();
        }

    }

// </editor-fold>
}
