package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Konfiguration für eine Logikquelle.<br>
 */
public interface ILogicSource extends IConfigurationItem {

    /**
     * Enumeration LogicSource, referenziert alle möglichen Werte für den Logik-Eingang.
     *
     */
    public enum LogicSource {
        /**
         * Whether a source needs an additional address parameter is reported by
         * logicSourceHasAdditionalParam, not by the enum. The parameter's range comes from
         * getLogicSourceAddParamMinimum and getLogicSourceAddParamMaximum.
         */
        NOTASSIGNED, // gibt an dass es keinen Logikeingang gibt
        FALSE, // falsch ist falsch
        TRUE, // wahr ist immer wahr
        DIGITALINPUT, // gibt an, dass ein digitaler Eingang eine der (nur 2) Quellen ist
        UNDERVOLTAGE, // Undervoltage
        OVERVOLTAGE, // Overvoltage
        OVERCURRENT, // Overcurrent
        SCHALTUHR, // schaltuhr
        VERGLEICHER, // Vergleicher
        DIGITALEMAX, // digitalemax
        PROFIBUS, // gibt an, dass ein Profibus eine der (nur 2) Quellen ist
        USERDEFINED; // gibt an, dass man jede Adresse für Logik-Eingang auswählen kann
        @Override
        public String toString () {
            // The key is "LogicSource." plus the constant name as written, e.g.
            // "LogicSource.SCHALTUHR". Renaming a constant needs the bundle entry renamed too, or
            // the raw key appears.
            String keyI18N = "LogicSource." + name();//NOI18N
            String retI18N;
            try {
                retI18N = org.openide.util.NbBundle.getMessage( ILogicSource.class, keyI18N );
            } catch (MissingResourceException e) {
                // A missing key falls back to the key text, with a warning on the "Resources"
                // logger, instead of passing the exception to the caller.
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }
            // A null message is handled the same way, so a display string is always returned.
            return retI18N != null ? retI18N : keyI18N;
        }
    }
    /**
     * PROPERTY_LOGICSOURCETYPE = "LOGICCONFIG_SOURCETYPE"
     */
    public static final String PROPERTY_LOGICSOURCETYPE = "LOGICCONFIG_SOURCETYPE";
    /**
     * PROPERTY_LOGICSOURCEADDPARAM = "LOGICCONFIG_SOURCEADDPARAM"
     */
    public static final String PROPERTY_LOGICSOURCEADDPARAM = "LOGICCONFIG_SOURCEADDPARAM";

    /**
     * Liefert die Möglichkeiten für die Logikquellentypen zurück.
     * @return Menge von Logikquellen.
     */
    public Set<LogicSource> getLogicSourceTypes ();

    /**
     * Liefert den LogikquellTyp zurück.
     * @return Element mit der Logikquelle.
     */
    public Element<LogicSource> getLogicSourceType ();

    /**
     * Liefert ob der Logikquellen-Typ einen AdditionalParam besitzt.
     * @param sourceType
     * @return ob der logische Eingangswert einen weiteren Parameter besitzt (trifft nur auf diesen zu)
     */
    public boolean logicSourceHasAdditionalParam (LogicSource sourceType);

    /**
     * Liefert den minimalen Wert des Parameters für den logischen Eingang, falls für den angegebenen
     * Typ möglich.
     * @param sourceType
     * @return der Minimale Wert für den Logikquellen-Typ
     */
    public int getLogicSourceAddParamMinimum (LogicSource sourceType);

    /**
     * Liefert den maximalen Wert des Parameters für den logischen Eingang, falls für den angegebenen
     * Logikquellen-Typ möglich.
     * @param sourceType Type der Quelle.
     * @return der Maximale Wert für den Logikquellen-Typ
     */
    public int getLogicSourceAddParamMaximum (LogicSource sourceType);

    /**
     * Liefert den Logikquellen-Parameter (den zusätzlichen Addressparameter) zurück.
     * @return Element, mit dem Parameter für den logischen Eingangswert.
     */
    public Element<Integer> getLogicSourceAddParam ();

    /**
     * Liefert den String für die Bezeichnung des Additionalen Parameters für die Logische Quell-Definition.
     * @param sourceType
     * @return String-Bezeichnung für den Parameter.
     */
    public String getLogicSourceAddParamCaption (LogicSource sourceType);

    /**
     * Prueft ob die uebergebene Logikquell-Parameter-Kombination funktioniert (also gueltig ist).
     * Die Methode darf die Elemente NICHT veraendern.
     * @param sourceType Element mit dem Logikquellentyp.
     * @param addParam Element mit dem zusaetzlichen Parameter.
     * @return Ob die uebergebene Parameter-Kombination funktionieren wuerde.
     */
    public boolean checkValidLogicSource (Element<LogicSource> sourceType, Element<Integer> addParam);

    /**
     * Setzt die uebergebenen Parameter in die Elemente. Die Kombination der Parameter muss
     * in der Methode {@link #checkValidLogicSource(Element, Element)}
     * geprueft werden und muss gueltig sein.
     * Es muss die Methode firePropertyChange in den Elementen aufgerufen werden, sobald der Wert geandert wurde.
     * @param sourceType
     * @param addParam
     * @return ob die uebergebenen Parameter akzeptiert worden sind und in die Elemente geschrieben wurden.
     */
    public boolean setLogicSource (Element<LogicSource> sourceType, Element<Integer> addParam);

    /**
     * Liefert einen String, der bei den ersten Nutzbaren Eingabewerten vergeben wurde, oder 
     * eben ein leerer String, wenn nix ausgewählt wurde. Fungiert eigentlich auch als Toolstring.
     * @return je nach Situation eine Bezeichnung zum Eingang.
     */
    public String getLogicSourceString ();

    /**
     * Erzeugt und liefert eine Kopie des aktuellen ILogicSourceTypes.
     * @return Kopie des LogicSourceType.
     */
    public ILogicSource getCopy ();
}
