package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.Set;

/**
 * Interface for representing rated current value for an input.
 *
 */
public interface INominalCurrent extends IBaseNominalCurrent
{
    /**
     * Sibling interfaces declare a constant with this same name but a different value. The
     * defaults below always use this interface's own value, "NOMINAL_CURRENT".
     */
    String PROPERTY_NOMINAL_CURRENT = "NOMINAL_CURRENT";                   //NOI18N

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
        // An immutable one-element set, so callers cannot add further nominal value types to it.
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
        // The constant is the receiver of equals, so a null argument is allowed and yields the
        // empty set, as does any other string.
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
     * @see #getInputs()
     */
    @Override
    @ElementIteratedBy( method = "getInputs" )
    default String getKeyForInfoText( Input input )
    {
        // Null means no info text key exists for the input.
        return null;
    }
}
