/*
 * Adds one setter for receiving an IHistoricalMeasuresAvailable object.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.db.core.measure.api.IHistoricalMeasuresAvailable;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

/**
 * DataRequestor für IHistoricalMeasuresAvailable
 */
public interface IHistoricalMeasuresAvailableRequestor extends IDataRequestor {
     
    /**
     * Declared without the public modifier, but interface methods are implicitly public, so it is
     * as visible as its neighbours.
     */
    void setIHistoricalMeasuresAvailable(IHistoricalMeasuresAvailable historicalMeasuresAvailable);
}
