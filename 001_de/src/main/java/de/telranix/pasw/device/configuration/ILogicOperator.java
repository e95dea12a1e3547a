package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Konfiguration für einen Operator innerhalb von Logikoperationen (und, oder, etc...).<br>
 */
public interface ILogicOperator extends IConfigurationItem {

    /**
     * Enumeration OperationType, referenziert alle möglichen Operationen auf den Eingabewerten.
     *
     */
    public enum OperationType {
        AND,
        NAND,
        OR,
        NOR,
        EXOR,
        EQUIVALENCE,
        POSITIVESLOPE,
        NEGATIVESLOPE;
        @Override
        public String toString () {
            // For example, EXOR gives "LogicOperationsConfig.OperationType.EXOR". A new constant
            // needs an entry under its key; otherwise the raw key is displayed and a warning is
            // logged.
            String keyI18N = "LogicOperationsConfig.OperationType." + name();//NOI18N
            String retI18N;
            try {
                retI18N = org.openide.util.NbBundle.getMessage( ILogicOperator.class, keyI18N );
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }
            // A null message from the bundle also yields the key, so the label is never null.
            return retI18N != null ? retI18N : keyI18N;
        }
    }

    /**
     * PROPERTY
     */
    public static final String PROPERTY_LOGICOPERATION_OPERATORTYPE = "LOGICOPERATION_OPERATORTYPE";

    /**
     * Liefert alle valide OperationsTypes.
     * @return Set of OperatorTypes
     */
    public Set<OperationType> getOperationTypes ();

    /**
     * Liefert den Operationstyp.
     * @return type of Operation.
     */
    public Element<OperationType> getOperationType ();

    /**
     * Liefert StringHinweise zu den jeweiligen Op-Typen.
     * @param operationType
     * @return The Hint-String. 
     */
    public String getOperationTypeHint (OperationType operationType);

    /**
     * Erzeugt und liefert eine Kopie des aktuellen Operators.
     * @return Kopie des Operators.
     */
    public ILogicOperator getCopy ();


}
