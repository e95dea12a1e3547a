/*
 * Declares an IDataRequestor that is handed a NetBeans Lookup through its one setter.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

import org.openide.util.Lookup;

public interface IGlobalLookupRequestor extends IDataRequestor {
    
    public void setLookup(final Lookup lookup);
    
}
