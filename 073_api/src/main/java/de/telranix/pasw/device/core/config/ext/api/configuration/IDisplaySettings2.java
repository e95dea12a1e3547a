package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Display configuration: what the device display shows (A/B/C entries, segments, parameter count,
 * change-over). The PROPERTY_ keys below name those settings.
 */
public interface IDisplaySettings2 extends IConfigurationItem {
    // =================================================================================================================
    /** Wert für die Änderung der angezeigten Werte verwenden */
    String PROPERTY_CHGOVERACTIVATIONSTATE = "Property_ChangeOverActivationState";
    /** Wert für die Zeit zur Änderung der angezeigten Werte */
    String PROPERTY_CHANGEOVERTIME = "Property_ChangeOverTime";
    /**
     * The older keys above are mixed case and these are upper case, so compare them exactly as
     * written.
     */
    String PROPERTY_DISPLAYTYPE = "PROPERTY_DISPLAYTYPE";
    String PROPERTY_ENTRYA = "PROPERTY_ENTRYA";
    String PROPERTY_ENTRYB = "PROPERTY_ENTRYB";
    String PROPERTY_ENTRYC = "PROPERTY_ENTRYC";
    String PROPERTY_DISPLAYEDPARAMNUMBER = "PROPERTY_DISPLAYEDPARAMNUMBER";
    String PROPERTY_SEGMENTS = "PROPERTY_SEGMENTS";
    // =================================================================================================================

    class DisplayMenuEntry {
        /**
         * When set, this value decides toString over every other field. The copy constructor
         * leaves it null, so a copy must get it again.
         */
        private IDisplayValue m_DisplayValue = null;
        
        private DisplayEntry m_DisplayEntry;
        private Values m_Value;
        private ValueType m_ValueType;
        private ValueSubType m_ValueSubType;

        /**
         * Default-Konstruktor
         */
        public DisplayMenuEntry() {
        }

        /**
         * Kopie-Konstruktor
         * Erzeugt eine Kopie des mitgegebenen Eintrags (ohne den Anzeigewert)
         * 
         * @param other Das Original
         */
        public DisplayMenuEntry( final DisplayMenuEntry other ) {
            // The fields are copied by reference, so the copy and the original share the same
            // Values, ValueType and ValueSubType objects. other must not be null.
            this.m_DisplayEntry = other.getDisplayEntry();
            this.m_Value = other.getValue();
            this.m_ValueType = other.getValueType();
            this.m_ValueSubType = other.getValueSubType();
        }

        // =============================================================
        public void setIDisplayValue( final IDisplayValue displayValue ) {
            m_DisplayValue = displayValue;
        }

        public IDisplayValue getIDisplayValue() {
            return m_DisplayValue;
        }

        // ================================================================================================================
        /**
         * Hole den Anzeigetext als String
         * 
         * @return String, der im Menue fuer diesen Eintrag angezeigt wird
         */
        @Override
        public String toString() {
            String result = "";

            // The label is picked in priority order: display value, then subtype, then value type,
            // then raw value, and last the entry itself.
            if ( m_DisplayValue != null ) {
                result = m_DisplayValue.getDisplayString();
            } else if ( m_ValueSubType != null ) {
                // Analogue outputs show only the short type text, e.g. "<short type> <subtype>",
                // without the value name.
                if( Values.AnalogueOut.equals( m_ValueType.getValue() ) ) {
                    result = String.format( "%s %s", m_ValueType.getType().getTranslationShort(), m_ValueSubType.toString() );
                } else {
                    result = String.format( "%s %s", m_ValueType.getShortName(), m_ValueSubType.toString() );
                }
            } else if ( m_ValueType != null ) {
                // This branch has no subtype, so an analogue output shows just the short type
                // text. Everything else shows "<value translation> <short type>".
                if( Values.AnalogueOut.equals( m_ValueType.getValue() ) ) {
                    result = m_ValueType.getType().getTranslationShort();
                } else {
                    result = String.format( "%s %s", m_ValueType.getValue().getTranslation(), m_ValueType.getType().getTranslationShort() );
                }
            } else if ( m_Value == null ) {
                // Kein Wert angebunden, wird der Eintrag selbst genutzt als String
                return m_DisplayEntry.toString();
            } else {
                // Switching on the entry needs m_DisplayEntry to be set whenever a value is bound.
                switch ( m_DisplayEntry ) {
                    // Both voltage entries show the translated entry name, not the value
                    // translation. Other entries show the value's translation.
                    case VOLTAGELN:
                        // Spezialfall Spannung, hier wird der Eintrag selbst ausgegeben
                        result = m_DisplayEntry.toString();
                        break;

                    case VOLTAGELL:
                        // Spezialfall Spannung, hier wird der Eintrag selbst ausgegeben
                        result = m_DisplayEntry.toString();
                        break;

                    default:
                        // In allen anderen Faellen wird die Uebersetzung des Werts ausgegeben
                        result = m_Value.getTranslation();
                        break;
                }
            }

            return result;
        }

