/*
 * Holds the display settings of an online value item: lower and upper thresholds with their on/off
 * flags and colors, a user title, frame flag, default background, font, font color and fraction
 * digits. props2ConfigThresholds fills these from string Properties and configThresholds2Props
 * writes them back under the same keys, with booleans as "1"/"0", colors as signed ARGB integers
 * and the font as name;style;size. Each threshold keeps a parsed Float and a formatted string side
 * by side, both updated by the parse and set methods. Threshold defaults depend on the value given
 * to setValue, so setValue has to come before reading properties or limits.
 */
package de.telranix.pasw.topology.project.v1importer.settings.converter;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.values.PowerRelated;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Properties;
import java.util.function.Predicate;

import org.openide.util.Exceptions;

public class ConfigOnlineValues {

    /**
     * Property keys shared by both conversion methods; changing one stops properties written under
     * the old key from being read.
     */
    public static final String USE_UNDER_THRESHOLD = "USE_UNDER_THRESHOLD";
    public static final String USE_OVER_THRESHOLD = "USE_OVER_THRESHOLD";
    public static final String UNDER_THRESHOLD = "UNDER_THRESHOLD";
    public static final String OVER_THRESHOLD = "OVER_THRESHOLD";
    public static final String UNDER_THRESHOLD_COLOR = "UNDER_THRESHOLD_COLOR";
    public static final String OVER_THRESHOLD_COLOR = "OVER_THRESHOLD_COLOR";
    public static final String NAME = "VALUE_NAME";
    public static final String USE_NAME = "USE_NAME";
    public static final String SHOW_FRAME = "SHOW_FRAME";
    public static final String DEFAULT_BACKGROUND = "DEFAULT_BACKGROUND";
    public static final String MAXIMUM_FRACTIONS = "MAXIMUM_FRACTIONS";
    public static final String FONT_PARAMS = "FONT_PARAMS";
    public static final String FONT_COLOR = "FONT_COLOR";

    /**
     * Default-locale number format fixed at exactly two fraction digits, used both to parse
     * threshold input and to produce the stored threshold strings.
     */
    private final NumberFormat m_FloatFormat;

    /**
     * Null means no value chosen; thresholds then default to 0 rather than the cos phi defaults.
     */
    private IValue m_ValueType;

    private boolean m_ShowFrame;

    /**
     * Null until parsed, set or first read; the getters then fill in the default.
     */
    private Float m_LowerLimitValue;
    private Float m_UpperLimitValue;

    private Color m_UnderThresholdColor;
    private Color m_OverThresholdColor;
    private Color m_DefaultBackground;

    private String m_UpperLimitString;
    private String m_UnderThresholdString;
    private String m_Name;

    private boolean m_UseUnderThreshold;

    private boolean m_UseOverThreshold;

    private boolean m_UseName;

    private Font m_Font;
    private Color m_FontColor;
    /**
     * Separate from m_FloatFormat's fixed two digits; here it is only stored and round-tripped
     * through MAXIMUM_FRACTIONS.
     */
    private int m_MaxFractionDigits;

    public ConfigOnlineValues() {
        m_ValueType = null;

        m_LowerLimitValue = null;
        m_UpperLimitValue = null;

        m_UnderThresholdColor = Color.RED;
        m_OverThresholdColor = Color.RED;
        m_DefaultBackground = Color.WHITE;
        m_UpperLimitString = "0";
        m_UnderThresholdString = "0";
        m_Name = "";
        // save a float number  and parse the number format
        m_FloatFormat = NumberFormat.getNumberInstance();
        m_FloatFormat.setMaximumFractionDigits(2);
        m_FloatFormat.setMinimumFractionDigits(2);
        m_FontColor = Color.BLACK;
        m_Font = new Font(null, Font.BOLD, 12);
        m_MaxFractionDigits = 2;
        m_ShowFrame = true;
    }

    public int getMaxFractionDigits() {
        return m_MaxFractionDigits;
    }

