/*
 * Declares a single setter through which the requestor is handed an IIndexModeChanger; no getter
 * is declared here.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.database.performance.IIndexModeChanger;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

/**
 * DataRequestor to get an IIndexModeChanger.
 *
 */
public interface IDbIndexChangerRequestor extends IDataRequestor {
     
    public void setDbIndexChanger(IIndexModeChanger dbIndexChanger);
}