        // ================================================================================================================
        public DisplayEntry getDisplayEntry() {
            return m_DisplayEntry;
        }

        public void setDisplayEntry( final DisplayEntry displayEntry ) {
            m_DisplayEntry = displayEntry;
        }

        public Values getValue() {
            return m_Value;
        }

        public void setValue( final Values value ) {
            m_Value = value;
        }

        public ValueSubType getValueSubType() {
            return m_ValueSubType;
        }

        public void setValueSubType( final ValueSubType valueSubType ) {
            m_ValueSubType = valueSubType;
        }

        public ValueType getValueType() {
            return m_ValueType;
        }

        public void setValueType( final ValueType valueType ) {
            m_ValueType = valueType;
        }
    }

    // ================================================================================================================
    enum DisplayType {
        NONE,
        STANDARD,
        USERDEFINED;

        /**
         * Übersetze dieses Objekt
         * 
         * @return Übersetzter Text als Darstellung dieses Objektes
         */
        @Override
        public String toString() {
            // NONE matches no branch and yields an empty string, so a "none" choice shows as
            // blank.
            String result = "";

            if ( STANDARD.equals( this ) ) {
                result = Bundle.DisplayConfiguration_DisplayType_STANDARD();
            } else if ( USERDEFINED.equals( this ) ) {
                result = Bundle.DisplayConfiguration_DisplayType_USERDEFINED();
            }

            return result;
        }
    }

    // ================================================================================================================
    /**
     * Anzeige-Eintraege in einem konfigurierbaren Geraet
     */
    enum DisplayEntry {
        /**
         * toString is translated for display. Use name() when a stable identifier is needed.
         */
        NOTASSIGNED,
        VOLTAGELN,
        VOLTAGELL,
        CURRENT,
        COSPHI,
        FREQUENCY,
        POWER,
        KFACTOR,
        THDU,
        THDI,
        DFTU,
        DFTI,
        ENERGY,
        ROTFIELDVALUES,
        TEMPERATURE,
        ANALOGUEIN,
        ANALOGUEOUT,
        DIGITALIN,
        DIGITALOUT,
        MISC,
        POWERACTIVE,
        POWERAPPARENT,
        POWERREACTIVEFUND,
        POWEREMAX;

        /**
         * Methode dient zum erzeugen eines uebersetzten Textes
         * 
         * @return uebersetzter Text
         */
        @Override
        public String toString() {
            // Baue eine Key fuer die I18N-Uebersetzung
            final String keyI18N = "DisplayConfiguration.DisplayEntry." + name();

            String retI18N;

            try {
                // The key is "DisplayConfiguration.DisplayEntry." plus the constant name, e.g.
                // "DisplayConfiguration.DisplayEntry.CURRENT".
                retI18N = NbBundle.getMessage( IDisplaySettings2.class, keyI18N );
            } catch ( final MissingResourceException e ) {
                // A missing translation falls back to the raw key and logs a warning, so a gap in
                // the bundle shows the key in the UI and does not throw.
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }

            // A null from the bundle also falls back to the key, so this method never returns
            // null.
            return retI18N != null ? retI18N : keyI18N;
        }
    }

    // ================================================================================================================
    Element<DisplayType> getDisplayType();

    /**
     * The set of display types this device allows for getDisplayType.
     */
    Set<DisplayType> getDisplayTypes();

