/*
 * Restarts a project's database by running the state action registered under the
 * RestartDatabaseAction class. The action is found through the project's BaseDatabaseProject and
 * its StateHandler. If no such action is registered, the call does nothing. Exceptions from the
 * action reach the caller.
 */
package de.telranix.pasw.project.base.state.actions;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.BaseDatabaseProject;
import de.telranix.pasw.project.base.state.StateHandler;

import java.util.Optional;

import org.netbeans.api.project.Project;

/**
 * Default implementation for {@code IDatabaseRestarter}.
 *
 */
@ServiceProvider(service = de.telranix.pasw.project.base.state.actions.IDatabaseRestarter.class)
public class DatabaseRestarter implements IDatabaseRestarter {

    @Override
    public void execute(Project project) throws Exception {
        BaseDatabaseProject dbProject = project.getLookup().lookup(BaseDatabaseProject.class);
        StateHandler sh = dbProject.getLookup().lookup(StateHandler.class);
        Optional<IStateAction> restartDbAction = sh.findAction(RestartDatabaseAction.class);
        if (restartDbAction.isPresent()) {
            restartDbAction.get().call();
        }
    }

}
