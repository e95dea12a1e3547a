/*
 * Reads the device's display password from one Modbus register and stores it, as a decimal string,
 * as the initial value of the display user's password in the simple-password configuration item.
 * Nothing is read when that item is absent. The same string is also put into the
 * verification-password element, if the item has one, so that both start out equal.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.tools.NumberConversions;
import de.telranix.pasw.device.umg96s2.configuration.password.PasswordTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * loader for password-settings
 *
 */
public class LoaderPasswordSettings implements IConfigDeviceLoaderModbus {

    /**
     * modbus-register for the display-password
     */
    private static final short PASSWDADDR = 0x32;

    /**
     * private constructor
     */
    private LoaderPasswordSettings() {
    }

    /**
     * factory-method to get an appropriate factory-instance
     *
     * @return an appropriate factory-instance
     */
    public static IItemLoaderFactory<ISimplePassword> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer byteBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ISimplePassword.class)) {
            ISimplePassword passwordSettings = config.getConfigurationItem(ISimplePassword.class);

            // read display-password
            byteBuffer.clear();
            // One register of two bytes holds the whole password number.
            byteBuffer.limit(2);
            modbusService.readData(PASSWDADDR, byteBuffer, null);
            // NumberConversions.toUnsignedShort turns the raw short into an int, which
            // Integer.toString then renders in decimal, e.g. 1234 becomes "1234".
            int passwordnr = NumberConversions.toUnsignedShort(byteBuffer.getShort());
            // The user comes from PasswordTools.getUsetItemDeviceDisplay, so only that user's
            // password is set here.
            setInitialFromLoaded(passwordSettings, PasswordTools.getUsetItemDeviceDisplay(), Integer.toString(passwordnr));
        }
    }

    /**
     * sets the initial values to the given configuration
     *
     * @param passwordSettings password-settings
     * @param user             user to set the password-data
     * @param value            password
     */
    protected void setInitialFromLoaded(final ISimplePassword passwordSettings, final IUser user, final String value) {
        // password and verification-password must be identical
        passwordSettings.getPassword(user).setInitialValue(value);
        // A null verification element is skipped by the Optional, leaving only the main password
        // set.
        Optional.ofNullable(passwordSettings.getPasswordForVerification(user))
                .ifPresent(ele -> ele.setInitialValue(value));
    }

    /**
     * {@link IItemLoaderFactory} for {@link LoaderPasswordSettings}
     */
    private static class LoaderFactory implements IItemLoaderFactory<ISimplePassword> {

        @Override
        public Class<ISimplePassword> getItemClass() {
            return ISimplePassword.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
            // Returns a fresh loader on each call; the device and lookup are ignored since the
            // loader holds only a static register constant.
            return new LoaderPasswordSettings();
        }
    }
}
