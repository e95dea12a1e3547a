/*
 * Converts a link widget's settings between a ConfigLinkSettings object and a flat Properties map,
 * in both directions. Writing always produces one property per setting; font name, link text,
 * target and params are passed through Base64Add, and colors are stored as ARGB integers. Reading
 * accepts either those separate keys or one comma-separated "link" string with a fixed field
 * order, which paramString2Link parses. The "mode" and "parameters" keys are handled the same way
 * in both layouts.
 */
package de.telranix.pasw.topology.project.v1importer.settings.converter;

import com.google.common.base.Joiner;

import de.telranix.pasw.topology.project.v1importer.Base64Add;
import de.telranix.pasw.topology.project.v1importer.ConfigLinkSettings;
import de.telranix.pasw.topology.project.v1importer.FontSettingsTools;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

public class LinkWidgetDataConverter
{

    public static final String PROPERTY_LINK = "link";
    public static final String SEPARATOR = ",";
    /**
     * Placeholder for an empty text or target inside the comma-separated layout; isPropSet treats
     * it like null or an empty string.
     */
    public static final String NOT_SET = "[null]";
    private static final String PROPERTY_TYPE = "mode";
    private static final String PROPERTY_PARAMS = "parameters";

    private static final String PROPERTY_FONTNAME = "font_name";
    private static final String PROPERTY_FONTSIZE = "font_size";
    private static final String PROPERTY_FONTSTYLE = "font_style";
    private static final String PROPERTY_FONTCOLOR = "font_color";
    private static final String PROPERTY_BACKGROUNDCOLOR = "background_color";
    private static final String PROPERTY_FRAMECOLOR = "frame_color";
    private static final String PROPERTY_FRAMETHICKNESS = "frame_thickness";
    private static final String PROPERTY_LINKTEXT = "link_text";
    private static final String PROPERTY_TARGET = "target";

    /**
     * Create property object from params set in link item settings.
     *
     *
     * @param props
     * @param settings
     */
    public static void linkSettings2props(Properties props, ConfigLinkSettings settings)
    {
        String fontName = Base64Add.toBase64(settings.getFont().getName());
        int fontSize = settings.getFont().getSize();
        int fontStyle = settings.getFont().getStyle();
        // getRGB returns ARGB with alpha in the top byte, so opaque black becomes -16777216 and
        // opaque white becomes -1.
        int rgbBgr = settings.getBackgroundColor().getRGB();
        int rgbFont = settings.getFontColor().getRGB();
        int rgbFrame = settings.getFrameColor().getRGB();
        String target = settings.getTarget();
        // An unset target or link text is stored as an empty string, not encoded.
        String storedPath = isPropSet(target) ? Base64Add.toBase64(target) : "";
        String linkTxt = isPropSet(settings.getText()) ? Base64Add.toBase64(settings.getText()) : "";

        String propLink = props.getProperty(PROPERTY_LINK);
        // without a 'link' property all params are put to properties directly,
        // otherwise the old link property is removed
        if (propLink == null)
        {
            // put all required params into the properties
            props.setProperty(PROPERTY_FONTNAME, fontName);
            props.setProperty(PROPERTY_FONTSIZE, String.valueOf(fontSize));
            props.setProperty(PROPERTY_FONTSTYLE, String.valueOf(fontStyle));
            props.setProperty(PROPERTY_FONTCOLOR, String.valueOf(rgbFont));
            props.setProperty(PROPERTY_BACKGROUNDCOLOR, String.valueOf(rgbBgr));
            props.setProperty(PROPERTY_FRAMECOLOR, String.valueOf(rgbFrame));
            props.setProperty(PROPERTY_FRAMETHICKNESS, String.valueOf(settings.getFrameThickness()));
            props.setProperty(PROPERTY_LINKTEXT, linkTxt);
            props.setProperty(PROPERTY_TARGET, storedPath);
        }
        else
        {
            // link property contains settings - compose the settings string and ensure that all settings
            // are set:
            ArrayList<String> elements = new ArrayList<>();
            // Field order here is the same one paramString2Link reads by index: font name, size,
            // style, font color, background, frame color, thickness, text, target.
            elements.addAll(Arrays.asList(fontName, String.valueOf(settings.getFont().getSize()),
                    String.valueOf(settings.getFont().getStyle()), String.valueOf(rgbFont), String.valueOf(rgbBgr),
                    String.valueOf(rgbFrame), String.valueOf(settings.getFrameThickness()),
                    linkTxt.isEmpty() ? NOT_SET : linkTxt,
                    storedPath.isEmpty() ? NOT_SET : storedPath
            ));
            String linkTextString = Joiner.on(SEPARATOR).join(elements);
            // Nine elements joined by eight separators are never blank, so this branch always
            // runs. It drops the "link" key, and the recursive call then finds no "link" key and
            // writes the separate keys.
            if ( linkTextString != null && !linkTextString.trim().isEmpty())
            {
                props.remove(PROPERTY_LINK);
                linkSettings2props(props, settings);
            }
        }

        // Runs after either branch; after the recursion it writes the same type and params the
        // inner call already set.
        String targetType = settings.getType();
        props.setProperty(PROPERTY_TYPE, targetType);
        String params = isPropSet(settings.getParams()) ? Base64Add.toBase64(settings.getParams()) : "";
        props.setProperty(PROPERTY_PARAMS, params);
    }

