package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Destination of one logic operation, made of a type plus an optional integer parameter. Call
 * logicDestinationHasAdditionalParam first, then checkValidLogicDestination, then
 * setLogicDestination. The type and the parameter are kept under separate properties, so switching
 * the type does not drop the parameter.
 */
public interface ILogicDestination extends IConfigurationItem {

    /**
     * Represents the possible destinations for the logic-operation output.
     */
    public enum LogicDestination {

        /**
         * The names form the i18n keys below. Which destinations are actually offered is decided
         * by getLogicDestinationTypes, not by this list.
         */
        NOTASSIGNED, USERDEFINED;

        /**
         * The key is "LogicDestination." followed by name(), for example
         * "LogicDestination.USERDEFINED". A missing bundle entry logs a warning and shows the raw
         * key instead of failing.
         */
        @Override
        public String toString() {
            final String keyI18N = "LogicDestination." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(ILogicDestination.class, keyI18N);
            } catch (final MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // A null from the bundle also falls back to the key, so the result is never null.
            return retI18N != null ? retI18N : keyI18N;
        }
    }

    /**
     * Returns the possible destinations for logic-operations.
     *
     * @return A set of possible logic destinations
     */
    public Set<LogicDestination> getLogicDestinationTypes();

    /**
     * Returns the currently set destination for logic-operations.
     *
     * @return The current destination as an Element
     */
    public Element<LogicDestination> getLogicDestinationType();

    /**
     * Checks, if a logicDestination supports an additional parameter.
     * If it does, it has to be set as express call to
     * {@link #checkValidLogicDestination(Element, Element)} and
     * {@link #setLogicDestination(Element, Element)}.
     *
     * @param newLogicDestination The LogicDestination for which it is queried if
     * it has an additional parameter.
     * @return true: newLogicDestination supports an additional parameter<br>
     * false: newLogicDestination does NOT support an additional parameter<br>
     */
    public boolean logicDestinationHasAdditionalParam(LogicDestination newLogicDestination);

    /**
     * Returns the lowest possible value of the additional parameter for this LogicDestination.
     *
     * @param newLogicDestination The LogicDestination for which it is queried
     * what the lowest possible addendum parameter value is.
     * @return The lowest possible value of the additional parameter.
     */
    public int getLogicDestinationAddParamMinimum(LogicDestination newLogicDestination);

    /**
     * Returns the highest possible value of the additional parameter for this LogicDestination.
     *
     * @param newLogicDestination The LogicDestination for which it is queried
     * what the highest additional parameter value is.
     * @return The highest possible value of the additional parameter.
     */
    public int getLogicDestinationAddParamMaximum(LogicDestination newLogicDestination);

    /**
     * Returns the current additional parameter of the destination for logic-operations.
     *
     * @return The current additional parameter as an Element
     */
    public Element<Integer> getLogicDestinationAddParam();

    /**
     * Returns the string for the name of the additional input field.
     *
     * @param newLogicDestination The LogicDestination for which the description
     * of the additional input field is requested.
     * @return The description of the additional input field.
     */
    public String getLogicDestinationAddParamCaption(LogicDestination newLogicDestination);

    /**
     * Checks whether the parameters passed are valid or invalid.
     * It is necessary to consider whether the desired LogicDestination type allows an additional parameter
     * in order to recognize whether this parameter may / must be set.
     *
     * @param newLogicDestinationType The new destination type for sources of
     * logic-operations.
     * @param newLogicDestinationAddParam The new addendum parameter for the
     * logic destination to be determined.
     * @return true: Parameters are valid and accepted;<br>
     * false: Parameters are invalid>
     */
    public boolean checkValidLogicDestination(Element<LogicDestination> newLogicDestinationType, Element<Integer> newLogicDestinationAddParam);

    /**
     * Sets the new destination type for sources of logic-operations.
     * Beforehand, it is necessary to call {@link #checkValidLogicDestination(Element, Element)}
     * to check whether this parameter is really valid.
     *
     * @param newLogicDestinationType The new destination type for sources of logic-operations.
     * @param newLogicDestinationAddParam The new additional parameter for the
     * logic destination to be determined.
     * @return true: Parameters have been successfully adopted;<br>
     * false: Parameters could not be applied.
     */
    public boolean setLogicDestination(Element<LogicDestination> newLogicDestinationType, Element<Integer> newLogicDestinationAddParam);

    /**
     * Returns the currently set destination for logic-operation in readable
     * text format. If the {@link LogicDestination} has an additional
     * {@link Integer} property, it is appended to the string with a colon.
     *
     * @return The destination as string
     */
    public String getLogicDestinationString();

    /**
     * Creates a deep copy of this ILogicDestination item.
     * The internal Elements are similar wrapped ConfigurationItemElements, so you can consider this method again if needed.
     * @return The element that copies this
     */
    public ILogicDestination getCopy();

    /**
     * Saves the destination type of a destination of logic source
     */
    public static final String PROPERTY_LOGICDESTINATIONTYPE = "LOGICCONFIG_DESTINATIONTYPE";

    /**
     * Saves the additional parameter of an destination of logic source
     * A separate property has been provided for storing the additional parameter,
     * because when switching between the LogicDestination of a source,
     * you must first set the new type and then the addendum parameter,
     * otherwise it is checked in the ConfigurationFactory, if the now stored one does not exist
     * null value is set as an additional parameter. This problem does
     * no longer occurs when the additional parameter is stored separately by rectifying the Exception.
     */
    public static final String PROPERTY_LOGICDESTINATIONADDPARAM = "LOGICCONFIG_DESTINATIONADDPARAM";
}