    public void setMaxFractionDigits(int maxFractionDigits) {
        m_MaxFractionDigits = maxFractionDigits;
    }

    public Font getFont() {
        return m_Font;
    }

    public void setFont(Font f) {
        m_Font = f;
    }

    public Color getFontColor() {
        return m_FontColor;
    }

    public void setFontColor(Color color) {
        m_FontColor = color;
    }

    public void setValue(IValue valueType) {
        m_ValueType = valueType;
    }

    public IValue getValue() {
        return m_ValueType;
    }

    /**
     * Writes each setting as a string. A threshold whose Float is still null is written as its
     * formatted default, e.g. "0.00" in a locale with a dot separator; otherwise the stored string
     * is used. Colors go through getRGB, so Color.RED becomes "-65536" with its alpha bits set.
     */
    public void configThresholds2Props(Properties props) {
        String str = (useLowerLimit()) ? "1" : "0";
        props.setProperty(USE_UNDER_THRESHOLD, str);
        str = (useUpperLimit()) ? "1" : "0";
        props.setProperty(USE_OVER_THRESHOLD, str);
        props.setProperty(UNDER_THRESHOLD, (m_LowerLimitValue == null)
                ? m_FloatFormat.format(getLowerLimitValue()) : getLowerLimitString());
        props.setProperty(OVER_THRESHOLD, (m_UpperLimitValue == null)
                ? m_FloatFormat.format(getUpperLimitValue()) : getUpperLimitString());
        props.setProperty(UNDER_THRESHOLD_COLOR, Integer.toString(
                getUnderThresholdColor().getRGB()));
        props.setProperty(OVER_THRESHOLD_COLOR, Integer.toString(
                getOverThresholdColor().getRGB()));
        str = (useUserTitle()) ? "1" : "0";
        props.setProperty(USE_NAME, str);
        props.setProperty(NAME, getUserTitle());
        props.setProperty(DEFAULT_BACKGROUND, Integer.toString(
                getDefaultBackground().getRGB()));
        str = (showFrame()) ? "1" : "0";
        props.setProperty(SHOW_FRAME, str);
        props.setProperty(MAXIMUM_FRACTIONS, String.valueOf(
                getMaxFractionDigits()));
        // The font is stored as family name, style, then size, separated by ';', e.g.
        // "Dialog;1;12" for a bold 12-point Dialog font.
        StringBuffer sb = new StringBuffer();
        sb.append(getFont().getName());
        sb.append(';');
        sb.append(getFont().getStyle());
        sb.append(';');
        sb.append(getFont().getSize());
        props.setProperty(FONT_PARAMS, sb.toString());
        props.setProperty(FONT_COLOR, String.valueOf(getFontColor().getRGB()));

    }

