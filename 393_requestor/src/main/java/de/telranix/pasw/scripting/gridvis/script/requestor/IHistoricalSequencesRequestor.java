/*
 * Adds one setter for receiving an IHistoricalSequencesProvider.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.device.core.historical.api.provider.IHistoricalSequencesProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

/**
 * DataRequestor für IHistoricalSequencesProvider
 */
public interface IHistoricalSequencesRequestor extends IDataRequestor {
     
    /**
     * The argument is the provider object, though the method and parameter names say requestor.
     */
    public void setHistoricalSequencesRequestor(IHistoricalSequencesProvider historicalSequencesRequestor);
}
