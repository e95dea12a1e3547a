package de.telranix.pasw.device.core.historical.api.provider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.util.Collection;

/**
 * Fluent query over sequences. A null device or sequenceType removes that filter. Time range and
 * paging come from the mixins, and results come from list() or count().
 */
public interface ISequenceQueryBuilder extends IQueryTimeRangeSupport<ISequenceQueryBuilder>, IOffsetSupport<ISequenceQueryBuilder>, ICountSupport {
    /**
     * Get sequences of specific device
     *
     * @param device possible null to retrieve sequences from all devices
     * @return this builder
     */
    ISequenceQueryBuilder device(final IDevice device);

    /**
     * Specify sequence type to query
     *
     * @param sequenceType possible null to retrieve different types of sequences
     * @return this builder
     */
    ISequenceQueryBuilder sequenceType(final SequenceType sequenceType);

    /**
     * Retrieves a list of sequences matching the specified parameters
     */
    Collection<ISequence> list() throws RetrieveException;
}
