/*
 * Writes the device display password as a four-byte integer when the user has entered a new,
 * non-empty value. It compares the current value with the element's initial value instead of using
 * a changed flag, so a value only preloaded into the element is never written back.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.password.PasswordTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;

public class SaverPasswordSettings implements IConfigDeviceSaverModbus {

    private SaverPasswordSettings() {
    }

    public static IItemSaverFactory<ISimplePassword> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ISimplePassword.class)) {
            ISimplePassword passwordCfg = config.getConfigurationItem(ISimplePassword.class);
            Element<String> passwordEle = passwordCfg.getPassword(PasswordTools.getUsetItemDeviceDisplay());
            // Null becomes "" on both sides, so a null initial value and an empty current value
            // compare equal and count as unchanged.
            String passwordString = Optional.ofNullable(passwordEle.getValue()).orElse("");
            String passwordStringInit = Optional.ofNullable(passwordEle.getInitialValue()).orElse("");
            boolean isChangedByUserInput = !Objects.equals(passwordString, passwordStringInit); // the change has to come from the user, not just how it is initialized, e.g. from session

            // only store if user has changed it and provided something, cannot be set to empty string
            if (isChangedByUserInput && !Strings.isNullOrEmpty(passwordString)) {
                // The string must hold a decimal int, e.g. "1234" becomes 1234; otherwise parseInt
                // throws NumberFormatException.
                int passwordInt = Integer.parseInt(passwordString);
                // After clear, putInt and flip, the buffer holds exactly 4 bytes in its current
                // byte order.
                outBuffer.clear();
                outBuffer.putInt(passwordInt);
                outBuffer.flip();
                modbusService.sendData((short) 0x7542, outBuffer, null);
            }
        }
    }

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

}
