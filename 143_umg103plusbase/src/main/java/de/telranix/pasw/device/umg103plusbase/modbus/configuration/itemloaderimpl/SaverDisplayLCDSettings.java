/*
 * Writes the display settings of a configuration to the device over Modbus, and only when the
 * settings item exists and reports a change. The write is split into several sendData calls that
 * all reuse the caller's buffer. The first sends the language and the colour indices, the second
 * sends the brightness, standby brightness and standby time. Depending on the firmware release and
 * on device features, further calls send the flashing flag and the auto home screen settings. Each
 * value goes in as a 16-bit short, and missing values become 0 or a default from
 * LCDSettingsConstants. Instances are created only through the nested factory, which passes in the
 * device and the save lookup.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayLCDSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColor;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IValueTypeIndex;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings.ColorHelper;
import de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings.FlashingSupport;
import de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings.LCDSettingsConstants;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.lcdsettings.DisplaySettingsTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Saver for Display/LCD settings
 */
public class SaverDisplayLCDSettings implements IConfigDeviceSaverModbus {
    /**
     * Number of colour value types the first request expects. With assertions enabled, a different
     * count from ColorHelper fails the assertion before anything is sent.
     */
    private static final int NUMBER_VALUETYPES_FOR_COLOR = 6;

    /**
     * Empty when the save lookup holds no firmware release container. The release then counts as
     * unknown for the flashing and auto home screen checks.
     */
    private final Optional<IFirmwareReleaseContainer> m_FirmwareReleaseContainer;
    private final IDevice m_Device;

    /**
     * The lookup here is the save parameters handed over by the factory, and it is read only once,
     * for the firmware release container.
     */
    private SaverDisplayLCDSettings(IDevice device, Lookup loadParameters) {
        m_Device = device;
        m_FirmwareReleaseContainer = Optional.ofNullable(loadParameters.lookup(IFirmwareReleaseContainer.class));
    }