    /**
     * Entries A, B and C are each passed as the entry argument to checkNewDisplayValue and
     * setDisplayEntry.
     */
    Element<IDisplayValue> getEntryA();

    Element<IDisplayValue> getEntryB();

    Element<IDisplayValue> getEntryC();

    // ----------------------------------------------------------------------------------------------------
    enum DisplaySegments {
        /**
         * Each constant is one fixed display symbol and can be switched on or off through the
         * segment set.
         */
        SEGMENT_L1, // Darstellung der Phase L1
        SEGMENT_L2, // Darstellung der Phase L2
        SEGMENT_L3, // Darstellung der Phase L3
        SEGMENT_ARROWUP, // Darstellung eines Pfeils nach oben
        SEGMENT_ARROWDOWN, // Darstellung eines Pfeils nach unten
        SEGMENT_COS, // Darstellung von "cos"
        SEGMENT_CAP, // Darstellung von "CAP"
        SEGMENT_IND, // Darstellung von "IND"
        SEGMENT_MIDDLELINE, // Darstellung einer Linie in der Mitte
        SEGMENT_W, // Darstellung von "W"
        SEGMENT_H_TOP, // Darstellung von "H" oben
        SEGMENT_V, // Darstellung von "V"
        SEGMENT_A, // Darstellung von "A"
        SEGMENT_R, // Darstellung von "R"
        SEGMENT_H_MIDDLE, // Darstellung von "H" mittig
        SEGMENT_PERCENT, // Darstellung von "%"
        SEGMENT_HZ // Darstellung von "Hz"
    }

    /**
     * The segments this device has. getDisplaySegments holds the ones currently chosen.
     */
    Set<DisplaySegments> getAvailDisplaySegments();

    Element<Set<DisplaySegments>> getDisplaySegments();
    
    // ----------------------------------------------------------------------------------------------------------------
    boolean addDisplaySegment( final DisplaySegments segment );
    /**
     * The boolean result reports whether the chosen segment set changed.
     */
    boolean removeDisplaySegment( final DisplaySegments segment );
    
    /**
     * Lower and upper bounds for getDisplayedParamNumber.
     */
    int getMinDisplayedParamNumber();

    int getMaxDisplayedParamNumber();

    Element<Integer> getDisplayedParamNumber();
    

    // Wechsel der angezeigten Werte aktiviert
    Element<Boolean> getChangeOverActivationState();

    // Get the string for the configured unit of the change over time
    String getChangeOverTimeUnit();

    /**
     * The unit text for this value comes from getChangeOverTimeUnit.
     */
    Element<Integer> getChangeOverTime();

    

    // =================================================================================================================
    IDisplaySettings2 getCopy();

    /**
     * Kopiere die Einstellungen aus dem übergebenen Displaysettings-Objekt
     * in diese Instanz
     * 
     * @param source Quelle oder "Master" der zu kopierenden Daten
     */
    void copySettings( final IDisplaySettings2 source );

    /**
     * Prüfe, ob der vorgegebene Wert für einen Displayeintrag zulässig ist
     * 
     * @param entry Festzulegende Displayeintrag-Element
     * @param value Vorgesehener neuer Wert für den Eintrag
     * 
     * @return true, wenn der vorgesehene Displayeintrag zulässig ist, false sonst
     */
    boolean checkNewDisplayValue( final Element<IDisplayValue> entry, final IDisplayValue value );

    /**
     * Lege den vorgegebenen Wert für einen Displayeintrag fest
     * 
     * @param entry Festzulegende Displayeintrag-Element
     * @param val Neuer Wert für den Eintrag
     */
    void setDisplayEntry( final Element<IDisplayValue> entry, final IDisplayValue val );

    /**
     * Ermittle die Liste der Elemente für das Menü eines Displayeintrags
     * 
     * @param nullDisplayMenuEntry defaultEntry fuer NOTASSIGNED
     * 
     * @return Liste aller Menüelemente für diesen Displayeintrag
     */
    List<DisplayMenuEntry> getDisplayEntryMenu( final DisplayMenuEntry nullDisplayMenuEntry );

    /**
     * Initialisiere die Display-Einträge des Displays neu
     */
    void initEmptyDisplay();
}
