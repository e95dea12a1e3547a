/*
 * Adds one setter for receiving an IHistoricalMeasuresProvider.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;

/**
 * DataRequestor für IHistoricalMeasuresProvider
 */
public interface IHistoricalMeasuresRequestor extends IDataRequestor {
     
    /**
     * The provider is passed in whole, and this interface declares no way to read it back.
     */
    public void setHistoricalMeasuresProvider(IHistoricalMeasuresProvider measuresProvider);
}
