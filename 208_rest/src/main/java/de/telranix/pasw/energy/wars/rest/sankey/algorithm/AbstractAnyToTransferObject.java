package de.telranix.pasw.energy.wars.rest.sankey.algorithm;

import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.sankey.io.output.TransferObject;

import java.util.function.Function;

/**
 * basic abstract base class for this algorithm to convert anything to a transfer object, with simple value formatting
 * things
 *
 * @param <T> the any source type
 */
public abstract class AbstractAnyToTransferObject<T> implements Function<T, TransferObject> {

    private final ValueFormatHelper m_ValueFormatHelper;

    public AbstractAnyToTransferObject(final ValueFormatHelper _ValueFormatHelper) {

        m_ValueFormatHelper = _ValueFormatHelper;
    }

    /**
     * Exposed so a wrapping converter can hand the inner converter's helper to its own
     * constructor, which keeps one formatter for the whole chain.
     */
    public ValueFormatHelper getValueFormatHelper() {

        return m_ValueFormatHelper;
    }
}
