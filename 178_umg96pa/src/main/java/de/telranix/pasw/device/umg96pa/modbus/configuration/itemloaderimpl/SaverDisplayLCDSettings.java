/*
 * Writes the display settings item to the device in two Modbus writes, and only when the item
 * reports a change. The first write packs the language code and then one color index per value
 * type from ColorHelper, in list order. The second write packs brightness, standby brightness and
 * standby delay. Both writes reuse the caller's buffer: each one clears it, fills it and flips it,
 * so sendData sees position 0 and a limit at the end of the written bytes.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayLCDSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColor;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IValueTypeIndex;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemSaverFactory;
import de.telranix.pasw.device.umg96pa.configuration.lcdsettings.ColorHelper;
import de.telranix.pasw.device.umg96pa.configuration.lcdsettings.LCDSettingsUtils;
import de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.tools.DisplaySettingsTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Saves all changes of <code>IDisplayLCDSettings</code> to a device
 * @see IDisplayLCDSettings
 */
public class SaverDisplayLCDSettings implements IConfigDeviceSaverModbus {
    /**
     * Count that the assert checks ColorHelper's list against; each color takes 2 bytes, so 6
     * types give 12 bytes after the 2-byte language code, 14 bytes in all.
     */
    private final static int NUMBER_VALUETYPES_FOR_COLOR = 6;

    public static IItemSaverFactory<IDisplayLCDSettings> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer,
            List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IDisplayLCDSettings.class)) {
            IDisplayLCDSettings lcdSettings = config.getConfigurationItem(IDisplayLCDSettings.class);
            // Unchanged settings cause no Modbus traffic at all.
            if (lcdSettings.hasChanged()) {
                saveDeviceConfigIntern(outBuffer, lcdSettings, modbusService);
            }
        }
    }

    // exclusivly save all changes to the device (if changed)
    private void saveDeviceConfigIntern(
            ByteBuffer outBuffer, IDisplayLCDSettings lcdSettings, IModbusService modbusService)
            throws IOException {
        outBuffer.clear();
        // When the language has no code, putShortValue writes 0 in its place.
        Optional<Integer> languageID = DisplaySettingsTools.encodeLanguage(lcdSettings.getDisplayLanguage().getValue());
        putShortValue(languageID, 0, outBuffer);

        List<IValueTypeIndex> valueTypesList = ColorHelper.getValueTypes();
        // The assert runs only with assertions enabled; otherwise a list of another size is still
        // written, which changes the length of the block sent to the language address.
        assert valueTypesList.size() == NUMBER_VALUETYPES_FOR_COLOR : String.format("expected number of valuetype for color selection to be %d\nchange in number of valuetypes to configure ?\ncheck also for changes in address list",NUMBER_VALUETYPES_FOR_COLOR);

        IDisplayColorSettings colorSettings = lcdSettings.getDisplayColorSettings();

        // forEachOrdered keeps list order, so each color lands in the slot that matches its value
        // type.
        valueTypesList.stream()
        .map(colorSettings::getColor)
        .map(Element::getValue)
        .forEachOrdered(color -> putColor(outBuffer, color));
        outBuffer.flip();
        modbusService.sendData(DisplaySettingsTools.getModbusAddressLangID(), outBuffer, null);

        // Clearing resets the position, so the second block starts at offset 0 rather than after
        // the first block's 14 bytes.
        outBuffer.clear();
        // A null element value falls back to the default from LCDSettingsUtils, so all three
        // 2-byte fields are always written, 6 bytes in total.
        putInt16Value(lcdSettings.getBrightness(),LCDSettingsUtils.getLcdBrightnessDef(), outBuffer);
        putInt16Value(lcdSettings.getBrightnessStandby(),LCDSettingsUtils.getLcdBrightnessStandbyDef(), outBuffer);
        putInt16Value(lcdSettings.getTimeToElapseForStandby(),LCDSettingsUtils.getStandbyTimeDef(), outBuffer);

        outBuffer.flip();
        modbusService.sendData(DisplaySettingsTools.getModbusAddressBrightness(), outBuffer, null);
    }

    // save a color configuration value in to the buffer
    private void putColor(ByteBuffer outBuffer, IDisplayColor color) {
        // A color with no known index is written as 0.
        Optional<Integer> colorIndex = ColorHelper.findIndexForColor(color);
        putShortValue(colorIndex, 0, outBuffer);
    }

    private void putInt16Value(Element<Integer> ele, int defValue, ByteBuffer outBuffer) {
        putShortValue(Optional.ofNullable(ele.getValue()), defValue, outBuffer);
    }

    /**
     * Writes 2 bytes; shortValue keeps only the low 16 bits, so 70000 would go out as 4464.
     */
    private void putShortValue(Optional<Integer> value, int defValue, ByteBuffer outBuffer) {
        outBuffer.putShort(value.orElse(defValue).shortValue());
    }

    private static class SaverFactory implements IItemSaverFactory<IDisplayLCDSettings> {
        @Override
        public Class<IDisplayLCDSettings> getItemClass() {
            return IDisplayLCDSettings.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The device and lookup are not used; each call returns a new saver that holds no
            // state.
            return new SaverDisplayLCDSettings();
        }
    }
}
