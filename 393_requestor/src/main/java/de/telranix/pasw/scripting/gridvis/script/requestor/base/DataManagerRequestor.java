/*
 * Stores the IDataManager handed in through setDataManager so it can be read back with
 * getDataManager.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor.base;

import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDataManagerRequestor;

public class DataManagerRequestor implements IDataManagerRequestor {
    
    private IDataManager m_DataManager;

    @Override
    public void setDataManager(final IDataManager dataManager) {
        m_DataManager = dataManager;
    }
    
    /**
     * Returns null until setDataManager has been called, and otherwise the last manager set.
     */
    public IDataManager getDataManager() {
        return m_DataManager;
    }
    
}
