/*
 * Declares one setter to receive an IDataManager; this interface does not extend IDataRequestor.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.database.IDataManager;

public interface IDataManagerRequestor {

    public void setDataManager(final IDataManager dataManager);
    
}
