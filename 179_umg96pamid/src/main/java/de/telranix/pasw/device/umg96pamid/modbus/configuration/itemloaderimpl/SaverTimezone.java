/*
 * Sends the time zone settings as one item of a configuration save, behind the password-protected
 * base class. The item is sent only when it reports a change, and a password is always requested.
 * The register write itself is left to TimeZoneSaveTools. The nested factory builds one saver per
 * call and ignores the device it is given.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneConfigProxy;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.timezone.TimeZoneSaveTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class SaverTimezone extends AbstractSettingsSaverForPasswordProtectedItem<TimeZoneConfigProxy> {

    private SaverTimezone(Lookup saveParameters) {
        super(saveParameters);
    }

    public static IItemSaverFactory<TimeZoneConfigProxy> getFactory() {
        return new SaverFactory();
    }

    @Override
    protected Class<TimeZoneConfigProxy> getItemClass() {
        return TimeZoneConfigProxy.class;
    }

    @Override
    protected boolean needToSend(TimeZoneConfigProxy configItem) {
        // A time zone proxy that reports no change is not sent.
        return configItem.hasChanged();
    }

    @Override
    protected boolean needToSendPassword(TimeZoneConfigProxy configItem) {
        // Always true: every time zone item asks for a password, whatever its contents.
        return true;
    }

    @Override
    public void saveDeviceConfigImpl(IConfiguration config, TimeZoneConfigProxy timeZone, IModbusService modbusService, ByteBuffer outBuffer,
            List<String> errMessages) throws IOException {
        
        // The whole write is delegated to TimeZoneSaveTools, and any IOException from it
        // propagates to the caller.
        TimeZoneSaveTools.saveDeviceConfig(timeZone, modbusService, outBuffer);
    }

    @Override
    protected String getLoggableModbusExceptionCause() {
        return "Sending time zone settings failed : device didn't accept password";
    }

    @Override
    protected String getDisplayableModbusExceptionCause() {
        return Bundle.UMG96PAMID_SettingTimezoneFailed_PasswordFailure();
    }

    @Override
    protected Logger getLogger() {
        return Logger.getLogger(SaverTimezone.class.getName());
    }

    private static class SaverFactory implements IItemSaverFactory<TimeZoneConfigProxy> {

        public Class<TimeZoneConfigProxy> getItemClass() {
            return TimeZoneConfigProxy.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The device argument is dropped because this saver needs only the save parameters.
            return new SaverTimezone(saveParameters);
        }
    }
}