    public static IItemSaverFactory<IDisplayLCDSettings> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        // Nothing is written when the configuration lacks display settings or they are unchanged,
        // so an untouched item causes no Modbus traffic.
        if(config.hasConfigurationItem(IDisplayLCDSettings.class)) {
            final IDisplayLCDSettings lcdSettings = config.getConfigurationItem(IDisplayLCDSettings.class);
            if(lcdSettings.hasChanged()) {
                saveDeviceConfigIntern(outBuffer, lcdSettings, modbusService);
            }
        }
    }

    /**
     * Each step clears the shared buffer before writing and flips it before sending, so each
     * request carries only that step's bytes and no leftovers from the step before.
     */
    private void saveDeviceConfigIntern(ByteBuffer outBuffer, final IDisplayLCDSettings lcdSettings, IModbusService modbusService) throws IOException {
        // Step 1: language- and color-settings
        outBuffer.clear();
        // label-id for language
        final Optional<Integer> languageID = DisplaySettingsTools.encodeLanguage(lcdSettings.getDisplayLanguage().getValue());
        // An unknown language gives an empty Optional and is written as 0. The language takes the
        // first two bytes, so with six colours the first request is 14 bytes long.
        putShortValue(languageID, 0, outBuffer);
        // label id's for color
        final List<IValueTypeIndex> valueTypesList = ColorHelper.getValueTypes();
        assert valueTypesList.size() == NUMBER_VALUETYPES_FOR_COLOR :
               String.format("expected number of valuetype for color selection to be %d"
                           + "\nchange in number of valuetypes to configure ?"
                           + "\ncheck also for changes in address list", NUMBER_VALUETYPES_FOR_COLOR);
        final IDisplayColorSettings colorSettings = lcdSettings.getDisplayColorSettings();
        // Colours are written in the order ColorHelper returns the value types, one short each. A
        // colour without an index is written as 0 by putColor.
        valueTypesList.stream()
                .map(colorSettings::getColor)
                .map(Element::getValue)
                .forEachOrdered(color -> putColor(outBuffer, color));

        outBuffer.flip();
        modbusService.sendData(DisplaySettingsTools.getModbusAddressLangID(), outBuffer, null);

        // Step 2: brightness, ...
        outBuffer.clear();
        // Writes three shorts, 6 bytes, in one request. Each missing value falls back to its
        // default, but the Element returned by each getter must not itself be null.
        putInt16Value(lcdSettings.getBrightness(), LCDSettingsConstants.getLcdBrightnessDef() /* Default-Value */, outBuffer);
        putInt16Value(lcdSettings.getBrightnessStandby(), LCDSettingsConstants.getLcdBrightnessStandbyDef() /* Default-Value */, outBuffer);
        putInt16Value(lcdSettings.getTimeToElapseForStandby(), LCDSettingsConstants.getStandbyTimeDef() /* Default-Value */, outBuffer);
        outBuffer.flip();
        modbusService.sendData(DisplaySettingsTools.getModbusAddressBrightness(), outBuffer, null);

        // Empty if there is no container or the container has no release.
        final Optional<Float> fwReleaseOpt = m_FirmwareReleaseContainer.flatMap(IFirmwareReleaseContainer::getFirmwareRelease);

        if(FlashingSupport.hasSupportForDisplayFlashing(fwReleaseOpt)) {
            // Step 3 (additional) settings for display-flashing
            saveSettingsDisplayFlashing(lcdSettings, modbusService, outBuffer);
        }

        // The feature check takes a nullable Float, so an unknown release is passed on as null.
        if(isAutoHomeScreenSupportedByDevice(fwReleaseOpt.orElse(null))) {
            // Step 4: save auto home screen settings
            saveSettingsAutoHomeScreen(lcdSettings, modbusService, outBuffer);
        }
    }

    private boolean isAutoHomeScreenSupportedByDevice(Float fwRelease) {
        return FeatureFWRelCheckUtils.isConditionMetForFeature(m_Device, FeatureDescriptions.AUTO_HOMEDISPLAY, fwRelease);
    }

    private void saveSettingsDisplayFlashing(IDisplayLCDSettings lcdSettings, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        // A missing flashing element means this step sends nothing, rather than writing false.
        if(lcdSettings.getFlashingEnabled() == null) {
            return;
        }

        outBuffer.clear();
        putBoolValue(lcdSettings.getFlashingEnabled(), outBuffer);
        outBuffer.flip();
        modbusService.sendData(DisplaySettingsTools.getModbusAddressFlashingEnabled(), outBuffer, null);
    }

    private void saveSettingsAutoHomeScreen(IDisplayLCDSettings lcdSettings, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        // Skipped only when both parts are missing. Both go out in one 4-byte request, so if only
        // one is set, the other is written as 0 or as the default timeout.
        if(lcdSettings.getAutoHomeScreenEnabled() == null && lcdSettings.getAutoHomeScreenTimeout() == null) {
            return;
        }

        outBuffer.clear();
        putBoolValue(lcdSettings.getAutoHomeScreenEnabled(), outBuffer);
        putShortValue(Optional.ofNullable(lcdSettings.getAutoHomeScreenTimeout()).map(Element::getValue), LCDSettingsConstants.getAutoHomeScreenTimeoutDefault() /* Default-Value */, outBuffer);
        outBuffer.flip();
        modbusService.sendData(DisplaySettingsTools.getModbusAddressAutoHomeScreenSettings(), outBuffer, null);
    }

    private void putColor(ByteBuffer outBuffer, IDisplayColor color) {
        final Optional<Integer> colorIndex = ColorHelper.findIndexForColor(color);
        putShortValue(colorIndex, 0, outBuffer);
    }

    private void putBoolValue(Element<Boolean> ele, ByteBuffer outBuffer) {
        // A null element or a null value gives false, written as short 0, while true becomes short
        // 1.
        final boolean boolValue = (ele != null && ele.getValue() != null) ? Boolean.TRUE.equals(ele.getValue()) : false;
        outBuffer.putShort(boolValue ? (short)1 : (short)0);
    }

    private void putInt16Value(Element<Integer> ele, int defValue, ByteBuffer outBuffer) {
        // Only the value may be null; a null Element fails here.
        putShortValue(Optional.ofNullable(ele.getValue()), defValue, outBuffer);
    }

    private void putShortValue(Optional<Integer> value, int defValue, ByteBuffer outBuffer) {
        // The int is narrowed to its low 16 bits, so for example 65535 becomes short -1 with the
        // same two bytes 0xFF 0xFF.
        outBuffer.putShort(value.orElse(defValue).shortValue());
    }

    private static class SaverFactory implements IItemSaverFactory<IDisplayLCDSettings> {

        @Override
        public Class<IDisplayLCDSettings> getItemClass() {
            return IDisplayLCDSettings.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // Each call builds a new saver for the given device and save lookup.
            return new SaverDisplayLCDSettings(device, saveParameters);
        }
    }
}
