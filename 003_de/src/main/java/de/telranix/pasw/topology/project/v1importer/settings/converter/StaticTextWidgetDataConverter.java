package de.telranix.pasw.topology.project.v1importer.settings.converter;

import de.telranix.pasw.topology.project.v1importer.Base64Add;
import de.telranix.pasw.topology.project.v1importer.ConfigStaticTextSettings;
import de.telranix.pasw.topology.project.v1importer.FontSettingsTools;

import java.awt.Color;
import java.util.Properties;

/**
 * Converter for static text settings.
 *
 *
 */
public class StaticTextWidgetDataConverter
{

    public static final String PROPERTY_STATICTEXT = "staticText";

    /**
     * Create static text settings item object from property.
     *
     *
     * @param props
     * @return item static text settings object
     */
    public static ConfigStaticTextSettings props2staticTextSettings(Properties props)
    {
        // A missing or blank property yields default settings.
        String staticSettingsString = props.getProperty(PROPERTY_STATICTEXT, "");
        ConfigStaticTextSettings settings = new ConfigStaticTextSettings();
        if ( staticSettingsString != null && !staticSettingsString.trim().isEmpty())
        {
            settings = paramString2staticText(staticSettingsString);
        }
        return settings;
    }

    /**
     * Create static text settings from parameter string.
     *
     *
     * @param staticSettingsString
     * @return static text settings object
     */
    private static ConfigStaticTextSettings paramString2staticText(String staticSettingsString)
    {
        ConfigStaticTextSettings settings = new ConfigStaticTextSettings();
        if ( staticSettingsString != null && !staticSettingsString.trim().isEmpty())
        {

            // Fields are: ARGB colour, font name, size, style, then optional Base64 text. Fewer
            // than four fields throws ArrayIndexOutOfBoundsException.
            String[] staticTextItems = staticSettingsString.trim().split(",");

            /*
             * 2. set Color for static text instance.
             */
            int rgb = Integer.parseInt(staticTextItems[0]);
            // Colour is a signed ARGB int, and its alpha is kept.
            settings.setColor(new Color(rgb, true));

            /*
             * 3. Get Font properties.
             */
            settings.setFont(FontSettingsTools.createFontFromParams(staticTextItems[1], staticTextItems[2],
                                                                    staticTextItems[3]));
            /*
             * 4. set string for item text.
             */
            if ( staticTextItems.length > 4 && staticTextItems[4] != null && !staticTextItems[4].isEmpty())
            {
                // Text is optional. An empty trailing field is dropped by split, so the array may
                // hold only four entries.
                settings.setText(Base64Add.fromBase64(staticTextItems[4]));
            }
            else
            {
                settings.setText("");
            }
        }
        return settings;
    }

}