    /**
     * Reads settings back; a null Properties changes nothing. Missing keys fall back to fixed
     * defaults, except font, font color and fraction digits, which keep their current values. A
     * malformed number in a color, font or fraction key throws NumberFormatException out of this
     * method, with earlier fields already updated.
     */
    public void props2ConfigThresholds(Properties props) {
        if (props != null) {
            boolean selected = "1".equals(props.getProperty(
                    USE_UNDER_THRESHOLD, "0"));
            setUseLowerLimit(selected);
            selected = "1".equals(props.getProperty(USE_OVER_THRESHOLD, "0"));
            setUseUpperLimit(selected);

            String valueString;
            // The threshold defaults depend on the value type, so setValue must run first: for a
            // cos phi value absent keys give -1 and 1, otherwise both give 0.
            if (m_ValueType != null && isCosPhi(m_ValueType)) {
                String valueString1 = props.getProperty(UNDER_THRESHOLD, "-1");
                parseLowerLimitString(valueString1);
                valueString1 = props.getProperty(OVER_THRESHOLD, "1");
                parseUpperLimitString(valueString1);
            } else {
                valueString = props.getProperty(UNDER_THRESHOLD, "0");
                parseLowerLimitString(valueString);
                valueString = props.getProperty(OVER_THRESHOLD, "0");
                parseUpperLimitString(valueString);
            }

            String scolor = props.getProperty(UNDER_THRESHOLD_COLOR, "");
            // The stored int is ARGB, so alpha is restored by passing true; "-65536" gives opaque
            // red.
            Color color = (scolor.isEmpty()) ? Color.RED : new Color(Integer.
                    parseInt(scolor), true);
            setUnderThresholdColor(color);
            scolor = props.getProperty(OVER_THRESHOLD_COLOR, "");
            color = (scolor.isEmpty()) ? Color.RED : new Color(Integer.
                    parseInt(scolor), true);
            setOverThresholdColor(color);
            selected = "1".equals(props.getProperty(USE_NAME, "0"));
            useUserTitle(selected);
            // A missing SHOW_FRAME key reads as false, although the constructor default is true.
            selected = "1".equals(props.getProperty(SHOW_FRAME, "0"));
            showFrame(selected);
            valueString = props.getProperty(NAME, "");
            setUserTitle(valueString);
            scolor = props.getProperty(DEFAULT_BACKGROUND, "");
            color = (scolor.isEmpty()) ? Color.WHITE : new Color(Integer.
                    parseInt(scolor), true);
            setDefaultBackground(color);
            if (props.getProperty(FONT_PARAMS) != null) {
                String[] fontExtract = props.getProperty(FONT_PARAMS).split(
                        ";");
                // Any other number of ';' parts leaves the current font unchanged.
                if (fontExtract.length == 3) {
                    setFont(new Font(fontExtract[0], Integer.parseInt(
                            fontExtract[1]), Integer.parseInt(fontExtract[2])));
                }
            }
            if (props.getProperty(FONT_COLOR) != null) {
                setFontColor(new Color(
                        Integer.valueOf(props.getProperty(FONT_COLOR)),
                        true));
            }
            if (props.getProperty(MAXIMUM_FRACTIONS) != null) {
                setMaxFractionDigits(Integer.parseInt(
                        props.getProperty(MAXIMUM_FRACTIONS)));
            }
        }
    }

    /**
     * Compares against a value built from PowerRelated.CosPhi_IND_CAP using
     * RelationService.similarTo; a new reference value is built on each call.
     */
    private boolean isCosPhi(IValue valueType) {
        IValue build = ValueBuilder.of(PowerRelated.CosPhi_IND_CAP).build();

        Predicate<IValue> isCosPhi = RelationService.similarTo(build);

        return isCosPhi.test(valueType);
    }

    public Color getOverThresholdColor() {
        return m_OverThresholdColor;
    }

    public void setOverThresholdColor(Color color) {
        m_OverThresholdColor = color;
    }

    /**
     * Fixes the default on first read: 1 for a cos phi value, else 0. Once fixed it stays, even if
     * setValue later changes the type.
     */
    public float getUpperLimitValue() {
        if (m_UpperLimitValue == null) {
            if (m_ValueType != null && isCosPhi(m_ValueType)) {
                m_UpperLimitValue = 1f;
            } else {
                m_UpperLimitValue = 0f;
            }
        }
        return m_UpperLimitValue;
    }

