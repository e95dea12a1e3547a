package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.configuration.AbstractConfiguration;
import org.apache.commons.configuration.event.ConfigurationEvent;
import org.apache.commons.configuration.event.ConfigurationListener;

/**
 * Verwaltet die Farben der Messwerte im Graphen.
 * Den einzelnen Messgrößen wird eine bestimmte Farbe zugeteilt, um ihre Zusammengehörigkeit im
 * Graphen darzustellen. Die Vorgabefarben können über die Benutzerkonfiguration (Schlüssel mit dem
 * Präfix {@value #VALUE_COLOR_CONFIG_PREFIX}) überschrieben werden.
 *
 */
public class GraphColorManager implements ConfigurationListener {

    /**
     * Keys below this prefix have the form "ValueCol.<number>", the number being passed to
     * ValueType.valueOf(int). The value is a six-digit hex RGB string.
     */
    public static final String VALUE_COLOR_CONFIG_PREFIX = "ValueCol";

    private final Map<ValueType, Color> m_ValueColorMap;
    /**
     * Built eagerly when the class loads, so the user configuration must already be available at
     * that point.
     */
    private static final GraphColorManager COLOR_MANAGER = new GraphColorManager();
    private final Color m_ValueColor;

    @SuppressWarnings("boxing")
    private GraphColorManager() {
        m_ValueColorMap = new HashMap<>();

        // Fallback for getValueColor. It is lighter than the Color.RED returned by the transient
        // and event getters, so an unmapped measured value can be told apart.
        m_ValueColor = Color.red.brighter();

        AbstractConfiguration pcfg = (AbstractConfiguration) Global.getUserConfiguration();
        // Registered before the defaults are filled in. Later configuration edits then overwrite
        // whatever is in the map at that time.
        pcfg.addConfigurationListener(this);
        // Farben für RMS Messwerte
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


        // Farben für Kurvenform Messwerte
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

        // Runs after the defaults, so configured colours replace them. Example: "FF8000" gives red
        // 255, green 128 and blue 0.
        for (Iterator<String> cfgIter = pcfg.getKeys(VALUE_COLOR_CONFIG_PREFIX); cfgIter.hasNext();) {
            final String cfgKey = cfgIter.next();
            final String valueType = pcfg.getString(cfgKey).trim();
            // Values of any other length after trimming are skipped and keep their default.
            if (valueType.length() == 6) {
                try {
                    int red = Integer.parseInt(valueType.substring(0, 2), 16);
                    int green = Integer.parseInt(valueType.substring(2, 4), 16);
                    int blue = Integer.parseInt(valueType.substring(4, 6), 16);
                    // A two-character chunk such as "-F" parses to a negative number. Out-of-range
                    // red becomes 255, and out-of-range green or blue becomes 0.
                    if ((red < 0) || (red > 255)) {
                        red = 255;
                    }
                    if ((green < 0) || (green > 255)) {
                        green = 0;
                    }
                    if ((blue < 0) || (blue > 255)) {
                        blue = 0;
                    }
                    setNewValueColor(cfgKey, red, green, blue);
                } catch (NumberFormatException ex) {
                    // user mistake, default is kept
                }
            } // else user mistake
        }
    }


    /**
     * Liefert eine Instanz des GraphColorManager
     * @return <i>GraphColorManager</i> Verwaltungsklasse für Farben
     */
    public static GraphColorManager getGraphColorManager() {
        return COLOR_MANAGER;
    }


    /**
     * Fügt eine temporäre Farbe eines Messwerts der GraphColorManager-Map hinzu.
     *
     * @param aValueType Des Messwert für den eine temporäre Farbe erzeugt werden soll
     * @param aNewColor  Die Farbe des Werts
     */
    public void putTransientColor(ValueType aValueType, Color aNewColor){
        // Transient, event and value colours share one map. Putting a colour here replaces any
        // value or event colour for the same type.
        m_ValueColorMap.put(aValueType, aNewColor);
    }

