/*
 * Adds one setter for receiving an IHistoricalFlagsProvider.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.device.core.historical.api.provider.IHistoricalFlagsProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

/**
 * DataRequestor für IHistoricalFlagsProvider
 */
public interface IHistoricalFlagsRequestor extends IDataRequestor {
     
    /**
     * The argument is the provider object, though the method and parameter names say requestor.
     */
    public void setHistoricalFlagsRequestor(IHistoricalFlagsProvider historicalFlagsRequestor);
}
