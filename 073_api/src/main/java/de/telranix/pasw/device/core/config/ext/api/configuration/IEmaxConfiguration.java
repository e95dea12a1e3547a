/*
 * Declares the top-level Emax configuration: the value type and its optional extra parameter,
 * indexed target values, interval, Sperrzeit and Pausenzeit times, and the number of involved
 * consumers. Most numeric elements come with minimum, maximum and unit getters for their range and
 * display. Digital and analog channels are separate configuration items, fetched by index after
 * their count has been read. Each of the two enums turns its name into a translated label through
 * a resource bundle lookup that falls back to the bare key.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public interface IEmaxConfiguration extends IConfigurationItem {
    String PROPERTY_EMAXVALUETYPE = "EMAXCONFIG_EMAXVALUETYPE";
    String PROPERTY_EMAXVALUETYPEADDPARAM = "EMAXCONFIG_EMAXVALUETYPEADDPARAM";
    String PROPERTY_EMAXTARGETVALUE = "EMAXCONFIG_EMAXTARGETVALUE";
    String PROPERTY_EMAXINTERVALLENGTH = "EMAXCONFIG_EMAXINTERVALLENGTH";
    String PROPERTY_EMAXSPERRZEIT = "EMAXCONFIG_EMAXSPERRZEIT";
    String PROPERTY_EMAXPAUSENZEIT = "EMAXCONFIG_EMAXPAUSENZEIT";
    String PROPERTY_EMAXINVOLVEDCONSUMERS = "EMAXCONFIG_EMAXINVOLVEDCONSUMERS";

    //  ----------------------------------------------------------------------------------------------------------------
    enum EmaxValueType {
        POWERSUM,
        POWERS0INPUT,
        USERDEFINED;

        // ----------------------------------------------------------------------------------------------------------------
        /**
         * Liefere den String der Enum-Strings
         * 
         * @return Darzustellender String 
         */
        @Override
        public String toString() {
            // The key is the prefix plus the constant name; for example, POWERSUM gives
            // EmaxConfig.ValueType.POWERSUM.
            final String keyI18N = "EmaxConfig.ValueType." + this.name();
            String retI18N;

            // The lookup uses the resource bundle that belongs to this interface's package.
            try {
                retI18N = NbBundle.getMessage( IEmaxConfiguration.class, keyI18N );
            } catch ( final MissingResourceException e ) {
                // A missing key is logged as a warning, and the key itself becomes the label, so
                // the display still shows text.
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }

            // The key is also returned when the lookup yields null, so toString never returns
            // null.
            return retI18N != null ? retI18N : keyI18N;
        }
    }

    //  ----------------------------------------------------------------------------------------------------------------
    enum ConsumerType {
        DIGITALCONSUMERS,
        ANALOGCONSUMERS;

        // ----------------------------------------------------------------------------------------------------------------
        /**
         * Liefere den String der Enum-Strings
         * 
         * @return Darzustellender String 
         */
        @Override
        public String toString() {
            // Same scheme as the value type, with its own prefix; for example, ANALOGCONSUMERS
            // gives EmaxConfig.ConsumerType.ANALOGCONSUMERS.
            final String keyI18N = "EmaxConfig.ConsumerType." + this.name();
            String retI18N;

            try {
                retI18N = NbBundle.getMessage( IEmaxConfiguration.class, keyI18N );
            } catch ( final MissingResourceException e ) {
                // A missing translation falls back to the key and is logged, as in EmaxValueType.
                retI18N = keyI18N;
                Logger.getLogger( "Resources" ).log( Level.WARNING, "Key not found", e );
            }

            return retI18N != null ? retI18N : keyI18N;
        }
    }

    //  ----------------------------------------------------------------------------------------------------------------

    Set<ConsumerType> getConsumerTypes();
    
    // ------------------------------------------------------------------------------------------------

    Set<EmaxValueType> getEmaxValueTypes();

    // ------------------------------------------------------------------------------------------------
    Element<EmaxValueType> getEmaxValueType();

    // ------------------------------------------------------------------------------------------------
    /**
     * Hat der gewaehlte Valuetype einen Zusatzparameter
     * @return Ist ein zusatzparameter anzugeben
     */
    boolean valuetypehasAdditionalParam();

    /**
     * Minimum des Zusatzparameters: Zeit nur fuer EMAXPOWERSUM
     * @return Minimum des zusatzparmeters
     */
    int getValuetypeAddParamMinimum();

    /**
     * Maximum des Zusatzparameters: Zeit nur fuer EMAXPOWERSUM
     * @return Maximum des Zusatzparameters
     */
    int getValuetypeAddParamMaximum();

    /**
     * Zusatzparameter: Zeit fuer EMAXPOWERSUM
     * @return Parameter
     */
    Element<Integer> getAddParam();

    /**
     * Parameter-Uebertitel fuer Valuetype
     * @return Hinweis-String
     */
    String getValuetypeAddParamCaption();

    // ------------------------------------------------------------------------------------------------

    int getMinSollwertNr();

    /**
     * Together with getMinSollwertNr, this gives the bounds of the index accepted by getSollwert
     * and getSollwertUnit.
     */
    int getMaxSollwertNr();

    /**
     * Each index has its own element and, through getSollwertUnit, its own unit.
     */
    Element<Double> getSollwert( int index );

    String getSollwertUnit( int index );

    // ------------------------------------------------------------------------------------------------

    Element<Integer> getIntervalLength();

    /**
     * This pair and getIntervalLengthUnit describe getIntervalLength; the Sperrzeit, Pausenzeit
     * and involved-consumers groups follow the same pattern, though the last has no unit.
     */
    int getMinIntervalLength();

    int getMaxIntervalLength();

    String getIntervalLengthUnit();

    // ------------------------------------------------------------------------------------------------

    Element<Integer> getSperrzeit();

    int getMinSperrzeit();

    int getMaxSperrzeit();

    String getSperrzeitUnit();

    // ------------------------------------------------------------------------------------------------

    Element<Integer> getPausenzeit();

    int getMinPausenzeit();

    int getMaxPausenzeit();

    String getPausenzeitUnit();

    
    // ------------------------------------------------------------------------------------------------

    Element<Integer> getInvolvedConsumers();

    int getMinInvolvedConsumers();

    int getMaxInvolvedConsumers();
    // ------------------------------------------------------------------------------------------------


    int getNumberDigitalEmaxChannels();

    /**
     * The index selects one of the digital channels counted by getNumberDigitalEmaxChannels; each
     * channel carries its own priority, load and time settings.
     */
    IEmaxDigitalChannel getEmaxDigitalChannel( final int index );

    String getDigitalEmaxChannelsHint();
    

    // ------------------------------------------------------------------------------------------------


    int getNumberAnalogEmaxChannels();

    /**
     * The analog channels work the same way, counted by getNumberAnalogEmaxChannels and each
     * returning its own channel item.
     */
    IEmaxAnalogChannel getEmaxAnalogChannel( final int index );

    String getAnalogEmaxChannelsHint();

}
