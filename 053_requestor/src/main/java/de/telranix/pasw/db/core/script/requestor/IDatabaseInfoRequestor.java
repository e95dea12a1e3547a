/*
 * Declares the two setters through which a database type and a summary text are handed to a data
 * requestor.
 */
package de.telranix.pasw.db.core.script.requestor;

import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

public interface IDatabaseInfoRequestor extends IDataRequestor
{
    public void setDatabaseType(String type);

    public void setSummary(String summary);
}
