package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.lcdsettings;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;
import de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings.DisplayLanguages;

import java.util.Optional;

public final class DisplaySettingsTools {
    /**
     * The builder throws on a duplicate id or language, which keeps the inverse lookup
     * unambiguous. Device id 0 is English and 1 is German.
     */
    private static final BiMap<Integer, IDisplayLanguage> LANG_MAPPING = new ImmutableBiMap.Builder<Integer, IDisplayLanguage>()
            .put(0, DisplayLanguages.LANGUAGE_ENGLISH)
            .put(1, DisplayLanguages.LANGUAGE_GERMAN)
            .build();

    private DisplaySettingsTools() {
    }

    /**
     * Returns modbus register address for configured lcd language
     *
     * @return modbus register address for configured lcd language
     */
    public static short getModbusAddressLangID() {
        // The address must fit in a short, up to 32767; larger numbers would wrap to negative
        // values.
        return (short) 30007;
    }

    /**
     * Returns modbus register address for configured lcd backlight brightness
     *
     * @return modbus register address for configured lcd backlight brightness
     */
    public static short getModbusAddressBrightness() {
        return (short) 30020;
    }

    /**
     * Returns modbus register address for configured lcd flashing mode
     *
     * @return modbus register address for configured lcd flashing mode
     */
    public static short getModbusAddressFlashingEnabled() {
        return (short) 130;
    }

    /**
     * Returns modbus register address for configured auto home screen settings
     *
     * @return modbus register address auto home screen settings
     */
    public static short getModbusAddressAutoHomeScreenSettings() {
        return (short) 830;
    }

    public static Optional<IDisplayLanguage> decodeLanguage(final int langId) {
        // Ids other than 0 and 1 give an empty result.
        return Optional.ofNullable(LANG_MAPPING.get(langId));
    }

    public static Optional<Integer> encodeLanguage(final IDisplayLanguage language) {
        // Languages not in the mapping give an empty result.
        return Optional.ofNullable(LANG_MAPPING.inverse().get(language));
    }
}
