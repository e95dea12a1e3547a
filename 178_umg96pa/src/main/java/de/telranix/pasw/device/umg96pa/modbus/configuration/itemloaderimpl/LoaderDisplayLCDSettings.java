/*
 * Reads the LCD display settings from the device in two Modbus block reads and stores them as
 * initial values of the IDisplayLCDSettings item. The first block starts at the language register
 * and holds the language ID followed by one color index per value type, in ColorHelper order. The
 * second block holds brightness, standby brightness and the standby timeout. Every register is
 * read as an unsigned 16-bit value, and any language or color code that cannot be decoded becomes
 * a null initial value.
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
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.device.umg96pa.configuration.lcdsettings.ColorHelper;
import de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.tools.DisplaySettingsTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * This class reads all relevant {@link IDisplayLCDSettings} device configuration from modbus.
 */
public class LoaderDisplayLCDSettings implements IConfigDeviceLoaderModbus {

    /**
     * Modbus registers are 16 bits wide, so every byte limit below is a register count times this.
     */
    private final static int NUMBER_BYTES_PER_REGISTER = 2;
    // NOTE : please update address list on number of VT change !
    private static final int NUMBER_VALUETYPES_FOR_COLOR = 6;

    /**
     * creates an item loader factory
     * 
     * @return new IItemLoaderFactory
     */
    public static IItemLoaderFactory<IDisplayLCDSettings> getFactory() {
        // Each call returns a new, stateless factory.
        return new LoaderFactory();
    }

    /**
     * Does nothing when the configuration has no IDisplayLCDSettings item; errMessages is not
     * written here.
     */
    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IDisplayLCDSettings.class)) {
            IDisplayLCDSettings lcdSettings = config.getConfigurationItem(IDisplayLCDSettings.class);

            inBuffer.clear();
            // Seven registers are one language register plus NUMBER_VALUETYPES_FOR_COLOR (6) color
            // registers, giving 14 bytes; this count must change together with the number of value
            // types.
            inBuffer.limit(NUMBER_BYTES_PER_REGISTER * 7);
            modbusService.readData(DisplaySettingsTools.getModbusAddressLangID(), inBuffer, null);

            // Consumes the first two bytes, leaving the position at the first color register.
            int langID = fetchUShort(inBuffer);

            Optional<IDisplayLanguage> language = DisplaySettingsTools.decodeLanguage(langID);
            // An unknown language ID gives an empty Optional and so a null initial value.
            lcdSettings.getDisplayLanguage().setInitialValue(language.orElse(null));

            IDisplayColorSettings colorSettings = lcdSettings.getDisplayColorSettings();
            List<IValueTypeIndex> valueTypesList = ColorHelper.getValueTypes();
            // Checked only when assertions are enabled; without it, more than six value types
            // would read past the 14-byte limit and throw BufferUnderflowException.
            assert valueTypesList.size() == NUMBER_VALUETYPES_FOR_COLOR : String.format(
                    "expected number of valuetype for color selection to be %d\nchange in number of valuetypes to configure ?\ncheck also for changes in address list",
                    NUMBER_VALUETYPES_FOR_COLOR);

            // forEachOrdered ties the i-th value type to the i-th color register, because each
            // fetchColor call advances the shared buffer by one register.
            valueTypesList
                .stream()
                .map(colorSettings::getColor)
                .forEachOrdered(ele -> ele.setInitialValue(fetchColor(inBuffer)));

            // Clearing resets the position to 0 so the second block overwrites the first.
            inBuffer.clear();
            // Three registers, 6 bytes, for the three values read next.
            inBuffer.limit(NUMBER_BYTES_PER_REGISTER * 3);
            modbusService.readData(DisplaySettingsTools.getModbusAddressBrightness(), inBuffer, null);

            // The order of these three calls must match the register order, because each call
            // consumes the next two bytes.
            fetchInt16Value(lcdSettings.getBrightness(), inBuffer);
            fetchInt16Value(lcdSettings.getBrightnessStandby(), inBuffer);
            fetchInt16Value(lcdSettings.getTimeToElapseForStandby(), inBuffer);
        }

    }

    private IDisplayColor fetchColor(ByteBuffer inBuffer) {
        int colorIndex = fetchUShort(inBuffer);
        // An index with no matching color becomes null.
        return ColorHelper.getColorByIndex(colorIndex).orElse(null);
    }

    private void fetchInt16Value(Element<Integer> ele, ByteBuffer inBuffer) {
        // Stores the register as an unsigned value, so 0xFFFF becomes 65535 rather than -1.
        ele.setInitialValue(fetchUShort(inBuffer));
    }

    private int fetchUShort(ByteBuffer inBuffer) {
        // Masking widens the signed short without sign extension; for example, short -1 becomes
        // 65535.
        return inBuffer.getShort() & 0xFFFF;
    }

    private static class LoaderFactory implements IItemLoaderFactory<IDisplayLCDSettings> {

        @Override
        public Class<IDisplayLCDSettings> getItemClass() {
            return IDisplayLCDSettings.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            // The loader keeps no state, so the device and load parameters are not needed.
            return new LoaderDisplayLCDSettings();
        }
    }

}
