package de.telranix.pasw.db.impl.scripts.api;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.List;

/**
 * Contract for weighted accumulators: accumulate collects values with their factor, and
 * computeAndGet reduces them to a result list.
 */
public interface IAccumulateHolder
{
    
    /**
     * Provide the received value to the holder, so it could be accumulated by
     * the implementation of the interface.
     */
    public void accumulate(double faktor, Value value);
    
    
    /**
     * Compute the accumulated results and get the result of the implemented
     * accumulator.
     */
    public List<ValueDouble> computeAndGet();
       
}
