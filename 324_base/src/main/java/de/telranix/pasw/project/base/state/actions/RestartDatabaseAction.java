/*
 * State action that supplies the restart entry's display name and description from the bundle. It
 * has no keyed values.
 */
package de.telranix.pasw.project.base.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;

import java.util.Collection;
import java.util.Collections;

import org.netbeans.api.project.Project;

public class RestartDatabaseAction implements IStateAction {

    private final Project m_Project;

    public RestartDatabaseAction(Project project) {
        m_Project = project;
    }

    @Override
    public String getDisplayName() {
        return Bundle.RestartDatabaseAction_DisplayName();
    }

    @Override
    public String getDescription() {
        return Bundle.RestartDatabaseAction_Description();
    }

    @Override
    public Collection<String> getKeys() {
        // The set of keys is always empty, and getValue matches this by returning null for every
        // key.
        return Collections.EMPTY_SET;
    }

    @Override
    public Object getValue(String string) {
        return null;
    }

    @Override
    public Boolean call() throws Exception {
        return true;
    }

}
