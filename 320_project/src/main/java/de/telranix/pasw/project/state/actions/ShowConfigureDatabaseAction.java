/*
 * Adapts the project's ConfigureDatabaseAction to IStateAction. The Swing action is built once per
 * instance, supplies the display name, and is run by call. The result then tells whether the
 * current security subject may update the database configuration. No extra keys are exposed, so
 * ActionWrapper copies only the name.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.database.security.DatabaseConfigurePermission;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.database.action.ConfigureDatabaseAction;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.Collection;
import java.util.Collections;

import javax.swing.Action;

import org.netbeans.api.project.Project;

/**
 * Display action to configure database.
 *
 * @see IStateAction
 * @see ConfigureDatabaseAction
 */
public class ShowConfigureDatabaseAction implements IStateAction {

    private final Project m_Project;
    private final Action m_Action;

    public ShowConfigureDatabaseAction(Project project) {
        m_Project = project;
        m_Action = new ConfigureDatabaseAction(m_Project);
    }

    /**
     * @return Actions name.
     */
    @Override
    public String getDisplayName() {
        // The cast requires the wrapped action to store a String under Action.NAME.
        return (String) m_Action.getValue(Action.NAME);
    }

    public String getDescription() {
        return Bundle.ShowConfigureDatabaseAction_Description();
    }

    /**
     *
     * @return Empty Set.
     */
    @Override
    public Collection<String> getKeys() {
        return Collections.EMPTY_SET;
    }

    /**
     *
     * @param key
     * @return null.
     */
    @Override
    public Object getValue(String key) {
        return null;
    }

    @Override
    public Boolean call() throws Exception {
        // The wrapped action receives a null event.
        m_Action.actionPerformed(null);
        // The action above runs whatever the subject's rights are. Only the returned value depends
        // on the DatabaseConfigurePermission.UPDATE check.
        final ISubject secSubject = SecurityUtils.getSubject();
        return secSubject.isPermitted(DatabaseConfigurePermission.UPDATE);
    }

}
