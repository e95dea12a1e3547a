package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.Set;

/**
 * Interface representing rated current for the K factor
 * determination. Additional, other rated currents for other methods of K-factor
 * determination can be configured.
 * 
 */
public interface INominalCurrentRated extends IBaseNominalCurrent
{
    /**
     * Uses the same constant name as the other nominal current interfaces, but stores under
     * "NOMINAL_CURRENT_RATED".
     */
    String PROPERTY_NOMINAL_CURRENT = "NOMINAL_CURRENT_RATED";             //NOI18N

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
        // An immutable one-element set, so this configuration has exactly one nominal value type.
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
        // Equals is called on the constant, so a null type is allowed. Every type except
        // "NOMINAL_CURRENT_RATED" maps to the immutable empty set.
        return PROPERTY_NOMINAL_CURRENT.equals( nominalValueType )
                ? getInputs()
                : Collections.emptySet();
    }

    /**
     * {@inheritDoc}
     * <p>
     * The default implementation always returns {@code null}.</p>
     *
     * @param input {@inheritDoc}
     * @return Always {@code null}.
     * @see #getNominalValueTypes()
     * @see #getInputs()
     */
    @Override
    @ElementIteratedBy( method = "getInputs" )
    default String getKeyForInfoText( Input input )
    {
        // Null for every input, meaning no info text key is provided.
        return null;
    }


}
