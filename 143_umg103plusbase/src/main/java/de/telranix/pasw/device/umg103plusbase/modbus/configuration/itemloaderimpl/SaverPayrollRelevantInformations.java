/*
 * Writes payroll-related values from an IPayrollRelevantInformations configuration item to the
 * device over Modbus: a calibration-term year and a market location ID. saveDeviceConfig takes the
 * item from the configuration and hands each non-null element to its own writer. Every write is
 * gated on hasDeviceSupportForSWT, which reads the device feature set from the Lookup that
 * SaverFactory passed in at creation. Both writers reuse the caller's outBuffer, so its contents
 * are replaced on each write.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.payrollrelevant.IPayrollRelevantInformations;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.devicedecl.DeviceFeatureCommon;
import de.telranix.pasw.device.umg103plusbase.devicedecl.IDeviceFeatureSupport;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Speichern der Lohnrelevanten Informationen ISkS, MaLo ID
 */
public class SaverPayrollRelevantInformations implements IConfigDeviceSaverModbus {

    /**
     * Parameter lookup handed over by the factory's createSaver; it is only read, to find an
     * IDeviceFeatureSupport for the feature check.
     */
    private final Lookup m_LoadParams;

    /**
     *
     * @param loadParameters - Parameterlookup, aus dem alle benötigten
     * Parameter extrahiert werden können
     */
    private SaverPayrollRelevantInformations(Lookup loadParameters) {
        m_LoadParams = loadParameters;
    }

    public static IItemSaverFactory<IPayrollRelevantInformations> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IPayrollRelevantInformations.class)) {
            IPayrollRelevantInformations configItem = config.getConfigurationItem(IPayrollRelevantInformations.class);
            // An element is skipped when it is null or when the device lacks the feature; the
            // writers repeat the feature check themselves.
            if (configItem.getCalibrationTermLastYear() != null && hasDeviceSupportForSWT()) {
                saveCalibrationTerm(configItem.getCalibrationTermLastYear(), modbusService, outBuffer);
            }
            if (configItem.getMarketLocationID() != null && hasDeviceSupportForSWT()) {
                saveMarketLocationID(configItem.getMarketLocationID(), modbusService, outBuffer);
            }
        }

    }

    private void saveCalibrationTerm(Element<String> calTermEle, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        // A null or empty value writes nothing, so the device keeps its current year.
        if (hasDeviceSupportForSWT() && !Strings.isNullOrEmpty(calTermEle.getValue())) {
            // clear rewinds the shared buffer so the year starts at position zero; the flip after
            // the put makes the send cover only those two bytes.
            outBuffer.clear();
            // The text must be a plain integer, or parseInt throws NumberFormatException; the cast
            // keeps the low 16 bits, so "2023" is sent as the short 2023, while values above 32767
            // wrap.
            int year = Integer.parseInt(calTermEle.getValue());
            outBuffer.putShort((short) year);
            outBuffer.flip();
            modbusService.sendData((short) 0x62A6, outBuffer, null);
        }
    }

    private void saveMarketLocationID(Element<String> maloIDEle, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        if (hasDeviceSupportForSWT()) {
            // Unlike the calibration term, a null ID is still written, as the empty string, so
            // this element is sent whenever the feature is present.
            ReaderTools.sendStringToDevice(modbusService, outBuffer, (short) 0x62A0, 12, Optional.ofNullable(maloIDEle.getValue()).orElse(""));
        }
    }

    /**
     * Yields false when the lookup holds no IDeviceFeatureSupport or its feature set is null,
     * because each Optional step then becomes empty; the lookup runs again on every call.
     */
    private boolean hasDeviceSupportForSWT() {
        // determine if device has support for swt functionalities like MALOID and CALIB_TERM_LAST_YEAR
        return Optional.ofNullable(
                m_LoadParams.lookup(IDeviceFeatureSupport.class))
                .map(IDeviceFeatureSupport::getDeviceFeatures)
                .map(s -> s.contains(DeviceFeatureCommon.HAS_FEATURES_OF_SWT))
                .orElse(false);
    }

    /**
     * Returned by getFactory; createSaver ignores the device and builds a saver around the
     * save-parameter lookup.
     */
    private static class SaverFactory implements IItemSaverFactory<IPayrollRelevantInformations> {

        @Override
        public Class<IPayrollRelevantInformations> getItemClass() {
            return IPayrollRelevantInformations.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverPayrollRelevantInformations(saveParameters);
        }

    }
}
