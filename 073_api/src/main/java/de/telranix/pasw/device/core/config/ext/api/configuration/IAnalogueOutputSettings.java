package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Interface für Analogausgänge für Geräte.
 *
 */
public interface IAnalogueOutputSettings extends IConfigurationItem {

    /**
     * Name der RangeEnabled-Eigenschaft.
     */
    public static final String PROPERTY_ANALOGUEOUTRANGE = "ANALOGUEOUT_RANGE";
    /**
     * Name der ValueType-Eigenschaft.
     */
    public static final String PROPERTY_ANALOGUEOUTVALUETYPE = "ANALOGUEOUT_VALUETYPE";
    /**
     * Name der ValueType-Eigenschaft für die Module.
     */
    public static final String PROPERTY_ANALOGUEOUTMODULEVALUETYPE = "ANALOGUEOUT_MODULEVALUETYPE";
    /**
     * Name der ValueSubType-Eigenschaft.
     */
    public static final String PROPERTY_ANALOGUEOUTVALUESUBTYPE = "ANALOGUEOUT_VALUESUBTYPE";
    /**
     * Name der StartValue-Eigenschaft.
     */
    public static final String PROPERTY_ANALOGUEOUTSTARTVALUE = "ANALOGUEOUT_STARTVALUE";
    /**
     * Name der EndValue-Eigenschaft.
     */
    public static final String PROPERTY_ANALOGUEOUTENDVALUE = "ANALOGUEOUT_ENDVALUE";
    /**
     * Name der Analogeingang-Enabled-Eigenschaft.
     */
    public static final String PROPERTY_ANALOGUEOUTENABLED = "ANALOGUEOUT_ENABLED";
    /**
     * Name der Scale-Auswahl-Eigenschaft.
     */
    public static final String PROPERTY_ANALOGUEOUTSCALE = "ANALOGUEOUT_SCALE";

    /**
     * Liefert, ob der Eingang enabled ist.
     *
     * @return Wenn der Eingang enabled ist {@code true} - ansonsten {@code false}.
     */
    public Element<Boolean> getAnalogueOutEnabled();

    /**
     * Liefert alle verfügbaren Wertetypen für diesen Analogelement.
     *
     * @return Alle verfügbaren Wertetypen für diesen Analogelement.
     */
    public Set<ValueType> getValueTypes();

    /**
     * Liefert den ausgewählten Wertetyp für diesen Analogelement.
     *
     * @return Der ausgewählte Wertetyp für diesen Analogelement.
     */
    public Element<ValueType> getValueType();

    /**
     * Liefert alle verfügbaren Wertesubtypen für diesen Analogelement und den Wertetyp.
     *
     * @param valueType Der Wertetyp für diesen Analogelement.
     * @return Alle verfügbaren Wertesubttypen für diesen Analogelement und der entsprechende Wertetyp.
     */
    @IgnoreForElementExtractor
    public Set<ValueSubType> getValueSubTypes(ValueType valueType);

    /**
     * Liefert alle verfügbaren Wertesubtypen für diesen Analogelement und den aktuell ausgewählten Wertetyp.
     *
     * @return Alle verfügbaren Wertesubttypen für diesen Analogelement und der entsprechende Wertetyp.
     */
    public Set<ValueSubType> getValueSubTypes();

    /**
     * Liefert den aktuell ausgewählten Wertetyp für diesen Analogelement.
     *
     * @return Der aktuell ausgewählte Wertestyp für diesen Analogelement.
     */
    public Element<ValueSubType> getValueSubType();

    /**
     * Liefert den Startwert  für diesen Analogelement.
     *
     * @return Der Startwert für diesen Analogelement.
     */
    public Element<Double> getStartValue();

    /**
     * Liefert den Endwert für diesen Analogelement.
     *
     * @return Der Endwert für diesen Analogelement.
     */
    public Element<Double> getEndValue();

    /**
     * Liefert alle verfügbaren Outputranges für diesen Analogelement.
     *
     * @return Alle verfügbaren Outputranges für diesen Analogelement.
     */
    public Set<AnalogueOutputRange> getOutputRanges();

    /**
     * Liefert den aktuellen Outputranges für diesen Analogelement.
     *
     * @return Der aktuellen Outputranges für diesen Analogelement.
     */
    public Element<AnalogueOutputRange> getOutputRange();

    /**
     * Liefert an, ob die Zuweisung von Inputranges möglich ist.
     *
     * @return {@code false}, wenn die Zuweisung von Inputranges unmöglich ist - ansonsten {@code true}.
     */
    public boolean getInputRangeEnabled();

