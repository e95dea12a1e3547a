/*
 * Declares an IDataRequestor that receives an IHistoricalEnergyProvider through its single setter,
 * which is the only method it adds.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.value.core.historical.api.provider.IHistoricalEnergyProvider;

public interface IHistoricalEnergyRequestor extends IDataRequestor {
    
    public void setHistoricalEnergyProvider(final IHistoricalEnergyProvider provider);
    
}
