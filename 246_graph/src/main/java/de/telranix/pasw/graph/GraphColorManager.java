package de.telranix.pasw.graph;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

/**
 * Color manager, to manage all {@link ValueType}-colors <br/>
 *
 *
 */
public final class GraphColorManager implements PreferenceChangeListener {
    /** Prefix to find {@link ValueType}-colors inside the configuration-file */
    public static final String VALUE_COLOR_CONFIG_PREFIX= "ValueCol"; //$NON-NLS-1$
    // singleton
    /** Static access to {@link GraphColorManager} */
    private static final GraphColorManager COLOR_MANAGER= new GraphColorManager();
    /** map with color for each {@link ValueType} */
    private final Map<ValueType, Color> m_ValueColorMap= new HashMap<>();
    /** color of values */
    private final Color m_ValueColor= Color.RED.brighter();

    /**
     * create a new instance
     *
     */
    private GraphColorManager() {
        super();
        final Preferences config= NbPreferences.forModule(Graph.class);
        config.addPreferenceChangeListener(this);

        // Built-in defaults: waveform values share the colors of the effective values of the same
        // line. Preference entries read below override them.
        m_ValueColorMap.put(ValueType.valueOf(Values.U_Effective, Types.L1), Color.YELLOW.darker());
        m_ValueColorMap.put(ValueType.valueOf(Values.U_Effective, Types.L2), Color.GREEN.darker());
        m_ValueColorMap.put(ValueType.valueOf(Values.U_Effective, Types.L3), Color.MAGENTA);
        m_ValueColorMap.put(ValueType.valueOf(Values.U_Effective, Types.L4), Color.BLUE);
        m_ValueColorMap.put(ValueType.valueOf(Values.U_Effective, Types.L5), Color.CYAN);
        m_ValueColorMap.put(ValueType.valueOf(Values.I_Effective, Types.L1), Color.ORANGE.darker());
        m_ValueColorMap.put(ValueType.valueOf(Values.I_Effective, Types.L2), Color.MAGENTA.darker());
        m_ValueColorMap.put(ValueType.valueOf(Values.I_Effective, Types.L3), Color.PINK.darker());
        m_ValueColorMap.put(ValueType.valueOf(Values.I_Effective, Types.L4), Color.LIGHT_GRAY);
        m_ValueColorMap.put(ValueType.valueOf(Values.I_Effective, Types.L5), Color.CYAN.darker().darker());
        m_ValueColorMap.put(ValueType.valueOf(Values.waveform_U, Types.L1), Color.YELLOW.darker());
        m_ValueColorMap.put(ValueType.valueOf(Values.waveform_U, Types.L2), Color.GREEN.darker());
        m_ValueColorMap.put(ValueType.valueOf(Values.waveform_U, Types.L3), Color.MAGENTA);
        m_ValueColorMap.put(ValueType.valueOf(Values.waveform_U, Types.L4), Color.BLUE);
        m_ValueColorMap.put(ValueType.valueOf(Values.waveform_U, Types.L5), Color.CYAN);
        m_ValueColorMap.put(ValueType.valueOf(Values.waveform_I, Types.L1), Color.ORANGE.darker());
        m_ValueColorMap.put(ValueType.valueOf(Values.waveform_I, Types.L2), Color.MAGENTA.darker());
        m_ValueColorMap.put(ValueType.valueOf(Values.waveform_I, Types.L3), Color.PINK.darker());
        m_ValueColorMap.put(ValueType.valueOf(Values.waveform_I, Types.L4), Color.LIGHT_GRAY);
        m_ValueColorMap.put(ValueType.valueOf(Values.waveform_I, Types.L5), Color.CYAN.darker().darker());

        try {
            int red;
            int green;
            int blue;
            String value;
            // Only keys starting with the prefix and values of exactly six characters (RRGGBB hex)
            // are used. For example, "FF8000" gives red 255, green 128, blue 0.
            for (String key : config.keys()) {
                value= config.get(key, "").trim(); //$NON-NLS-1$
                if (key.startsWith(VALUE_COLOR_CONFIG_PREFIX) && value.length() == 6) {
                    try {
                        red= Integer.parseInt(value.substring(0, 2), 16);
                        green= Integer.parseInt(value.substring(2, 4), 16);
                        blue= Integer.parseInt(value.substring(4, 6), 16);
                    } catch (NumberFormatException nfe) {// NOSONAR ignore wrong values
                        continue;
                    }

                    // security check
                    if ((red < 0) || (red > 0xff)) {
                        red= 0xff;
                    }
                    if ((green < 0) || (green > 0xff)) {
                        green= 0x0;
                    }
                    if ((blue < 0) || (blue > 0xff)) {
                        blue= 0x0;
                    }
                    setNewValueColor(key, red, green, blue);
                }
            }
        } catch (BackingStoreException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * get the color manager
     *
     * @return reference to {@link GraphColorManager}
     *
     */
    public static GraphColorManager getGraphColorManager() {
        return COLOR_MANAGER;
    }

    /**
     * put/update color for {@link ValueType}
     *
     * @param vType
     *        - value type of the color
     * @param color
     *        - color of the <b>valuetype</b>
     *
     */
    public void putTransientColor(final ValueType vType, final Color color) {
        // All put methods write the same map, so transient, event and value colors for one
        // ValueType share a single entry.
        m_ValueColorMap.put(vType, color);
    }

    /**
     * get the color for {@link ValueType}
     *
     * @param vType
     *        - value type of the color
     * @return {@link Color} color
     *
     */
    public Color getTransientColor(final ValueType vType) {
        Color result= m_ValueColorMap.get(vType);
        if (result == null) {
            // Unknown types fall back to plain red.
            result= Color.RED;
        }
        return result;
    }

    /**
     * put/update color for {@link ValueType}
     *
     * @param vType
     *        - event type
     * @param color
     *        - color of the <b>vType</b>
     *
     */
    public void putEventColor(final ValueType vType, final Color color) {
        m_ValueColorMap.put(vType, color);
    }

    /**
     * get the color for {@link ValueType}
     *
     * @param vType
     *        - value type of the color
     * @return {@link Color} color
     *
     */
    public Color getEventColor(final ValueType vType) {
        Color result= m_ValueColorMap.get(vType);
        if (result == null) {
            result= Color.RED;
        }
        return result;
    }
    /**
     * put/update color for {@link ValueType}
     *
     * @param vType
     *        - event type
     * @param color
     *        - color of the <b>vType</b>
     *
     */
    public void putValueColor(final ValueType vType, final Color color) {
        m_ValueColorMap.put(vType, color);
    }

    /**
     * get the color for {@link ValueType}
     *
     * @param valueType
     *        - value type of the color
     * @return {@link Color} color
     *
     */
    public Color getValueColor(final ValueType valueType) {
        Color result= m_ValueColorMap.get(valueType);
        if (result == null) {
            // Types without an entry get the brightened red from m_ValueColor.
            result= m_ValueColor;
            result.darker();
        }
        return result;
    }

    /**
     * set color to the {@link #m_ValueColorMap}
     *
     * @param keyName
     *        - name of the key
     * @param red
     *        - red value of the color
     * @param green
     *        - green value of the color
     * @param blue
     *        - blue value of the color
     *
     */
    private void setNewValueColor(final String keyName, final Integer red, final int green, final int blue) {
        try {
            // Skips the 8-character prefix plus one separator, e.g. "ValueCol.123" -> 123. A
            // non-numeric tail is silently ignored.
            final int regNr= Integer.parseInt(keyName.substring(9));

            final ValueType vType= ValueType.valueOf(regNr);
            m_ValueColorMap.put(vType, new Color(red, green, blue));
        } catch (NumberFormatException nfe) {// NOSONAR ignore wrong keys
            // ignore wrong keys
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void preferenceChange(final PreferenceChangeEvent evt) {
        int red;
        int green;
        int blue;
        final String keyName= evt.getKey();

        // Unlike the startup scan, this path requires the "." after the prefix. The values are not
        // range-checked here.
        if (keyName.startsWith(VALUE_COLOR_CONFIG_PREFIX + ".")) { //$NON-NLS-1$
            final String value= evt.getNewValue();
            // a removed preference has no new value
            if (value != null && value.length() == 6) {
                try {
                    red= Integer.parseInt(value.substring(0, 2), 16);
                    green= Integer.parseInt(value.substring(2, 4), 16);
                    blue= Integer.parseInt(value.substring(4, 6), 16);

                    setNewValueColor(keyName, red, green, blue);
                } catch (IllegalArgumentException iae) {// NOSONAR ignore wrong values
                    // the colour is kept
                }
            }
        }
    }
}