    /**
     * Liefert alle verfügbaren Scales für diesen Analogelement.
     *
     * @return Alle verfügbaren Scales für diesen Analogelement.
     */
    public default Set<AnalogueOutputScale> getOutputScales() {
        // Default for outputs without a scale choice. It returns null, not an empty set, so
        // callers must check for null.
        return null;
    }

    /**
     * Liefert die aktuell ausgewählten Scales für diesen Analogelement.
     *
     * @return Die aktuell ausgewählten Scales für diesen Analogelement.
     */
    @ElementSelectionSource(method = "getOutputScales")
    public default Element<AnalogueOutputScale> getOutputScale() {
        // Default for outputs without a scale choice. It returns null rather than an Element, so
        // callers must check for null before reading a selection.
        return null;
    }

    /**
     * Eine Aufzählung der möglichen Ausgangsbereiche für den Analogausgang.
     */
    public enum AnalogueOutputRange implements IElementContentDisplayer {

        /**
         * Es soll der Bereich 0..20mA benutzt werden.
         */
        RANGE_0_20mA,
        /**
         * Es soll der Bereich 4..20mA benutzt werden.
         */
        RANGE_4_20mA;

        /**
         * Die Sprachversion.
         *
         * @return Ein Text für GUI.
         */
        @Override
        public String toString() {
            // The resource key is the prefix plus the constant name, for example
            // "AnalogueOutConfig.OutputRange.RANGE_4_20mA". Renaming a constant therefore needs a
            // matching bundle entry.
            String keyI18N = "AnalogueOutConfig.OutputRange." + this.name();
            String retI18N;
            try {
                // The key is looked up in the bundle that belongs to IAnalogueOutputSettings. A
                // missing key throws MissingResourceException.
                retI18N = NbBundle.getMessage(IAnalogueOutputSettings.class, keyI18N);
            } catch (MissingResourceException e) {
                // On a missing key the key itself is shown, so the GUI still gets text. A warning
                // is logged on every such call, not once.
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // A null result from the lookup also falls back to the key, so this never returns
            // null.
            return (retI18N != null) ? retI18N : keyI18N;
        }

        /**
         * Liefert den originalen Namen dieses Enums ohne zusätzlichen Übersetzungstext.
         *
         * @return Der originale Namen dieses Enums ohne zusätzlichen Übersetzungstext.
         */
        @Override
        public String getIDString() {
            // The ID is the plain constant name and does not depend on the locale or the bundle.
            return name();
        }

        /**
         * Liefert den Übersetzungstext für diese Enumeration.
         *
         * @return Der Übersetzungstext für diese Enumeration.
         */
        @Override
        public String getDisplayString() {
            // The display text is the translated toString, with the same key fallback.
            return toString();
        }
    }

    /**
     * Eine Aufzählung der möglichen Full-Scales für den Analogausgang.
     *
     */
    public enum AnalogueOutputScale implements IElementContentDisplayer {
        /**
         * Es soll der Bereich bis 1A benutzt werden.
         */
        SCALE_1A,
        /**
         * Es soll der Bereich bis 5A benutzt werden.
         */
        SCALE_5A,
        /**
         * Es soll der Bereich bis 10A benutzt werden.
         */
        SCALE_10A,
        /**
         * Es soll der Bereich bis 15A benutzt werden.
         */
        SCALE_15A,
        /**
         * Es soll der Bereich bis 20A benutzt werden.
         */
        SCALE_20A;

        /**
         * Die Sprachversion.
         *
         * @return Ein Text für GUI.
         */
        @Override
        public String toString() {
            // This works the same way as the range enum, with its own prefix, for example
            // "AnalogueOutConfig.OutputScale.SCALE_10A".
            String keyI18N = "AnalogueOutConfig.OutputScale." + this.name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IAnalogueOutputSettings.class, keyI18N);
            } catch (MissingResourceException e) {
                // On a missing key the key itself is shown, and a warning is logged on every call.
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }

        /**
         * Liefert den originalen Namen dieses Enums ohne zusätzlichen Übersetzungstext.
         *
         * @return Der originale Namen dieses Enums ohne zusätzlichen Übersetzungstext.
         */
        @Override
        public String getIDString() {
            // The ID is the constant name and does not depend on the locale.
            return name();
        }

        /**
         * Liefert den Übersetzungstext für diese Enumeration.
         *
         * @return Der Übersetzungstext für diese Enumeration.
         */
        @Override
        public String getDisplayString() {
            // The display text is the translated toString, with the same key fallback.
            return toString();
        }
    }
}
