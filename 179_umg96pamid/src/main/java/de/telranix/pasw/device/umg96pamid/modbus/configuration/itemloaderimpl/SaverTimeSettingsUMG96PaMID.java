/*
 * Sets the device clock to the PC time as one item of a configuration save, and is created per
 * device through the nested factory. The password-protected base class receives the save
 * parameters, and this class supplies the hooks it overrides: the item type, whether to send,
 * whether a password goes first, the send itself and the failure texts. The device and the save
 * parameters are kept so that the send step can fetch the device's time-set service and hand it
 * these same parameters.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderTimeSettings;
import de.telranix.pasw.device.umg96pamid.modbus.services.ITimeSetServiceWithTransferParameters;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class SaverTimeSettingsUMG96PaMID extends AbstractSettingsSaverForPasswordProtectedItem<ITimeSetConfiguration> {

    private final IDevice m_Device;
    /**
     * Kept here as well as in super because the send step passes it on to the time-set service.
     */
    private final Lookup m_SaveParameters;

    private SaverTimeSettingsUMG96PaMID(IDevice device, Lookup saveParameters) {
        super(saveParameters);
        m_Device = device;
        m_SaveParameters = saveParameters;
    }

    public static IItemSaverFactory<ITimeSetConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    protected Class<ITimeSetConfiguration> getItemClass() {
        return ITimeSetConfiguration.class;
    }

    @Override
    protected boolean needToSend(ITimeSetConfiguration configItem) {
        // send the timeset request only when time setting is enabled
        return configItem.getTimeSetEnabled();
    }

    @Override
    protected boolean needToSendPassword(ITimeSetConfiguration configItem) {
        // The time-set request goes out without a password, unlike SaverTimezone, which returns
        // true for every item.
        return false;
    }

    @Override
    protected void saveDeviceConfigImpl(IConfiguration config, ITimeSetConfiguration configItem, IModbusService modbusService, ByteBuffer outBuffer,
            List<String> errMessages) throws IOException {

        if (configItem.getTimeSetEnabled()) {
            // If the device offers no such service, the method returns without sending anything
            // and without reporting an error.
            ITimeSetServiceWithTransferParameters timesetSrvc = m_Device
                    .getService(ITimeSetServiceWithTransferParameters.class);

            if (timesetSrvc != null) {
                try {

                    // The transfer parameters are set before the time call so that the call runs
                    // with this save's parameters.
                    timesetSrvc.setAdditionalTransferParameters(m_SaveParameters);
                    timesetSrvc.setTimeToPCTime(0);

                    // After the clock is set, LoaderTimeSettings.loadTimeDiff is run with the same
                    // item and Modbus service.
                    LoaderTimeSettings.loadTimeDiff(configItem, modbusService);

                } finally {
                    // Closed in finally so the service is released even when setting the time or
                    // loading throws.
                    timesetSrvc.closeService();
                }
            }

        }
    }

    @Override
    protected String getLoggableModbusExceptionCause() {
        return "Setting time failed : device didn't accept password ?"; //NOI18N
    }

    @Override
    protected String getDisplayableModbusExceptionCause() {
        return Bundle.UMG96PAMID_SettingTimeFailed_PasswordFailure();
    }

    @Override
    protected Logger getLogger() {
        return Logger.getLogger(SaverTimeSettingsUMG96PaMID.class.getName());
    }

    private static class SaverFactory implements IItemSaverFactory<ITimeSetConfiguration> {

        public Class<ITimeSetConfiguration> getItemClass() {
            return ITimeSetConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverTimeSettingsUMG96PaMID(device, saveParameters);
        }
    }
}