    /**
     * Create link params from props.
     *
     *
     * @param props
     * @return link params
     */
    public static ConfigLinkSettings props2LinkSettings(Properties props)
    {
        String linkSettingsString = props.getProperty(PROPERTY_LINK);
        // fetch all params either from the 'link' string or from the single properties
        ConfigLinkSettings settings = new ConfigLinkSettings();
        // A missing or whitespace-only "link" value falls through to the separate keys.
        if ( linkSettingsString != null && !linkSettingsString.trim().isEmpty())
        {
            settings = paramString2Link(linkSettingsString);
            settings.setType(props.getProperty(PROPERTY_TYPE, ""));
        }

        else
        {
            /*
             * Get font properties.
             */
            String fontName = props.getProperty(PROPERTY_FONTNAME);
            String fontSize = props.getProperty(PROPERTY_FONTSIZE);
            String fontStyle = props.getProperty(PROPERTY_FONTSTYLE);
            settings.setFont(FontSettingsTools.createFontFromParams(fontName, fontSize, fontStyle));

            String fontColor = props.getProperty(PROPERTY_FONTCOLOR);
            String bgColor = props.getProperty(PROPERTY_BACKGROUNDCOLOR);
            String frameColor = props.getProperty(PROPERTY_FRAMECOLOR);
            String frameTh = props.getProperty(PROPERTY_FRAMETHICKNESS);
            String linkTxt = props.getProperty(PROPERTY_LINKTEXT);
            String propTarget = props.getProperty(PROPERTY_TARGET);
            String type = props.getProperty(PROPERTY_TYPE);
            String target = isPropSet(propTarget) ? Base64Add.fromBase64(propTarget) : "";

            // Integer.parseInt throws NumberFormatException if a color or thickness key is missing
            // (null) or not numeric. The true flag keeps the stored alpha, so -16777216 reads back
            // as black with alpha 255.
            settings.setFontColor(new Color(Integer.parseInt(fontColor), true));
            settings.setBackgroundColor(new Color(Integer.parseInt(bgColor), true));
            settings.setFrameColor(new Color(Integer.parseInt(frameColor), true));
            settings.setFrameThickness(Integer.parseInt(frameTh));
            settings.setText(isPropSet(linkTxt) ? Base64Add.fromBase64(linkTxt) : "");
            settings.setTarget(target);
            // The "link" string carries no type, so both branches read the type key.
            settings.setType(type);
        }

        // With no "parameters" key, the empty default is passed to the decoder.
        String propParams = props.getProperty(PROPERTY_PARAMS, "");
        String params = Base64Add.fromBase64(propParams);
        // A decoded value that is empty or equals the placeholder becomes an empty string.
        settings.setParams(isPropSet(params) ? params : "");
        return settings;
    }

    private static boolean isPropSet(String propTxt)
    {
        // False for null, for the empty string and for the placeholder; only other values are
        // decoded.
        return propTxt != null && !propTxt.isEmpty() && !NOT_SET.equals(propTxt);
    }

    /**
     * Create link parameters from parameter string.
     *
     * @param linkSettingsString
     * @return link item settings
     */
    private static ConfigLinkSettings paramString2Link(String linkSettingsString)
    {
        ConfigLinkSettings settings = new ConfigLinkSettings();
        if ( linkSettingsString != null && !linkSettingsString.trim().isEmpty())
        {

            // String.split drops trailing empty strings. The placeholder in fields 7 and 8 keeps
            // them in the array, and fewer than nine fields cause ArrayIndexOutOfBoundsException
            // below.
            String[] linkItems = linkSettingsString.trim().split(SEPARATOR);
            // Fields 0 to 2 are font name, size and style, passed as raw strings to
            // FontSettingsTools.
            settings.setFont(FontSettingsTools.createFontFromParams(linkItems[0], linkItems[1], linkItems[2]));

            int rgbFont = Integer.parseInt(linkItems[3]);
            int rgbBgr = Integer.parseInt(linkItems[4]);
            int rgbFrame = Integer.parseInt(linkItems[5]);

            // The true flag keeps each color's alpha byte, matching what getRGB wrote.
            settings.setBackgroundColor(new Color(rgbBgr, true));
            settings.setFontColor(new Color(rgbFont, true));
            settings.setFrameColor(new Color(rgbFrame, true));

            settings.setFrameThickness(Integer.parseInt(linkItems[6]));

            // Fields 7 and 8 are decoded text and target; the placeholder or an empty field yields
            // an empty string.
            settings.setText(isPropSet(linkItems[7]) ? Base64Add.fromBase64(linkItems[7]) : "");
            String foPath = isPropSet(linkItems[8]) ? Base64Add.fromBase64(linkItems[8]) : "";
            settings.setTarget(foPath);
        }

        return settings;
    }

}
