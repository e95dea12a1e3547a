/*
 * Declares an IDataRequestor that is handed a NetBeans Project through its single setter.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;

import org.netbeans.api.project.Project;

public interface IProjectRequestor extends IDataRequestor {
    
    public void setProject(final Project project);
    
}