    /**
     * Liefert die mit dieser Klasse im Zusammenhang stehende Farbe eines Messwerts
     *
     * @param aValue
     * @return Die mit dieser Klasse in Verbindung stehende Farbe eines Messwerts, <b>Color.RED</b>
     *  falls die aValueType in der Map nicht gefunden wird
     */
    public Color getTransientColor(ValueType aValue){
        Color result = m_ValueColorMap.get(aValue);
        if(result == null){
            result = Color.RED;
        }
        return result;
    }


    /**
     * Fügt eine Farbe eines Messwerts der GraphColorManager-Map hinzu welche nur als Event dient
     *
     * @param aValueType Des Messwert für den eine Event-Farbe erzeugt werden soll
     * @param aNewColor  Die Farbe des Werts
     */
    public void putEventColor(ValueType aValueType, Color aNewColor){
        // Same map as putValueColor and putTransientColor. The last put for a ValueType wins.
        m_ValueColorMap.put(aValueType, aNewColor);
    }

    /**
     * Liefert die mit dieser Klasse im Zusammenhang stehende Farbe eines Messwerts welcher mit aValue
     * frei definiert werden kann.
     *
     *
     * @param aValue
     * @return Die mit dieser Klasse in Verbindung stehende Farbe eines Messwerts, <b>Color.RED</b>
     *  falls die aValue in der Map nicht gefunden wird
     */
    public Color getEventColor(ValueType aValue){
        Color result = m_ValueColorMap.get(aValue);
        if(result == null){
            result = Color.RED;
        }
        return result;
    }

    /**
     * Fügt eine Farbe eines Messwerts der Graph Value Map hinzu.
     *
     * @param aValueType Des Messwert für den eine Farbe erzeugt werden soll
     * @param aNewColor  Die Farbe des Werts
     *
     */
    public void putValueColor(ValueType aValueType, Color aNewColor){
        // Same map as the transient and event colours. A later putTransientColor or putEventColor
        // for this type replaces this colour.
        m_ValueColorMap.put(aValueType, aNewColor);
    }

    /**
     * Liefert die mit dieser Klasse im Zusammenhang stehende Farbe eines Messwerts
     *
     * @param aValue
     * @return Die mit dieser Klasse in Verbindung stehende Farbe eines Messwerts, ein aufgehelltes Rot
     *  falls der übergebene Wert in der Map nicht vorhanden ist um den Benutzer aufmerksam zu machen
     */
    public Color getValueColor(ValueType aValue){
        Color result = m_ValueColorMap.get(aValue);
        if(result == null){
            result = m_ValueColor;
            m_ValueColor.darker(); // NOP, Ergebnis wird verworfen
        }
        return result;
    }


    @Override
    public void configurationChanged(ConfigurationEvent aEvent) {
        // Only reacts after the change is applied, so the event carries the new value.
        if (!aEvent.isBeforeUpdate()) {
            String key = aEvent.getPropertyName();
            // Requiring the dot guarantees that substring(9) in setNewValueColor starts at the
            // number.
            if (key.startsWith(VALUE_COLOR_CONFIG_PREFIX + ".")) {
                final String value = String.valueOf(aEvent.getPropertyValue());
                // Unlike the constructor, this path does not clamp the parsed components.
                if (value.length() == 6) {
                    try {
                        final int red = Integer.parseInt(value.substring(0, 2), 16);
                        final int green = Integer.parseInt(value.substring(2, 4), 16);
                        final int blue = Integer.parseInt(value.substring(4, 6), 16);
                        setNewValueColor(key, red, green, blue);
                    } catch (IllegalArgumentException ex) {
                        // user mistake, colour is kept
                    }
                }
            }
        }
    }

    /**
     * Helfende Methode zum setzen von neuen Farben
     * @param aKey
     * @param aRed
     * @param aGreen
     * @param aBlue
     */
    private void setNewValueColor(String aKey, Integer aRed, int aGreen, int aBlue) {
        try {
            // Schlüssel hat die Form "ValueCol.<Nummer>"
            final ValueType obj = ValueType.valueOf(Integer.parseInt(aKey.substring(9)));
            m_ValueColorMap.put(obj, new Color(aRed, aGreen, aBlue));
        } catch (NumberFormatException ex) {
            // ignore
        }
    }

}
