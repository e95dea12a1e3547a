/*
 * Adds one setter for receiving an IHistoricalTransientsProvider.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.device.core.historical.api.provider.IHistoricalTransientsProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

/**
 * DataRequestor für IHistoricalTransientsProvider
 */
public interface IHistoricalTransientsRequestor extends IDataRequestor {
     
    /**
     * The argument is the provider object, though the method and parameter names say requestor.
     */
    public void setHistoricalTransientsRequestor(IHistoricalTransientsProvider historicalTransientsRequestor);
}
