package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Interface that defines the methods for a configuration item representing the
 * measurement circuit wiring mode configuration.
 * <p>
 * This configuration item has three properties, representing the main
 * measurement circuit wiring mode, the auxillary measurement circuit wiring
 * mode, and whether or not to display Line-Line voltages (when list voltages
 * have been selected to be shown).
 * </p>
 */
public interface IMeasCircuitQDConfig extends IConfigurationItem
{

    /**
     * Key for the main circuit wiring mode property.
     */
    String PROPERTY_MAINCIRCUITMODE = "IMeasCircuitQDConfig.MAINCIRCUITMODE";      //NOI18N

    /**
     * Key for the auxillary circuit wiring mode property.
     */
    String PROPERTY_AUXCIRCUITMODE = "IMeasCircuitQDConfig.AUXCIRCUITMODE";      //NOI18N

    /**
     * Key under which the selected RelevantVoltage is stored. It is read through
     * getRelevantVoltage().
     */
    String PROPERTY_RELEVANTVOLTAGE = "IMeasCircuitQDConfig.RELEVANTVOLTAGE";      //NOI18N

    /**
     * Choice of voltage pair. The interface description ties this to showing Line-Line voltages,
     * so LL is the Line-Line choice.
     */
    enum RelevantVoltage
    {
        LN, LL
    }

    /**
     * Enum class representing the possible options for the main measurement
     * circuit wiring mode (see {@link IMeasCircuitQDConfig#getMainCircuitModes()},
     * {@link IMeasCircuitQDConfig#getMainCircuitMode()}). The enum constants'
     * names must match the IDs of the constants in question.
     */
    enum MainCircuitMode implements IMeasCircuitWiringType
    {
        /**
         * Every constant must start with the five-character prefix "Mode_". All three string
         * methods cut off exactly five characters.
         */
        Mode_4w3m, Mode_4w2m, Mode_4w2u, Mode_4w2i, Mode_3w3m, Mode_3w2m, Mode_3w2u, Mode_3w2i, Mode_2w1m, Mode_2w2m,
        Mode_4w3mhv, Mode_4w2uhv,
        Mode_3w2uhv, Mode_3w2mhv;


        @Override
        public String toString()
        {
            // Strips the "Mode_" prefix, so Mode_4w3m becomes "4w3m" and Mode_3w2uhv becomes
            // "3w2uhv".
            return name().substring( 5 );
        }

        @Override
        public String getIDString()
        {
            // The ID equals the display text and toString(). Renaming a constant therefore changes
            // the stored ID as well as the label.
            return name().substring( 5 );
        }

        @Override
        public String getDisplayString()
        {
            return name().substring( 5 );
        }
    }

    /**
     * Enum class representing the possible options for the auxillary
     * measurement circuit wiring mode (see
     * {@link IMeasCircuitQDConfig#getAuxCircuitModes()},
     * {@link IMeasCircuitQDConfig#getAuxCircuitMode()}). The enum constants'
     * names must match the IDs of the constants in question.
     */
    enum AuxCircuitMode implements IMeasCircuitWiringType
    {
        /**
         * Same "Mode_" prefix rule as MainCircuitMode, so Mode_Sum yields "Sum" and Mode_SumU
         * yields "SumU".
         */
        Mode_4w1m, Mode_3w1m, Mode_2w1n, Mode_Sum, Mode_SumU, Mode_SumI;

        @Override
        public String toString()
        {
            return name().substring( 5 );
        }

        @Override
        public String getIDString()
        {
            return name().substring( 5 );
        }

        @Override
        public String getDisplayString()
        {
            return name().substring( 5 );
        }
    }

    /**
     * Returns a new modifiable set on each call, in the iteration order of the EnumSet. Adding an
     * input here also needs a matching case in both switches below, or they throw.
     */
    default Set<Types> getInputs()
    {
        return new LinkedHashSet<>( EnumSet.of( Types.Main, Types.Aux ) );
    }

    @ElementIteratedBy( method = "getInputs" )
    default Set<IMeasCircuitWiringType> getMeasModesForInput( Types input )
    {
        // Only Main and Aux are handled; any other Types value throws IllegalArgumentException. A
        // null input fails in the switch with NullPointerException before any case is reached.
        switch( input )
        {
            case Main:
                // The unmodifiable wrapper also widens Set<MainCircuitMode> to
                // Set<IMeasCircuitWiringType>. Callers cannot change the implementation's set
                // through it.
                return Collections.unmodifiableSet( getMainCircuitModes() );
            case Aux:
                return Collections.unmodifiableSet( getAuxCircuitModes() );
            default:
                throw new IllegalArgumentException( "Funtion not supported for input " + input.name() );
        }
    }

    /**
     * The returned Element must take its value from getMeasModesForInput for the same input. Main
     * pairs with the main modes and Aux with the aux modes.
     */
    @ElementIteratedBy( method = "getInputs" )
    @ElementSelectionSource( method = "getMeasModesForInput", methodParameters = Types.class )
    default Element<? extends IMeasCircuitWiringType> getMeasModeForInput( Types input )
    {
        switch( input )
        {
            case Main:
                return getMainCircuitMode();
            case Aux:
                return getAuxCircuitMode();
            default:
                throw new IllegalArgumentException( "Funtion not supported for input " + input.name() );
        }
    }

    /**
     * Gets the allowed values for the main measurement circuit wiring mode that
     * can be set on the device represented by this configuration.
     *
     * @return A Set containing all main circuit wiring modes that are possible
     *         for the device.
     * @see #getMainCircuitMode()
     */
    @IgnoreForElementExtractor
    Set<MainCircuitMode> getMainCircuitModes();

    /**
     * Returns a {@link Element} with the currently configured main measurement
     * circuit wiring mode.
     *
     * @return The currently active main measurement circuit wiring mode,
     *         represented as a {@link Element}. Can not return
     *         null.
     * @see #getMainCircuitModes()
     */
    @IgnoreForElementExtractor
    Element<MainCircuitMode> getMainCircuitMode();

    /**
     * Gets the allowed values for the auxillary measurement circuit wiring mode
     * that can be set on the device represented by this configuration.
     *
     * @return A Set containing all auxillary circuit wiring modes that are
     *         possible for the device.
     * @see #getAuxCircuitMode()
     */
    @IgnoreForElementExtractor
    Set<AuxCircuitMode> getAuxCircuitModes();

    /**
     * Returns a {@link Element} with the currently configured auxillary
     * measurement circuit wiring mode.
     *
     * @return The currently active auxillary measurement circuit wiring mode,
     *         represented as a {@link Element}. Can not return
     *         null.
     * @see #getAuxCircuitModes()
     */
    @IgnoreForElementExtractor
    Element<AuxCircuitMode> getAuxCircuitMode();


    @IgnoreForElementExtractor
    Element<RelevantVoltage> getRelevantVoltage();

}
