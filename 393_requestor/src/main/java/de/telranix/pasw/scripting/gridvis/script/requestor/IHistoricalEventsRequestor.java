/*
 * Adds one setter for receiving an IHistoricalEventsProvider.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.device.core.historical.api.provider.IHistoricalEventsProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

/**
 * DataRequestor für IHistoricalEventsProvider
 */
public interface IHistoricalEventsRequestor extends IDataRequestor {
     
    /**
     * The argument is the provider object, though the method and parameter names say requestor.
     */
    public void setHistoricalEventsRequestor(IHistoricalEventsProvider historicalEventsRequestor);
}
