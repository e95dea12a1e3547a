package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Konfiguration für ein Ziel innerhalb von Logikoperationen.<br>
 */
public interface ILogicDestination extends IConfigurationItem {

    /**
     * Enumeration LogicDestination, referenziert alle möglichen Werte für den Logik-Ausgang.
     *
     */
    public enum LogicDestination {
        /**
         * The enum does not decide whether a constant takes an additional parameter;
         * logicDestinationHasAdditionalParam does. The parameter's range comes from
         * getLogicDestinationAddParamMinimum and getLogicDestinationAddParamMaximum.
         */
        NOTASSIGNED, // gibt an dass es keinen Logikausgang gibt
        USERDEFINED; // gibt an, dass man jede Adresse für Logik-Ausgang auswählen kann
        @Override
        public String toString () {
            // The key is "LogicDestination." plus the constant name, e.g.
            // "LogicDestination.USERDEFINED", looked up in the bundle beside ILogicDestination.
            // Renaming a constant requires renaming its key.
            String keyI18N = "LogicDestination." + name();//NOI18N
            String retI18N;
            try {
                retI18N = org.openide.util.NbBundle.getMessage( ILogicDestination.class, keyI18N );
            } catch (MissingResourceException e) {
                // A missing key yields the key text itself and a logged warning, so toString does
                // not throw.
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }
            // A null message is treated like a missing one.
            return retI18N != null ? retI18N : keyI18N;
        }
    }
    /**
     * PROPERTY_LOGICDESTINATIONTYPE = "LOGICCONFIG_DESTINATIONTYPE"
     */
    public static final String PROPERTY_LOGICDESTINATIONTYPE = "LOGICCONFIG_DESTINATIONTYPE";
    /**
     * This is the property name for the additional-parameter element and is paired with
     * PROPERTY_LOGICDESTINATIONTYPE. Listeners tell a type change from a parameter change only by
     * these two strings being different.
     */
    public static final String PROPERTY_LOGICDESTINATIONADDPARAM = "LOGICCONFIG_DESTINATIONADDPARAM";

    /**
     * Liefert die Möglichkeiten für die Logikzieltypen zurück.
     * @return Menge von Logikzielen.
     */
    public Set<LogicDestination> getLogicDestinationTypes ();

    /**
     * Liefert den LogikzielTyp zurück.
     * @return Element mit den Logikziel.
     */
    public Element<LogicDestination> getLogicDestinationType ();

    /**
     * Liefert ob der Logikziel-Typ einen AdditionalParam besitzt.
     * @param destinationType Type des Logikziels.
     * @return ob der logische Ausgangswert einen weiteren Parameter besitzt (trifft nur auf diesen zu)
     */
    public boolean logicDestinationHasAdditionalParam (LogicDestination destinationType);

    /**
     * Liefert den minimalen Wert des Parameters für den logischen Ausgang, falls für den angegebenen
     * Typ möglich.
     * @param destinationType Typ des Logikziels.
     * @return der Minimale Wert für den Logikziel-Typ
     */
    public int getLogicDestinationAddParamMinimum (LogicDestination destinationType);

    /**
     * Liefert den maximalen Wert des Parameters für den logischen Ausgang, falls für den angegebenen
     * Type (für den Ausgang) möglich.
     * @param destinationType Art des logikZiels.
     * @return der Maximale Wert für den Logikziel-Typ
     */
    public int getLogicDestinationAddParamMaximum (LogicDestination destinationType);

    /**
     * Liefert den Logikziel-Parameter (den zusätzlichen Addressparameter) zurück.
     * @return Element, mit dem Parameter für den logischen Ausgangswert.
     */
    public Element<Integer> getLogicDestinationAddParam ();

    /**
     * Liefert den String für die Bezeichnung des Additionalen Parameters für die Logische Ziel-Definition.
     * @param destinationType Typ des Logikziels.
     * @return String-Bezeichnung für den Parameter.
     */
    public String getLogicDestinationAddParamCaption (LogicDestination destinationType);

    /**
     * Prueft ob die uebergebene Logikziel-Parameter-Kombination funktioniert (also gueltig ist).
     * Die Methode darf die Elemente NICHT veraendern.
     * @param destinationType Element mit dem Logikzieltype.
     * @param addParam Element mit dem zusaetzlichen Parameter.
     * @return Ob die uebergebene Parameter-Kombination funktionieren wuerde.
     */
    public boolean checkValidLogicDestination (Element<LogicDestination> destinationType, Element<Integer> addParam);

    /**
     * Setzt die uebergebenen Parameter in die Elemente. Die Kombination der Parameter muss
     * in der Methode {@link #checkValidLogicDestination(Element, Element)}
     * geprueft werden und muss gueltig sein.
     * Es muss die Methode firePropertyChange in den Elementen aufgerufen werden, sobald der Wert geandert wurde.<br/>
     * Der Wert muss im Speicher liegen!<br/> Implementierer müssen darauf achten, dass der Setzter keine Seiteneffekte
     * benötigt!.
     * @param destinationType Element fuer Logikzielselektion.
     * @param addParam Element fuer Logikzielparameter.
     * @return ob die uebergebenen Parameter akzeptiert worden sind und in die Elemente geschrieben wurden.
     */
    public boolean setLogicDestination (Element<LogicDestination> destinationType, Element<Integer> addParam);

    /**
     * Liefert einen String, der bei den ersten Nutzbaren Ausgabewerten vergeben wurde, oder
     * eben ein leerer String, wenn nix ausgewählt wurde. Fungiert eigentlich auch als Toolstring.
     * @return String mit der Bezeichnung für dein Ausgang.
     */
    public String getLogicDestinationString ();

    /**
     * Erzeugt und liefert eine Kopie des aktuellen ILogicDestinationTypes.
     * @return Kopie des LogicDestinationType.
     */
    public ILogicDestination getCopy ();

}
