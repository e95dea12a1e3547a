package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Operator of one logic operation. It offers a set of operation types, the current selection as an
 * Element, and a per-type hint text.
 */
public interface ILogicOperator extends IConfigurationItem {

    /**
     * Descripes the type of operations for logic-operations.
     */
    public enum OperationType {

        /**
         * The names are used as i18n keys in toString, so renaming a constant loses its
         * translation unless the bundle key is renamed as well.
         */
        AND, NAND, OR, NOR, EXOR, EQUIVALENCE, POSITIVESLOPE, NEGATIVESLOPE;

        @Override
        public String toString() {
            // The key looks like "LogicOperationsConfig.OperationType.AND". If it is missing, the
            // key itself is returned after a logged warning.
            final String keyI18N = "LogicOperationsConfig.OperationType." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(ILogicOperator.class, keyI18N);
            } catch (final MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return retI18N != null ? retI18N : keyI18N;
        }
    }

    /**
     * Returns the available operation types a logic-operation instance can be set to.
     *
     * @return A set of available OperationTypes
     */
    public Set<OperationType> getOperationTypes();

    /**
     * Returns the current operation type the logic-operation instance is set to.
     *
     * @return The current operation type the logic-operation instance is set to
     */
    public Element<OperationType> getOperationType();

    /**
     * Creates a deep copy of this ILogicOperator item.
     * The internal Elements are similar wrapped ConfigurationItemElements, so you can consider this method again if needed.
     * @return The element that copies this
     */
    public ILogicOperator getCopy();

    /**
     * Returns a hint about the function of the type currently offered to the logic operations.
     *
     * @param newOperationType The Operationtype used in the logic operation
     * @return The description of the function of this OperationType.
     */
    public String getOperationTypeHint(final OperationType newOperationType);

    /**
     * Stores the operator type of logic-operations.
     */
    public static final String PROPERTY_LOGICOPERATION_OPERATORTYPE = "LOGICOPERATION_OPERATORTYPE";
}
