package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Konfiguration für Mathematische Operationen. <br>
 */
public interface IMathOperationConfiguration extends IConfigurationItem {

    /**
     * Die möglichen Rechenoperatoren.
     *
     */
    public enum OperatorType {
        /**
         * getOperatorTypes gives the operators a device allows. As the operand getters note, the
         * chosen operator decides which operand addresses are in use.
         */
        NOTASSIGNED,
        PLUS,
        MINUS,
        MULTIPLY,
        DIVIDE;
        @Override
        public String toString () {
            // For example, DIVIDE gives "MathOperationsConfig.OperatorType.DIVIDE". A missing
            // entry shows this key and logs a warning rather than failing.
            String keyI18N = "MathOperationsConfig.OperatorType." + name();//NOI18N
            String retI18N;
            try {
                retI18N = org.openide.util.NbBundle.getMessage( IMathOperationConfiguration.class, keyI18N );
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }
            // A null message also falls back to the key, so the label is never null.
            return retI18N != null ? retI18N : keyI18N;
        }
    }
    /**
     * PROPERTY_MATHOPERATION_OPERANDADDRESS1
     */
    public static final String PROPERTY_MATHOPERATION_OPERANDADDRESS1 = "MATH_OPERATION_OPERANDADDRESS1";
    /**
     * PROPERTY_MATHOPERATION_OPERANDADDRESS2
     */
    public static final String PROPERTY_MATHOPERATION_OPERANDADDRESS2 = "MATH_OPERATION_OPERANDADDRESS2";
    /**
     * PROPERTY_MATHOPERATION_OPERATORTYPE
     */
    public static final String PROPERTY_MATHOPERATION_OPERATORTYPE = "MATHOPERATION_OEPRATORTYPE";

    /**
     * Liefert die Anzahl der konfigurierbaren Rechenoperationen.
     * @return Anzahl der Operationen.
     * @see #getOperandAddress1(int)
     * @see #getOperandAddress2(int)
     * @see #getOperatorType(int)
     * @see #getDestinationAddress(int)
     */
    public int getNumberSubItems ();

    /**
     * Liefert den erste Operandenadresse. Diese Adresse veraendert sich je nach
     * Auswahl es Operatortypen, da nicht jeder Operator immer alle Operanden braucht.
     * @param index Index der Konfiguration.
     * @return Operand 1.
     */
    public Element<Integer> getOperandAddress1 (int index);

    /**
     * Liefert den zweiten Operandenadresse. Diese Adresse veraendert sich je nach
     * Auswahl es Operatortypen, da nicht jeder Operator immer alle Operanden braucht.
     * @param index Index der Konfiguration.
     * @return Operand 2.
     */
    public Element<Integer> getOperandAddress2 (int index);

    /**
     * Liefert den Operatortyp.
     * @param index Der Index der Konfiguration.
     * @return Der Operatortyp.
     */
    public Element<OperatorType> getOperatorType (int index);

    /**
     * Liefert alle moeglichen Operatortypen.
     *
     * @see #getOperatorType(int)
     * @return Set of OperatorTypes.
     */
    public Set<OperatorType> getOperatorTypes ();

    /**
     * Liefert die Zieladresse der Rechenoperation.
     * @param index Index der Konfiguration.
     * @return Zieladresse.
     */
    public int getDestinationAddress (int index);

}
