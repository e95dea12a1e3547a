package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.tools;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;
import de.telranix.pasw.device.umg96pa.configuration.lcdsettings.DisplayLanguages;

import java.util.Optional;

/**
 * Tool to provide static modbus-addresses for the "DisplaySettings"/"LCDSettings"-item
 * of a {@link DeviceConfiguration}.
 *
 */
public final class DisplaySettingsTools
{
    private DisplaySettingsTools()
    {
        // intentional blank
    }

    /**  Modbus-address of 'Language'-value of the DisplaySettings-item */
    public static short getModbusAddressLangID()
    {
        // The address is returned as short, so it must stay at or below 32767; 30007 and 30020
        // both fit.
        return 30007;
    }

    /**
     * Modbus-address for "backlightningBrightness" of the display
     * Write access on address where display setting are configured
     * Note: Different address then in {@link DeviceSituation}
     * @return Baseaddress
     */
    public static short getModbusAddressBrightness()
    {
        // Write access: Note: differ from DeviceSituation
        return 30020;
    }

    /* language mapping magic */

    private static final BiMap<Integer, IDisplayLanguage> LANG_MAPPING;

    static
    {
        // A bimap keeps ids and languages one-to-one so that encodeLanguage can use the inverse
        // view. HashBiMap rejects putting one language under a second id.
        final BiMap<Integer, IDisplayLanguage> langMap = HashBiMap.create();
        langMap.put( 1, DisplayLanguages.LANGUAGE_GERMAN);
        langMap.put( 0, DisplayLanguages.LANGUAGE_ENGLISH);
        LANG_MAPPING = langMap;
    }

    /**
     * Finds {@link IDisplayLanguage}-implementation to passed languageID.
     *
     * @param langId ID of the requested language.
     * @return DisplayLanguage implementation of IDisplayLanguage or empty, when no language found to passed ID
     */
    public static Optional<IDisplayLanguage> decodeLanguage(final int langId)
    {
        // Any id other than 0 or 1 gives empty.
        return Optional.ofNullable(LANG_MAPPING.get(langId));

    }

    /**
     * Finds language-ID related to passed {@link IDisplayLanguage}.
     *
     * @param language The requested language
     * @return ID that represent the passed language or empty, when no ID found related to passed implementation of IDisplayLanguage.
     */
    public static Optional<Integer> encodeLanguage(final IDisplayLanguage language)
    {
        return Optional.ofNullable(LANG_MAPPING.inverse().get(language));
    }
}
