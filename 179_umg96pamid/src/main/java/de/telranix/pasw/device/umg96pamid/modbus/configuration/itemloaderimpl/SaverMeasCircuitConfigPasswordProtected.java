/*
 * Configures the saver that writes measurement-circuit settings to the device. The work is split
 * between the password-protected base class and MeasCircuitSaverTools. The base class decides,
 * through the two need-to-send checks, whether anything is written and whether the password goes
 * first. This class supplies those checks, the item class, and the texts and logger used when the
 * device rejects the password. Instances are created only through the factory returned by
 * getFactory, since the constructor is private.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.MeasCircuitConfigProxy;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.meascircuit.MeasCircuitSaverTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Saver for a MeasCircuitConfig item.
 */
public class SaverMeasCircuitConfigPasswordProtected extends AbstractSettingsSaverForPasswordProtectedItem<MeasCircuitConfigProxy> {

    /**
     * Everything the saver needs later, such as the firmware release container, is looked up from
     * saveParameters, so this Lookup must carry those objects.
     */
    private SaverMeasCircuitConfigPasswordProtected(Lookup saveParameters) {
        super(saveParameters);
    }

    public static IItemSaverFactory<MeasCircuitConfigProxy> getFactory() {
        return new SaverFactory();
    }

    @Override
    protected Class<MeasCircuitConfigProxy> getItemClass() {
        return MeasCircuitConfigProxy.class;
    }

    @Override
    protected boolean needToSend(MeasCircuitConfigProxy configItem) {
        // The whole item's change flag decides the send, so a change in any part of the
        // measurement-circuit settings triggers a full write.
        return configItem.hasChanged();
    }

    @Override
    protected boolean needToSendPassword(MeasCircuitConfigProxy configItem) {
        // The password is needed when the reported firmware release is at least 3.195. For
        // example, 3.19 gives false and 3.2 gives true. When the container reports no release, the
        // empty Optional falls through to orElse(true), so the password is sent.
        return getSaveParameters().lookup(IFirmwareReleaseContainer.class)
                .getFirmwareRelease()
                .map(fwRel -> {
                    return (fwRel >= 3.195F);
                })
                .orElse(true);
    }

    @Override
    protected void saveDeviceConfigImpl(IConfiguration config, MeasCircuitConfigProxy measCircuitConfig, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        // The result buffer and error list are not used here; all register encoding and sending is
        // delegated, and any IOException propagates to the caller.
        MeasCircuitSaverTools.saveMeasCircuitSettings(measCircuitConfig, modbusService, outBuffer);    
    }

    @Override
    protected String getLoggableModbusExceptionCause() {
        return "Sending meas circuit settings failed : device didn't accept password";
    }

    @Override
    protected String getDisplayableModbusExceptionCause() {
        return Bundle.UMG96PAMID_SettingMeasCircuitFailed_PasswordFailure();
    }

    @Override
    protected Logger getLogger() {
        return Logger.getLogger(SaverMeasCircuitConfigPasswordProtected.class.getName());
    }

    /**
     * The device argument is ignored; only the save parameters are passed on.
     */
    private static class SaverFactory implements IItemSaverFactory<MeasCircuitConfigProxy> {

        public Class<MeasCircuitConfigProxy> getItemClass() {
            return MeasCircuitConfigProxy.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverMeasCircuitConfigPasswordProtected(saveParameters);
        }

    }

}
