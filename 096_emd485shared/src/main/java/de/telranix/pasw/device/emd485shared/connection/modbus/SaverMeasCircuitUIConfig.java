/*
 * Writes the voltage connection mode of a measuring-circuit configuration item to a device over
 * Modbus. A nested factory reports the item class and creates a saver that carries the save
 * parameters. The saver sends only changed items and always asks for the password.
 * saveDeviceConfigImpl encodes the mode as a small integer and writes it as a float to one fixed
 * register. The failure texts and the logger are supplied for use when the device rejects the
 * password.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.emd485shared.configuration.password.AbstractSettingsSaverForPasswordProtectedItem;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Saver for {@link IMeasCircuitConfig2}.
 *
 */
public class SaverMeasCircuitUIConfig extends AbstractSettingsSaverForPasswordProtectedItem<IMeasCircuitConfig2> {

    /**
     * Register of meas circuit settings.
     */
    private static final short REGISTER_MEAS_CIRCUIT = 10;

    /**
     * Private, so instances are created only through the nested factory, which hands its save
     * parameters straight to the base class.
     */
    private SaverMeasCircuitUIConfig(Lookup saveParameters) {
        super(saveParameters);
    }

    /**
     * Saver Factory.
     * 
     * @return
     *          IItemSaverFactory.
     */
    public static IItemSaverFactory<IMeasCircuitConfig2> getSaverFactory() {
        return new SaverFactory();
    }

    /**
     * Stateless; each createSaver call returns a new saver and ignores the device argument.
     */
    private static class SaverFactory implements IItemSaverFactory<IMeasCircuitConfig2> {

        @Override
        public Class<IMeasCircuitConfig2> getItemClass() {
            return IMeasCircuitConfig2.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverMeasCircuitUIConfig(saveParameters);
        }
    }

    /**
     * Translation for connection mode to register value.
     * 
     * @param mode
     *            the connection mode.
     * @return int value for connection mode.
     */
    private int asInt(IMeasCircuitConfig2.VoltageConnectionMode mode) {
        // Maps each of the three known modes to register codes 1, 2 and 3. Any other constant
        // throws IllegalStateException, and the message names the mode by its display string.
        switch (mode) {
            case Mode_U_1p2w:
                return 1;
            case Mode_U_3p3w:
                return 2;
            case Mode_U_3p4w:
                return 3;
            default:
                throw new IllegalStateException(MessageFormat.format("Unknown voltage connection mode  {0}.", mode.getDisplayString()));
        }
    }

    @Override
    protected Class<IMeasCircuitConfig2> getItemClass() {
        return IMeasCircuitConfig2.class;
    }

    @Override
    protected boolean needToSend(IMeasCircuitConfig2 configItem) {
        return configItem.hasChanged();
    }

    @Override
    protected boolean needToSendPassword(IMeasCircuitConfig2 configItem) {
        // Always true, so every write of this item is treated as password protected, whatever
        // changed.
        return Boolean.TRUE;
    }

    @Override
    protected void saveDeviceConfigImpl(IConfiguration config, IMeasCircuitConfig2 configItem, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        // Reads the item from the configuration rather than from the configItem argument; without
        // such an item nothing is sent.
        if (config.hasConfigurationItem(IMeasCircuitConfig2.class)) {
            IMeasCircuitConfig2 measCircuitConfig = config.getConfigurationItem(IMeasCircuitConfig2.class);
            // Only the voltage connection mode is checked and sent, so nothing is written when the
            // mode is unchanged, even if another part of the item changed.
            if (measCircuitConfig.getVoltageConnectionMode().hasChanged()) {
                // Clearing resets position and limit so that bytes left by an earlier write do not
                // end up in this frame.
                outBuffer.clear();
                // The code is widened to a float, so the register receives four bytes; for example
                // Mode_U_3p4w gives 3, which is stored as 3.0F.
                outBuffer.putFloat((short) asInt(measCircuitConfig.getVoltageConnectionMode().getValue()));
                // Flipping sets the limit to the four bytes just written and rewinds, so sendData
                // reads exactly that float.
                outBuffer.flip();

                modbusService.sendData(REGISTER_MEAS_CIRCUIT, outBuffer, null);
            }
        }
    }

    @Override
    protected String getDisplayableModbusExceptionCause() {
        return Bundle.EMD485_SettingMeasCircuitFailed_PasswordFailure();
    }

    @Override
    protected String getLoggableModbusExceptionCause() {
        return "Sending meas circuit settings failed : device didn't accept password";
    }

    @Override
    protected Logger getLogger() {
        return Logger.getLogger(SaverMeasCircuitUIConfig.class.getName());
    }
}