    /**
     * Keeps the value and its formatted string in step; 2.5f gives "2.50" in a locale with a dot
     * separator.
     */
    public void setUpperLimitValue(float value) {
        m_UpperLimitValue = value;
        try {
            m_UpperLimitString = m_FloatFormat.format(value);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Null or empty input parses as "0". Parsing follows the default locale; with a dot separator
     * " 3.14159 " is trimmed, parsed and stored as 3.14159f with the string "3.14". Returns false
     * and keeps the old value and string when parsing fails, e.g. for "abc".
     */
    public boolean parseUpperLimitString(String upperLimitString) {
        boolean result = false;
        String formated = "";
        if (upperLimitString != null && !upperLimitString.isEmpty()) {
            formated = upperLimitString.trim();
        } else {
            formated = "0";
        }
        try {
            // check for format should be double or integer float number
            Number num = m_FloatFormat.parse(formated);
            try {
                // save ordered formatet number
                formated = m_FloatFormat.format(num.floatValue());
                m_UpperLimitString = formated;
                m_UpperLimitValue = num.floatValue();
                result = true;
            } catch (IllegalArgumentException ex) {
                Exceptions.printStackTrace(ex);
            }
        } catch (ParseException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    public String getUpperLimitString() {
        return m_UpperLimitString;
    }

    /**
     * Same as parseUpperLimitString, except that null or empty input defaults to "-1" for a cos
     * phi value; the upper parser uses "0" in both cases.
     */
    public boolean parseLowerLimitString(String lowerLimitString) {
        boolean result = false;
        String formated = "";
        if (lowerLimitString != null && !lowerLimitString.isEmpty()) {
            formated = lowerLimitString.trim();
        } else {
            if (m_ValueType != null && isCosPhi(m_ValueType)) {
                formated = "-1";
            } else {
                formated = "0";
            }
        }
        try {
            // check for format should be double or integer float number
            Number num = m_FloatFormat.parse(formated);
            try {
                // save ordered formatet number
                formated = m_FloatFormat.format(num.floatValue());
                m_UnderThresholdString = formated;
                m_LowerLimitValue = num.floatValue();
                result = true;
            } catch (IllegalArgumentException ex) {
                Exceptions.printStackTrace(ex);
            }
        } catch (ParseException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    public String getLowerLimitString() {
        return m_UnderThresholdString;
    }

    public Color getUnderThresholdColor() {
        return m_UnderThresholdColor;
    }

    public void setUnderThresholdColor(Color UnderThresholdColor) {
        m_UnderThresholdColor = UnderThresholdColor;
    }

    /**
     * Lazy default like getUpperLimitValue, but -1 for a cos phi value.
     */
    public float getLowerLimitValue() {
        if (m_LowerLimitValue == null) {
            if (m_ValueType != null && isCosPhi(m_ValueType)) {
                m_LowerLimitValue = -1f;
            } else {
                m_LowerLimitValue = 0f;
            }
        }
        return m_LowerLimitValue;
    }

    /**
     * Takes a double: the field keeps the value cast to float while the string is formatted from
     * the double to two digits.
     */
    public void setLowerLimitValue(double value) {
        m_LowerLimitValue = (float) value;
        try {
            m_UnderThresholdString = m_FloatFormat.format(value);
        } catch (IllegalArgumentException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Flag only; the threshold values are kept whether or not it is set.
     */
    public boolean useUpperLimit() {
        return m_UseOverThreshold;
    }

    public void setUseUpperLimit(boolean useUpperLimit) {
        this.m_UseOverThreshold = useUpperLimit;
    }

    public boolean useLowerLimit() {
        return m_UseUnderThreshold;
    }

    public void setUseLowerLimit(boolean useLowerLimit) {
        this.m_UseUnderThreshold = useLowerLimit;
    }

    public Color getDefaultBackground() {
        return m_DefaultBackground;
    }

    public void setDefaultBackground(Color defaultBackground) {
        this.m_DefaultBackground = defaultBackground;
    }

    public String getUserTitle() {
        return m_Name;
    }

    public void setUserTitle(String userTitle) {
        this.m_Name = userTitle;
    }

    /**
     * Overloaded pair: the no-argument form reads the title flag and the boolean form sets it;
     * showFrame below works the same way.
     */
    public boolean useUserTitle() {
        return m_UseName;
    }

    public void useUserTitle(boolean userTitle) {
        this.m_UseName = userTitle;
    }

    public boolean showFrame() {
        return m_ShowFrame;
    }

    public void showFrame(boolean showFrame) {
        this.m_ShowFrame = showFrame;
    }

}
