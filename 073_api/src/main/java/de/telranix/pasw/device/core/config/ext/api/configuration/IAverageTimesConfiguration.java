package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.WebconfigCategory;

import java.util.Collection;
import java.util.Collections;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Interface für Gruppierte Mittelungszeiten. Neben der "Mittelungszeit" muss je nach Geräte für jede Gruppe noch ein
 * "Algorithmus", z.B. der arithmetische Mittelwert oder RMS, angegeben werden. Die Liste der in den jeweiligen Gruppen
 * zur Auswahl stehenden "Mittelungszeiten" kann sich dabei zwischen den Gruppen unterscheiden. Die Einstellungen werden
 * bei UMG 96RM und UMG 96RM-EL genutzt, wenn dort das Srverice-Template über übertragung .dcfg aufgespielt wird.
 *
 */
public interface IAverageTimesConfiguration extends IConfigurationItem {

    /**
     * Der Name für die Mittelungszeit-Eigenschaft.
     */
    public static final String PROPERTY_AVGTIME = "AVGTIME";
    /**
     * Der Name für die Algorithmus-Eigenschaft.
     */
    public static final String PROPERTY_ALGORITHM = "ALGORITHM";

    /**
     * Eine Aufzählung der möglichen Messwerttypen in die die Messwerte unterteilt sind, z.B. Spannung, Strom...
     */
    public enum ValueGroup implements IElementContentDisplayer {

        /**
         * The constant names make up both the resource keys and the ID strings, so renaming one
         * changes both.
         */
        VOLTAGE, CURRENT, POWER, ENERGY, FREQUENCY, THD_U, THD_I, HARMONICS_U, HARMONICS_I, TEMPERATURE;

        /**
         * Die Sprachversion.
         *
         * @return Ein Text für GUI.
         */
        @Override
        public String toString() {
            // Example key: "AvgIntervalConfig.ValueGroup.THD_U", looked up in the bundle of
            // IAverageTimesConfiguration.
            String keyI18N = "AvgIntervalConfig.ValueGroup." + this.name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IAverageTimesConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                // On a missing key the key itself is shown and a warning is logged, so this never
                // throws for a missing entry.
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // A null lookup result also falls back to the key, so this never returns null.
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

    /**
     * Aufzählung der verschiedenen Möglichkeiten, wie die Mittelung berechnet werden kann.
     */
    public enum Algorithm implements IElementContentDisplayer {

        /**
         * Arithmetischer Mittelwert
         */
        Arithmetic,
        /**
         * Aus effektiven Mittelwert wird RMS-Wert gebildet.
         */
        RMS,
        /**
         * Sollen den diskrete arithmetische Mittelwert verwenden.
         */
        Arithmetic_Discrete,
        /**
         * Sollen den diskrete RMS-Wert verwenden.
         */
        RMS_Discrete;

        /**
         * Die Sprachversion.
         *
         * @return Ein Text für GUI.
         */
        @Override
        public String toString() {
            // Example key: "AvgIntervalConfig.Algorithm.RMS_Discrete", taken from the same bundle
            // as the value groups.
            String keyI18N = "AvgIntervalConfig.Algorithm." + this.name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IAverageTimesConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                // On a missing key the key itself is shown and a warning is logged under
                // "Resources".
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
            return this.toString();
        }
    }

    /**
     * Liefert alle unterstützten Gruppen.
     *
     * @return Alle unterstützten Gruppen.
     */
    Collection<ValueGroup> getValueGroups();

    /**
     * Liefert alle möglichen Mittelungszeiten für die mitgelieferte Gruppe.
     *
     * @param communicationValueType Der Messwerttyp, für den die Mittelungszeiten an den Applikation übermittelt werden.
     * @return Alle möglichen Mittelungszeiten für die mitgelieferte Gruppe.
     */
    @ElementIteratedBy(method = "getValueGroups")
    Set<TimeBaseValues> getAverageTimes(ValueGroup communicationValueType);

    /**
     * Liefert eine Element mit der aktuell ausgewählten Mittelungszeit für die angefragte Gruppe.
     *
     * @param communicationValueType Die angefragte Gruppe, für die die Element mit den aktuell ausgewählten Mittelungszeit
     * geliefert wird.
     * @return Eine Element mit der aktuell ausgewählten Mittelungszeit für die angefragte Gruppe.
     */
    @ElementSelectionSource(method = "getAverageTimes", methodParameters = {ValueGroup.class})
    @ElementIteratedBy(method = "getValueGroups")
    Element<TimeBaseValues> getAverageTime(ValueGroup communicationValueType);

    /**
     * Liefert einen speziellen Hinweistext für diese Mittelungszeik, oder <code>null</code>, wenn nicht vorhanden ist.
     *
     * @param communicationValueType Der Messwerttyp, für den die Mittelungszeiten an den Applikation übermittelt werden.
     * @return Ein speziellen Hinweistext für diese Mittelungszeik, oder <code>null</code>, wenn nicht vorhanden ist.
     */
    @IgnoreForElementExtractor
    String getSpecialHint(ValueGroup communicationValueType);

    /**
     * Liefert alle aktuell gesetzten Algorithmen für die angefragten Gruppe.
     *
     * @param communicationValueType Die angefragte Gruppe, für welche die Algorithmen benötigt werden.
     * @return Alle aktuell gesetzten Algorithmen für die angefragten Gruppe.
     */
    @ElementIteratedBy(method = "getValueGroups")
    public default Set<Algorithm> getAlgorithms(ValueGroup communicationValueType) {
        // Default for devices without an algorithm choice. The empty set is also the selection
        // source for getAlgorithm, so nothing can be selected.
        return Collections.emptySet();
    }

    /**
     * Liefert eine Element mit dem aktuell ausgewählten Algorithmus für die angefragte Gruppe.
     *
     * @param communicationValueType Die angefragte Gruppe, für die die Element mit dem aktuell ausgewählten Algorithmus
     * geliefert wird.
     * @return Eine Element mit dem aktuell ausgewählten Algorithmus für die angefragte Gruppe.
     */
    @ElementSelectionSource(method = "getAlgorithms", methodParameters = {ValueGroup.class})
    @ElementIteratedBy(method = "getValueGroups")
    public default Element<Algorithm> getAlgorithm(ValueGroup communicationValueType) {
        // Default for devices without an algorithm choice. It returns null, not an Element, so
        // callers must check for null per group.
        return null;
    }

    /**
     * Liefert einen Schlüssel einer Ressource, welche einen zusätzlichen Hinweistext zur Anzeige beherbergt, oder
     * <code>null</code>, wenn nichts vorhanden ist.
     *
     * @return Ein Schlüssel einer Ressource, welche einen zusätzlichen Hinweistext zur Anzeige beherbergt, oder
     * <code>null</code>, wenn nichts vorhanden ist.
     */
    public default String getKeyForInfoText() {
        // Null means there is no info text to show.
        return null;
    }

    /**
     * Gibt die Kategorie zurück, für die diese Konfiguration Gültigkeit besitzt. Defaultimplementierung: allgemein.
     *
     * @return Die Kategorie
     */
    public default WebconfigCategory getCategory() {
        // Implementations override this only when the settings belong to a category other than
        // COMMON.
        return WebconfigCategory.COMMON;
    }
}
