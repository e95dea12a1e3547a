/*
 * Declares setters through which a caller hands the application name, title, version and build
 * strings to a requestor that extends IDataRequestor.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

public interface IApplicationInfoRequestor extends IDataRequestor {
    
    public void setApplicationName(final String name);
    
    public void setApplicationTitle(final String title);
    
    public void setApplicationVersion(final String version);
    
    public void setApplicationBuild(final String build);
    
}
