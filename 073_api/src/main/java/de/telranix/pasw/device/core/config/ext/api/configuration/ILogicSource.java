package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Source of one logic operation, made of a type plus an optional integer parameter. Call
 * logicSourceHasAdditionalParam first, then checkValidLogicSource, then setLogicSource. The type
 * and the parameter use separate properties, so the parameter survives a type switch.
 */
public interface ILogicSource extends IConfigurationItem {

    /**
     * Represents the possible sources for logic-operations.
     */
    public enum LogicSource {

        /**
         * Each name is also the suffix of its i18n key. Only the subset returned by
         * getLogicSourceTypes is offered for a given device.
         */
        NOTASSIGNED, FALSE, TRUE, DIGITALINPUT, UNDERVOLTAGE, OVERVOLTAGE, OVERCURRENT, SCHALTUHR, VERGLEICHER, DIGITALEMAX, PROFIBUS, USERDEFINED;

        /**
         * Translates through the bundle of ILogicSource, using keys like
         * "LogicSource.DIGITALINPUT".
         */
        @Override
        public String toString() {
            // The key is derived from name(), so the constant name and the bundle entry must stay
            // in step.
            final String keyI18N = "LogicSource." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(ILogicSource.class, keyI18N);
            } catch (final MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // On a missing or null translation the raw key is shown, so the label is never null.
            return retI18N != null ? retI18N : keyI18N;
        }
    }

    /**
     * Returns the possible sources for logic-operations.
     *
     * @return A set of possible logic sources
     */
    public Set<LogicSource> getLogicSourceTypes();

    /**
     * Returns the current type of source the logic-operation instance is gets data from.
     *
     * @return The type of the source
     */
    public Element<LogicSource> getLogicSourceType();

    /**
     * Checks, if a logicSource supports an additional parameter.
     * If it does, it has to be set as express call to
     * {@link #checkValidLogicSource(Element, Element)} and
     * {@link #setLogicSource(Element, Element)}.
     *
     * @param newLogicSource The LogicSources for which it is queried if
     * it has an additional parameter.
     * @return true: newLogicSource supports an additional parameter<br>
     * false: newLogicSource does NOT support an additional parameter<br>
     */
    public boolean logicSourceHasAdditionalParam(LogicSource newLogicSource);

    /**
     * Returns the lowest possible value of the additional parameter for this LogicSource.
     *
     * @param newLogicSource The LogicSources for which it is queried
     * what the lowest additional parameter value is.
     * @return The lowest possible value of the additional parameter.
     */
    public int getLogicSourceAddParamMinimum(LogicSource newLogicSource);

    /**
     * Returns the highest possible value of the additional parameter for this LogicSource.
     *
     * @param newLogicSource The LogicSources for which it is queried
     * what the highest additional parameter value is.
     * @return The highest possible value of the additional parameter.
     */
    public int getLogicSourceAddParamMaximum(LogicSource newLogicSource);

    /**
     * Returns the current additional parameter of the source for logic-operations.
     *
     * @return The matching additional parameter
     */
    public Element<Integer> getLogicSourceAddParam();

    /**
     * Returns the string for the name of the additional input field.
     *
     * @param newLogicSource The LogicSources for which the description
     * of the additional input field is requested.
     * @return The description of the additional input field.
     */
    public String getLogicSourceAddParamCaption(LogicSource newLogicSource);

    /**
     * Checks whether the parameters passed are valid or invalid.
     * It is necessary to consider whether the desired LogicSouce type allows an additional parameter
     * in order to recognize whether this parameter may / must be set.
     *
     * @param newLogicSourceType The new source type for logic-operations.
     * @param newLogicSourceAddParam The new addendum parameter for the
     * logic source to be determined.
     * @return true: Parameters valid and take over;<br>
     * false: Parameters invalid;
     */
    public boolean checkValidLogicSource(Element<LogicSource> newLogicSourceType, Element<Integer> newLogicSourceAddParam);

    /**
     * Sets the new source type for logic-operations.
     * Beforehand, it is necessary to call {@link #checkValidLogicSource(Element, Element)}
     * to check whether this parameter is really valid.
     *
     * @param newLogicSourceType The new source type for logic-operations.
     * @param newLogicSourceAddParam The new additional parameter for the
     * logic source to be determined.
     * @return true: prameters have been successfully adopted;<br>
     * false: Parameters could not be applied.
     */
    public boolean setLogicSource(Element<LogicSource> newLogicSourceType, Element<Integer> newLogicSourceAddParam);

    /**
     * Returns the current type of source the logic-operation instance is getting data from
     * in text format. If the {@link LogicSource} has an additional {@link Integer}
     * property, it is appended to the string with a colon.
     *
     * @return The type of source as a string
     */
    public String getLogicSourceString();

    /**
     * Creates a deep copy of this ILogicSource item.
     * The internal Elements are similar wrapped ConfigurationItemElements, so you can consider this method again if needed.
     * @return The element that copies this
     */
    public ILogicSource getCopy();

    /**
     * Stores the source type of logic-operations.
     */
    public static final String PROPERTY_LOGICSOURCETYPE = "LOGICCONFIG_SOURCETYPE";

    /**
     * Saves the additional parameter of a source of a logic operation.
     * A separate property has been provided for storing the additional parameter,
     * because when switching between the LogicSource of a source,
     * you must first set the new type and then the addendum parameter,
     * otherwise it is checked in the ConfigurationFactory, if the now stored one does not exist
     * null value is set as an additional parameter. This problem does
     * no longer occurs when the additional parameter is stored separately by rectifying the Exception.
     */
    public static final String PROPERTY_LOGICSOURCEADDPARAM = "LOGICCONFIG_SOURCEADDPARAM";
}
