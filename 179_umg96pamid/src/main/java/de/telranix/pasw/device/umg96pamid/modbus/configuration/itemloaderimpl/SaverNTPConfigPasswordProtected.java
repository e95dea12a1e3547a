/*
 * Wraps the generic NTP saver so that, on the MID Plus variant, the password-protected base class
 * sends the device password before the NTP settings. The change check looks only at the NTP mode
 * and server elements. When either has changed, the save is delegated to a fresh saver from
 * SaverNTPConfig's factory. That saver is built with the same device and save parameters this
 * instance received from its own factory.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.SaverNTPConfig;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class SaverNTPConfigPasswordProtected extends AbstractSettingsSaverForPasswordProtectedItem<INTP> {

    /**
     * Kept only to build the delegated NTP saver on each save.
     */
    private final IDevice m_Device;
    private final MIDType m_MIDType;

    private SaverNTPConfigPasswordProtected(IDevice device, Lookup saveParameters) {
        super(saveParameters);
        m_Device = device;

        // May be null if the Lookup holds no MIDType. needToSendPassword then returns false,
        // because equals on a constant with a null argument is false.
        m_MIDType = saveParameters.lookup(MIDType.class);
    }

    public static IItemSaverFactory<INTP> getFactory() {
        return new SaverFactory();
    }

    @Override
    protected Class<INTP> getItemClass() {
        return INTP.class;
    }

    @Override
    protected boolean needToSend(INTP configItem) {
        // Other NTP properties are not checked, so changing only them sends nothing.
        return configItem.getNTPMode().hasChanged() || configItem.getNTPServer().hasChanged();
    }

    @Override
    protected boolean needToSendPassword(INTP configItem) {
        // Only the UMG96PAMIDPlus type requires the password; every other type, or a missing one,
        // skips it.
        return MIDType.UMG96PAMIDPlus.equals(m_MIDType);
    }

    @Override
    protected void saveDeviceConfigImpl(IConfiguration config, INTP configItem, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
            // The delegate reads the NTP item from config itself, so configItem is not passed on.
            // The delegate writes into the shared outBuffer and appends to the same errMessages
            // list.
            IConfigDeviceSaverModbus ntpSaver = SaverNTPConfig.getFactory().createSaver(m_Device, getSaveParameters());
            ntpSaver.saveDeviceConfig(config, modbusService, outBuffer, errMessages);
    }

    @Override
    protected String getLoggableModbusExceptionCause() {
        return "Sending NTP settings failed : device didn't accept password";
    }

    @Override
    protected String getDisplayableModbusExceptionCause() {
        return Bundle.UMG96PAMID_SettingNTPFailed_PasswordFailure();
    }

    @Override
    protected Logger getLogger() {
        return Logger.getLogger(SaverNTPConfigPasswordProtected.class.getName());
    }

    private static class SaverFactory implements IItemSaverFactory<INTP> {

        public Class<INTP> getItemClass() {
            return INTP.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverNTPConfigPasswordProtected(device, saveParameters);
        }

    }

}
