/*
 * Registered in the lookup under IProject/state/actions as the IConfigureDatabaseActionFactory
 * service. It turns a project into a state action that opens the database configuration.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.state.actions.IConfigureDatabaseActionFactory;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.ServiceProvider;

/**
 * Factory for ShowConfigureDatabaseAction.
 *
 * @see IStateAction
 * @see ShowConfigureDatabaseAction
 *
 */
@ServiceProvider(service = IConfigureDatabaseActionFactory.class, path = "IProject/state/actions")
public class ConfigureDatabaseActionFactory implements IConfigureDatabaseActionFactory {

    /**
     * Nothing is cached: each call builds a separate action, which creates its own
     * ConfigureDatabaseAction.
     */
    public IStateAction createAction(Project project) {
        return new ShowConfigureDatabaseAction(project);
    }

}
