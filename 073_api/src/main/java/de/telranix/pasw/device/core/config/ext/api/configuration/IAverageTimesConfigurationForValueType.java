package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Interface für Mittelungszeiten, wobei die Mittelungszeit pro Wertetyp eingestellt werden kann.
 *
 */
public interface IAverageTimesConfigurationForValueType extends IConfigurationItem {

    /**
     * Der Name für die Mittelungszeit-Eigenschaft.
     */
    public static final String PROPERTY_AVGTIME = "AVGTIME";

    /**
     * Liefert alle unterstützten Werttypen dieses Gerätes.
     *
     * @return Alle unterstützten Werttypen dieses Gerätes.
     */
    List<ValueType> getValueTypes();

    /**
     * Liefert eine Liste aller verfügbaren Mittelungszeiten für dieses Gerät.
     *
     * @return Eine Liste aller verfügbaren Mittelungszeiten für dieses Gerät.
     */
    @IgnoreForElementExtractor
    Set<TimeBaseValues> getAverageTimes();

    /**
     * Liefert, für einen bestimmen Wertetyp, die für diesen Wertetyp aktuell gewählte Mittelungszeit.
     *
     * @param valueType Der Wertetyp, für den die aktuell gewählte Mittelungszeit geliefert wird.
     * @return Die für diesen Wertetyp aktuell gewählte Mittelungszeit.
     */
    @IgnoreForElementExtractor
    Element<TimeBaseValues> getAverageTime(ValueType valueType);

    /**
     * Liefert eine Liste der Stellvertreter aller unterstützten Werttypen.
     *
     * @return Eine Liste der Stellvertreter aller unterstützten Werttypen.
     */
    public default List<ValueTypeIdentifier> getValueTypeIdentifiers() {
        // Default empty list. The iteration over getAverageTime(ValueTypeIdentifier) then yields
        // nothing unless this is overridden.
        return Collections.emptyList();
    }

    /**
     * Liefert, für einen bestimmen Wertetyp, die für diesen Wertetyp aktuell gewählte Mittelungszeit.
     *
     * @param valuetypeIdentifier Der Wertetyp, für den die aktuell gewählte Mittelungszeit geliefert wird.
     * @return Die für diesen Wertetyp aktuell gewählte Mittelungszeit.
     */
    @ElementIteratedBy(method = "getValueTypeIdentifiers")
    @ElementSelectionSource(method = "getAverageTimes")
    default Element<TimeBaseValues> getAverageTime(ValueTypeIdentifier valuetypeIdentifier) {
        // This delegates to the ValueType overload. That overload is marked
        // @IgnoreForElementExtractor, so only this variant carries the iteration and selection
        // annotations. A null identifier throws NullPointerException here.
        return getAverageTime(valuetypeIdentifier.getValueType());
    }

    /**
     * Liefert den Roh-Hinweistext, oder <code>null</code>, wenn nicht vorhanden ist.
     *
     * @return Der Roh-Hinweistext, oder <code>null</code>, wenn nicht vorhanden ist.
     */
    public default String getSpecialHintRawText() {
        // Null means there is no raw hint text.
        return null;
    }

    /**
     * Liefert einen Schlüssel einer Ressource, welche einen zusätzlichen Hinweistext zur Anzeige beherbergt, oder
     * <code>null</code>, wenn nichts vorhanden ist.
     *
     * @return Ein Schlüssel einer Ressource, welche einen zusätzlichen Hinweistext zur Anzeige beherbergt, oder
     * <code>null</code>, wenn nichts vorhanden ist.
     */
    public String getSpecialHint();

    /**
     * Stellvertreter für einen Werttyp mit eigenem Identifizierungstext.
     *
     */
    public static class ValueTypeIdentifier implements IElementContentDisplayer {

        /**
         * Der stellvertretende Werttyp.
         */
        private final ValueType m_ValueType;
        /**
         * Der Name des stellvertretenden Wertetyps für den Identifizierungstext
         */
        private final String m_VTypeIdentString;

        /**
         * Values are stored without checks. A null value type only fails later, in
         * getDisplayString.
         */
        public ValueTypeIdentifier(ValueType valueType, String vtypeIdentString) {
            m_ValueType = valueType;
            m_VTypeIdentString = vtypeIdentString;
        }

        /**
         * Liefert den stellvertretender Werttypen.
         *
         * @return Der stellvertretender Werttypen.
         */
        public ValueType getValueType() {
            return m_ValueType;
        }

        /**
         * Liefert den Anzeigenamen des Werttyps.
         *
         * @return Der Anzeigename des Werttyps.
         */
        @Override
        public String getDisplayString() {
            // The display text comes from the value type. Two identifiers with the same type but
            // different ID strings therefore look identical in the GUI.
            return m_ValueType.getName();
        }

        /**
         * Liefert den Identifizierungstext des Werttyps.
         *
         * @return Der Identifizierungstext des Werttyps.
         */
        @Override
        public String getIDString() {
            // The ID is the given string, not derived from the value type, so it alone tells
            // identifiers of the same type apart.
            return m_VTypeIdentString;
        }
    }

}
