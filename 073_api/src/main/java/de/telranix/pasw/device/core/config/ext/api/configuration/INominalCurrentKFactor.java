package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.Set;

/**
 * Interface for representing rated current for K-Factor determination.
 *
 */
public interface INominalCurrentKFactor extends IBaseNominalCurrent
{
    /**
     * Uses the same constant name as INominalCurrent with a different value, so the K-factor
     * current is stored under its own key.
     */
    String PROPERTY_NOMINAL_CURRENT = "NOMINAL_CURRENT_KFACTOR";           //NOI18N

    /**
     * {@inheritDoc}
     * 
     * The default implementation returns a Set containing a single String with
     * the value of the constant {@link #PROPERTY_NOMINAL_CURRENT}.
     * 
     * @return {@inheritDoc} -- a Set with the {@literal String} value of
     *         {@link #PROPERTY_NOMINAL_CURRENT}.
     */
    @Override
    default Set<String> getNominalValueTypes()
    {
        // An immutable one-element set holding only "NOMINAL_CURRENT_KFACTOR".
        return Collections.singleton( PROPERTY_NOMINAL_CURRENT );
    }

    /**
     * {@inheritDoc}
     *
     * The default implementation returns the same value as
     * {@link #getInputs()}.
     *
     * @param nominalValueType
     * @return {@inheritDoc} -- the same Set returned by {@link #getInputs()}
     * if {@code nominalValueType} equals {@link #PROPERTY_NOMINAL_CURRENT},
     * otherwise an empty Set.
     */
    @Override
    @ElementIteratedBy( method = "getNominalValueTypes" )
    default Set<Input> getInputForNominalValueType( String nominalValueType )
    {
        // A null or any non-matching type gives an immutable empty set. No getKeyForInfoText
        // default is declared here.
        return PROPERTY_NOMINAL_CURRENT.equals( nominalValueType )
                ? getInputs()
                : Collections.emptySet();
    }
}
